/*
 * Contract for the return-order scan screen: number input, the scanned-order list, fetch and
 * submit triggers, adding a fetched result and closing, on top of toast, context and
 * loading-dialog support.
 */
package com.dradeno.yygk.app.delegate.views.order_scan;

import com.dradeno.yygk.app.delegate.model.bean.order_scan.ScanOrderBean;
import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.ILoadingDialog;
import com.dradeno.yygk.app.delegate.views.IShowToast;

import java.util.List;

public interface IOrderScanView extends IShowToast, IContextSupport, ILoadingDialog {

    void getScanPcdData();

    void setScanPcdRetData(ScanOrderBean sob);

    void submitScanPcdsData();

    String getPcdh();

    List<ScanOrderBean> getHasScanOrders();

    void closePage();
}
