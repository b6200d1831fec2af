/*
 * Defines the filter screen's actions: start a driver or plate search, show its result, and show a
 * message.
 */
package com.dradeno.yygk.app.delegate.views.exception;

public interface IExceptionFilterView {

    void queryData(int type);
    void showQueryData(int type, Object obj);
    void showToast(String msg);
}
