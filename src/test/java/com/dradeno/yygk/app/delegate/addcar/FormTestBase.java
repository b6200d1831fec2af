package com.dradeno.yygk.app.delegate.addcar;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dradeno.yygk.app.delegate.AppTest;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.presenter.dictionary.DictionaryPresenter;
import com.dradeno.yygk.app.delegate.views.ocr.card.CameraActivity;
import com.dradeno.yygk.app.delegate.views.retransmit.RetransmitActivity;
import com.dradeno.yygk.app.delegate.views.widget.ViewPagerActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the add-car, add-driver and car-manager tests share: photos, the card camera, the viewer, the retransmit list. */
public abstract class FormTestBase extends AppTest {

    /**
     * The device's media store, as far as a camera intent needs it: for an app of targetSdk below 30, Android
     * hands a file EXTRA_OUTPUT to the media scanner before the camera starts; the camera then writes that file.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void mediaStore() {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** Writes a small JPEG of this size, as a camera would. */
    protected static File jpeg(File file, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 90, 160));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Clicks a photo field, chooses 拍照 in its dialog and lets the camera take a photo of this size. */
    protected File photograph(Activity activity, int field, int width, int height) {
        click(activity.findViewById(field));
        clickInDialog(R.id.tv_photo_graph);
        return takePhoto(activity, width, height);
    }

    /** The camera the activity asked for takes a photo of this size into the file it named (the card's text beside it). */
    protected static File takePhoto(Activity activity, int width, int height, String... cardText) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        File photo = jpeg(new File(((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), width, height);
        if (cardText.length > 0) {
            String path = photo.getPath();
            try {
                Files.write(new File(path.substring(0, path.lastIndexOf('.')) + ".txt").toPath(),
                        String.join("\n", cardText).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        return photo;
    }

    /** The card scan the activity started: the card camera takes the photo and reads the card's text. */
    protected void scanCard(Activity activity, int width, int height, String... fields) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), request.intent.getComponent().getClassName());
        CameraActivity camera = start(CameraActivity.class, request.intent);
        takePhoto(camera, width, height, fields);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
    }

    /** Picks today in the date wheel that the clicked field opened. */
    protected void pickToday(View field) {
        click(field);
        clickInDialog(R.id.btn_datetime_sure);
    }

    /** The next started activity of this class, skipping others. */
    protected Intent next(Class<?> type) {
        for (Intent intent; (intent = nextStarted()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** Logs in and loads the dictionary as the main window does, for tests that open a form directly. */
    protected void session() {
        loginAs("zhangsan", "123456");
        boolean[] loaded = new boolean[1];
        new DictionaryPresenter(app, () -> loaded[0] = true).obtainLayoutData();
        waitUntil(() -> loaded[0]);
    }

    /** The album the activity opened hands back a picture of this size. */
    protected File pickFromAlbum(Activity activity, int width, int height) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        File picture = jpeg(new File(app.getFilesDir(), "album_" + width + "x" + height + ".jpg"), width, height);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return picture;
    }

    /** Opens the viewer as the photo's click does, once its files are there; the size of each page's picture. */
    protected List<String> viewerPictures(View photo) {
        click(photo);
        Intent intent = next(ViewPagerActivity.class);
        assertEquals(1, intent.getIntExtra("type", 0));
        waitUntil(() -> intent.getStringArrayListExtra("picUrls").stream().allMatch(path -> new File(path).length() > 0));
        settle();
        ViewPagerActivity viewer = start(ViewPagerActivity.class, intent);
        settle();
        List<String> sizes = new ArrayList<>();
        for (Fragment page : viewer.getSupportFragmentManager().getFragments()) {
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) page.getView().findViewById(R.id.dynamicImgView)).getDrawable()).getBitmap();
            sizes.add(bitmap.getWidth() + "x" + bitmap.getHeight());
        }
        return sizes;
    }

    /** The addresses (with their queries) of the requests the app sends while the step runs, as the JDK picks a proxy for each. */
    protected static List<URI> requestsDuring(Runnable step) {
        List<URI> sent = Collections.synchronizedList(new ArrayList<>());
        ProxySelector given = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                sent.add(uri);
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            step.run();
        } finally {
            ProxySelector.setDefault(given);
        }
        return sent;
    }

    /** The size of a picture the server holds. */
    protected String pictureSize(String pictureId) {
        byte[] bytes = server.store().picture(pictureId);
        assertNotNull(pictureId, bytes);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    /**
     * Clicks submit; once the server has stored the record (the form's reply not yet handled), the server goes
     * down, so the photo uploads that follow fail; it is back when the form has told the user.
     */
    protected void submitWhileServerGoesDown(View submit, BooleanSupplier stored, String failureToast) throws InterruptedException {
        press(submit);
        for (int i = 0; i < 200 && !stored.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
        assertTrue("not stored; the form said: " + lastToast(), stored.getAsBoolean());
        System.setProperty("yygk.server", downServer());
        try {
            waitUntil(() -> failureToast.equals(lastToast()));
        } finally {
            System.setProperty("yygk.server", server.url());
        }
    }

    /** Opens the retransmit list from the form's 重传 tab, which is shown, and re-sends the row that matches after the confirmation. */
    protected void resend(View tab, Predicate<Object> row) {
        assertTrue(tab.isShown());
        click(tab);
        RetransmitActivity list = start(RetransmitActivity.class, next(RetransmitActivity.class));
        ListView rows = list.findViewById(R.id.lst_msg_search);
        for (int i = rows.getHeaderViewsCount(); i < rows.getCount(); i++) {
            if (row.test(rows.getItemAtPosition(i))) {
                rows.performItemClick(null, i, i);
                answer(DialogInterface.BUTTON_POSITIVE);
                return;
            }
        }
        throw new AssertionError("row not listed");
    }

    /** An address where no server listens: the app's server is down. */
    protected static String downServer() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
