// Stand-in for afinal's AjaxCallBack (net.tsz.afinal, not served): the result of a FinalHttp
// request, delivered on the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, String strMsg) {
    }
}
