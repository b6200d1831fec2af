/*
 * Carries the result of a version check as four strings defaulting to "", with no logic of its
 * own.
 */
package com.dradeno.yygk.app.delegate.model.bean;

/**
 * 版本更新信息
 */
public class VersionBean {

    /**
     * A string flag rather than a boolean, so checks compare it with the text "1". The "" default
     * matches nothing.
     */
    private String isNew = "";// 是否有新版本：1 有
    private String path = "";// 新版本下载地址
    private String time = "";// 新版本发布时间
    /**
     * Splitting on "," gives one item per change line. An empty value still splits into one empty
     * item.
     */
    private String content = "";// 更新内容，以 , 分隔

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
