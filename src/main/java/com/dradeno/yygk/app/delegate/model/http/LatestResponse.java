package com.dradeno.yygk.app.delegate.model.http;

import com.dradeno.yygk.app.delegate.views.IHttpResponse;

/**
 * Hands on the reply of a presenter's list request only while that request is its latest. A reply
 * to an earlier one belongs to a query that a newer one has replaced (a next page still loading
 * when the user searches again), so it is dropped.
 */
public class LatestResponse {
    private int requestNo = 0;

    public IHttpResponse next(final IHttpResponse target) {
        final int no = ++requestNo;
        return new IHttpResponse() {
            @Override
            public void onSuccess(String result) {
                if (no == requestNo) target.onSuccess(result);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (no == requestNo) target.onFailure(errorMsg);
            }
        };
    }
}
