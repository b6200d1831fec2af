/*
 * One page of a paged list: beans holds this page's items, and size holds a total that can exceed
 * beans.size().
 */
package com.dradeno.yygk.app.delegate.model.bean.analysis;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表数据：size 为总记录数，list 为本页数据
 */
public class ListBaseBean<T> {

    private int size;
    /**
     * Maps the JSON key "list" onto beans.
     */
    @JSONField(name = "list")
    private List<T> beans = new ArrayList<>();

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<T> getBeans() {
        return beans;
    }

    public void setBeans(List<T> beans) {
        this.beans = beans;
    }

    @Override
    public String toString() {
        return "ListBaseBean [size=" + size + ", beans=" + beans + "]";
    }
}
