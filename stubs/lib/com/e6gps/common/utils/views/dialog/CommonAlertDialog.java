// Stand-in for CommonAlertDialog of the maker's com.e6gps.common library (not served):
// a confirm dialog with title, message and submit/cancel buttons. A button click calls the
// listener set at that time, then the dialog closes itself.
package com.e6gps.common.utils.views.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CommonAlertDialog {

    public interface OnSubmitClickListener {
        void onSubmitClick();
    }

    public interface OnCancleClickListener {
        void onCancleClick();
    }

    private final AlertDialog dialog;
    private OnSubmitClickListener onSubmitClickListener;
    private OnCancleClickListener onCancleClickListener;

    public CommonAlertDialog(Context context, String title, String msg) {
        this(context, title, msg, "确定", "取消");
    }

    public CommonAlertDialog(Context context, String title, String msg, String submitText, String cancleText) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onSubmitClickListener != null) {
                            onSubmitClickListener.onSubmitClick();
                        }
                    }
                })
                .setNegativeButton(cancleText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onCancleClickListener != null) {
                            onCancleClickListener.onCancleClick();
                        }
                    }
                })
                .create();
    }

    public void setOnSubmitClickListener(OnSubmitClickListener listener) {
        this.onSubmitClickListener = listener;
    }

    public void setOnCancleClickListener(OnCancleClickListener listener) {
        this.onCancleClickListener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void hidden() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
