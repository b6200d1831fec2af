// Stand-in for the OCR card camera (an engine no package serves): takes the card photo with the
// system camera and returns its path as "cutPagePath". As "recogResult" it returns the text of a
// .txt file beside the photo with the same base name (the card's fields as the user supplies them,
// "label:value,label:value"; lines are joined with ","), or "" when there is none.
package com.dradeno.yygk.app.delegate.views.ocr.card;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class CameraActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private static final String KEY_PHOTO = "photoPath";

    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(KEY_PHOTO);
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        File photo = new File(dir, "card_" + getIntent().getIntExtra("nMainId", 0) + "_"
                + System.currentTimeMillis() + ".jpg");
        photoPath = photo.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PHOTO, photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == RESULT_OK && photoPath != null && new File(photoPath).isFile()) {
            Intent result = new Intent();
            result.putExtra("cutPagePath", photoPath);
            result.putExtra("recogResult", readText(new File(photoPath.substring(0, photoPath.lastIndexOf('.')) + ".txt")));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static String readText(File file) {
        if (!file.isFile()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.length() > 0) {
                        if (text.length() > 0) {
                            text.append(',');
                        }
                        text.append(line);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            return "";
        }
        return text.toString();
    }
}
