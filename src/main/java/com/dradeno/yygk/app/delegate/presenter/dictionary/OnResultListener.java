package com.dradeno.yygk.app.delegate.presenter.dictionary;

/**
 * @Title: OnResultListener
 */
public interface OnResultListener {

    /**
     * 获取请求结果
     */
    void onResult();
}
