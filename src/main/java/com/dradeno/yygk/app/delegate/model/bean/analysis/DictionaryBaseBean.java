/*
 * Generic holder whose only state is the list kept in zdjz, read and replaced through a plain
 * getter and setter; the list starts null.
 */
package com.dradeno.yygk.app.delegate.model.bean.analysis;

import java.util.List;

/**
 * 服务器返回给客户端的字典信息
 */
public class DictionaryBaseBean<T> {

    private List<T> zdjz;

    public List<T> getZdjz() {
        return zdjz;
    }

    public void setZdjz(List<T> zdjz) {
        this.zdjz = zdjz;
    }

    @Override
    public String toString() {
        return "DictionaryBaseBean [zdjz=" + zdjz + "]";
    }
}
