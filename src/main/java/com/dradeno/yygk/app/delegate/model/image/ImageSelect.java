/*
 * Lets the user choose between taking a photo and picking one from the gallery through
 * PicSelDialog, then starts the matching activity for a result. The calling activity receives
 * PHOTO_GRAPH or PHOTO_ALBUM in onActivityResult. For the camera, the output path is saved in
 * shared preferences first so that it can be found after the capture.
 */
package com.dradeno.yygk.app.delegate.model.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.dradeno.yygk.app.delegate.application.UserMsgSharedPreference;
import com.dradeno.yygk.app.delegate.constans.Param;
import com.dradeno.yygk.app.delegate.utils.ImageUtil;
import com.dradeno.yygk.app.delegate.views.addcar.PicSelDialog;

import java.util.HashMap;
import java.util.Map;

public class ImageSelect {

    /**
     * Request codes that the activity's onActivityResult must match to tell the two sources apart.
     */
    public static final int PHOTO_GRAPH = 0x2101;
    public static final int PHOTO_ALBUM = 0x2102;

    private Activity activity;

    PicSelDialog.PicSelCallback psCallback = new PicSelDialog.PicSelCallback() {
        @Override
        public void toPhotoGraph() {
            enterPhotoGraph();
        }

        @Override
        public void toAlbumSel() {
            enterAlbumSel();
        }
    };

    private PicSelDialog psDialog;

    public ImageSelect(Activity activity) {
        this.activity = activity;
        psDialog = new PicSelDialog(activity,psCallback);
    }

    public void show() {
        psDialog.show();
    }

    public void enterPhotoGraph() {
        // Saved before launching because the camera writes the image to this URI, and the result
        // intent need not carry the path.
        String mPathImage = ImageUtil.getImagePath() + ImageUtil.getImageFileName("");
        UserMsgSharedPreference uspf = new UserMsgSharedPreference(activity);
        Map<String, String> map = new HashMap<String, String>();
        map.put(Param.KEY_PHOTOGRAPH_IMAGE_PATH, mPathImage);
        uspf.saveSPreferences(Param.FILE_NAME_PHOTOGRAPH, map);
        //启动相机程序    隐式Intent
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = ImageUtil.getImageFileUri(mPathImage);
        it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(it, PHOTO_GRAPH);
    }

    public void enterAlbumSel() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Restricts the picker to images of any subtype.
        intent.setType("image/*");
        activity.startActivityForResult(intent, PHOTO_ALBUM);
    }

}
