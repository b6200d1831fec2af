/*
 * Generic envelope for a reply. T fixes the type of data, so one class serves single objects and
 * pages alike.
 */
package com.dradeno.yygk.app.delegate.model.bean.analysis;

/**
 * 服务器返回数据的外层：status（1 为成功）、msg、data
 */
public class BaseBean<T> {

    /**
     * Defaults to 0 when the reply has no status, which is not the success value 1.
     */
    private int status;
    private String msg = "";
    /**
     * Left null until set. Unlike msg it has no empty default, so a reply without data yields null
     * here.
     */
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseBean [status=" + status + ", msg=" + msg + ", data=" + data + "]";
    }
}
