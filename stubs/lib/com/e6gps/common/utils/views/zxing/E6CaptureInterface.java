// Stand-in for E6CaptureInterface of the maker's com.e6gps.common library (not served):
// opens the code capture screen; its result comes back for request 1632 with the extra "qrCode".
package com.e6gps.common.utils.views.zxing;

import android.app.Activity;
import android.content.Intent;

public class E6CaptureInterface {
    private static final int REQUEST_CODE = 1632;

    /** The boolean is taken as the callers pass it; its meaning is not known and it is unused. */
    public static void init(Activity activity, boolean flag) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), REQUEST_CODE);
    }
}
