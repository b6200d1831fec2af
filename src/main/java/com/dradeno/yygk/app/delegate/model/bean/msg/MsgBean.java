/*
 * A message with its text and send time, both strings that default to "", so an absent value shows
 * as empty rather than null.
 */
package com.dradeno.yygk.app.delegate.model.bean.msg;

/**
 * 消息
 */
public class MsgBean {

    private String content = "";// 消息内容
    private String time = "";// 发送时间

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
