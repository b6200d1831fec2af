// Stand-in for DialogBuilder of the maker's com.e6gps.common library (not served):
// wraps a caller's view in a title-less dialog (not shown).
package com.e6gps.common.utils.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class DialogBuilder {

    public static Dialog createDialogByView(Context context, View view, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
