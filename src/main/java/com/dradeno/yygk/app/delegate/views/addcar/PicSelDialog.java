/*
 * Shows a dialog with two choices, taking a photo or picking from the album, and reports the
 * choice through PicSelCallback. show inflates the layout, builds the dialog with the current
 * cancel flag and sizes its frame to four fifths of the screen width. Each option dismisses the
 * dialog before calling back, and hidden dismisses it on demand.
 */
package com.dradeno.yygk.app.delegate.views.addcar;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.e6gps.common.utils.views.dialog.DialogBuilder;

public class PicSelDialog {
    private Activity activity;
    private Dialog myDialog;
    private PicSelCallback picSelCallBack;
    /**
     * Handed to DialogBuilder inside show, so setCancleAble only affects dialogs shown after it is
     * called.
     */
    private Boolean isCancle = true;

    public PicSelDialog(Activity activity, PicSelCallback picSelCallBack) {
        this.activity = activity;
        this.picSelCallBack = picSelCallBack;
    }

    public void setCancleAble(Boolean isCancle) {
        this.isCancle = isCancle;
    }

    public void show() {
        // With no activity nothing is shown and myDialog keeps whatever value it already had.
        if (activity != null) {
            View v = activity.getLayoutInflater().inflate(R.layout.dialog_pic_select, null);
            myDialog = DialogBuilder.createDialogByView(activity, v, isCancle);
            myDialog.show();

            // 获取分辨率的高度和宽度
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int widthPixels = dm.widthPixels;
            int heightPixels = dm.heightPixels;
            int maxHeight = heightPixels / 4 + 10;
            int minHeight = heightPixels / 8;
            // The frame width is four fifths of the screen width, for example 1080 px gives 864
            // px; its height fills the parent.
            int w = widthPixels * 4 / 5;

            FrameLayout framedialog = (FrameLayout) v.findViewById(R.id.framedialog);
            framedialog.setLayoutParams(new FrameLayout.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView photoGraphTv = (TextView) v.findViewById(R.id.tv_photo_graph);
            TextView albumSelTv = (TextView) v.findViewById(R.id.tv_album_sel);
            photoGraphTv.setOnClickListener(tvClickListener);
            albumSelTv.setOnClickListener(tvClickListener);
        }
    }

    /**
     * Does nothing until show has built a dialog.
     */
    public void hidden() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    private View.OnClickListener tvClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_photo_graph:
                    // Dismissing first means the dialog is already closed when the callback runs;
                    // picSelCallBack must be non-null or this throws.
                    hidden();
                    picSelCallBack.toPhotoGraph();
                    break;
                case R.id.tv_album_sel:
                    hidden();
                    picSelCallBack.toAlbumSel();
                    break;
                default:
                    break;
            }
        }
    };

    public interface PicSelCallback {
        // 去照相
        void toPhotoGraph();

        // 到专辑中选择
        void toAlbumSel();
    }
}
