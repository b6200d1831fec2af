/*
 * Walks the exception flow: ExceptionFilterActivity gathers a driver, plate, state, type and the
 * seeded time span, and its button starts ExceptionActivity, whose list is read through rowTexts.
 * pick() fills a picker field through SearchActivity and checks that the text came back. search()
 * completes the filter and returns the result list once it shows anything, including the no-data
 * row. The photo tests follow a row's thumbnails into ViewPagerActivity and fetch one address over
 * HTTP with the token in the authorization header. Pictures are awaited by advancing the main
 * looper's clock until a 64x48 bitmap is bound.
 */
package com.dradeno.yygk.app.delegate.workcenter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.views.exception.ExceptionActivity;
import com.dradeno.yygk.app.delegate.views.exception.ExceptionFilterActivity;
import com.dradeno.yygk.app.delegate.views.search.SearchActivity;
import com.dradeno.yygk.app.delegate.views.widget.ImageViewFragment;
import com.dradeno.yygk.app.delegate.views.widget.ViewPagerActivity;

import org.junit.Test;
import org.xutils.x;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: exception events by filter (2015, 2016 pickers, 2010) and their photos (wbdownPic). */
public class ExceptionTest extends WorkBase {

    /** Taps a picker field, picks the row showing the text in SearchActivity and hands it back. */
    private void pick(ExceptionFilterActivity filter, int field, String text) {
        // The field opens SearchActivity for a result; its list is filled by the picker request.
        click(filter.findViewById(field));
        SearchActivity search = startedForResult(filter, SearchActivity.class);
        ListView list = search.findViewById(R.id.lst_msg_search);
        waitUntil(() -> rowTexts(list).contains(text));
        tapRow(list, text);
        handBack(filter, search);
        // After the hand-back the field must show the picked text.
        assertEquals(text, text(filter, field));
    }

    private ListView search(ExceptionFilterActivity filter) {
        type(filter, R.id.tv_filter_start_time, FROM);
        type(filter, R.id.tv_filter_end_time, TO);
        click(filter.findViewById(R.id.btn_filter));
        // startNext starts ExceptionActivity from the intent the filter button sent.
        ListView list = startNext(ExceptionActivity.class).findViewById(R.id.lv_exception);
        // The no-data row has text too, so this wait also ends when nothing matches.
        waitUntil(() -> !rowTexts(list).isEmpty());
        return list;
    }

    @Test
    public void job24_listsADriversExceptionsAndShowsTheirPhotos() throws IOException {
        ExceptionFilterActivity filter = openTile(R.id.rd_menu_report, R.id.ll_center_exception, ExceptionFilterActivity.class);
        pick(filter, R.id.tv_filter_driver, "王师傅");
        ListView list = search(filter);
        String rows = rowTexts(list);
        // 王师傅 has two exception events in the seeded span.
        assertEquals(2, count(rows, "异常类型："));
        assertTrue(rows, rows.contains("廊坊站 异常类型： 道路拥堵") && rows.contains("京津高速廊坊段 处理状态： 已处理"));
        assertTrue(rows, rows.contains("北京站 异常类型： 天气原因") && rows.contains("处理失败"));

        ImageView second = row(list, "廊坊站").findViewById(R.id.iv_exception_item_second);
        waitUntil(() -> showsPicture(second));
        click(second);
        Intent photos = nextStarted();
        ArrayList<String> urls = photos.getStringArrayListExtra("picUrls");
        assertEquals(3, urls.size());
        // The clicked thumbnail is the second, so the viewer opens at position 1 of three
        // addresses.
        assertEquals(1, photos.getIntExtra("position", -1));
        // the token goes in the authorization header, not in the picture's address
        assertEquals(server.url() + "/app_wbgly/wbdownPic?c_tpid=YC02", urls.get(1));
        // Fetching the address with the token in the header must return exactly the stored bytes
        // of YC02.
        HttpURLConnection http = (HttpURLConnection) new URL(urls.get(1)).openConnection();
        http.setRequestProperty("authorization", storedUser().getToken());
        try (InputStream in = http.getInputStream()) {
            assertArrayEquals(server.store().picture("YC02"), in.readAllBytes());
        }
        x.image().clearCacheFiles(); // the viewer fetches the pictures itself, not from the list's cache
        ViewPagerActivity viewer = start(ViewPagerActivity.class, photos);
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        // The viewer pages over all three pictures and starts on the clicked one.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ImageView shown = fragment(viewer, ImageViewFragment.class).getView().findViewById(R.id.imgView);
        waitUntil(() -> showsPicture(shown));
    }

    /** The size of the picture a view shows. */
    private static String size(ImageView view) {
        Drawable shown = view.getDrawable();
        // A bound bitmap gives "64x48"; any other drawable, or none, gives String.valueOf of it,
        // which never equals PICTURE.
        return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap().getWidth() + "x" + ((BitmapDrawable) shown).getBitmap().getHeight() : String.valueOf(shown);
    }

    /**
     * Whether a view shows a seeded picture yet. The main looper's clock goes on 25 ms at each look, as on a
     * device: when another load of the same picture holds its cache file, xUtils binds the view again 10 ms later.
     */
    private static boolean showsPicture(ImageView view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        return PICTURE.equals(size(view));
    }

    /** The size of the seeded pictures. */
    private static final String PICTURE = "64x48";

    @Test
    public void theZoomableViewerFetchesARemotePictureItHasNotCached() {
        ExceptionFilterActivity filter = openTile(R.id.rd_menu_report, R.id.ll_center_exception, ExceptionFilterActivity.class);
        ListView list = search(filter);
        click(row(list, "廊坊站").findViewById(R.id.iv_exception_item_first));
        // The extra type 1 makes the viewer use its zoomable view, dynamicImgView, instead of
        // imgView.
        Intent photos = nextStarted().putExtra("type", 1);
        ViewPagerActivity viewer = start(ViewPagerActivity.class, photos);
        ImageView shown = fragment(viewer, ImageViewFragment.class).getView().findViewById(R.id.dynamicImgView);
        waitUntil(() -> showsPicture(shown));
    }

    @Test
    public void aRowShowsItsFirstThreePhotosAndARecycledRowNoneOfAnother() {
        // Clones of event 80001 serve as templates for two extra rows.
        JSONObject many = (JSONObject) server.store().find("exceptions", "n_ycsjid", "80001").clone();
        many.put("n_ycsjid", "80005");
        many.put("siteName", "唐山站");
        // Four picture ids: the row can show only three, but the viewer must get all four.
        many.put("url", "YC01;YC02;YC03;YC01");
        server.store().add("exceptions", many);
        JSONObject none = (JSONObject) many.clone();
        none.put("n_ycsjid", "80006");
        none.put("siteName", "秦皇岛站");
        // An empty url gives the second row no photos.
        none.put("url", "");
        server.store().add("exceptions", none);
        ExceptionFilterActivity filter = openTile(R.id.rd_menu_report, R.id.ll_center_exception, ExceptionFilterActivity.class);
        ListView list = search(filter);
        View row = row(list, "唐山站");
        int[] photos = {R.id.iv_exception_item_first, R.id.iv_exception_item_second, R.id.iv_exception_item_third};
        for (int photo : photos) assertEquals(View.VISIBLE, row.findViewById(photo).getVisibility());
        click(row.findViewById(R.id.iv_exception_item_third));
        // Clicking the third thumbnail hands over every address, four in all.
        assertEquals(4, nextStarted().getStringArrayListExtra("picUrls").size());

        // the list hands the row to the event without photos
        int position = -1;
        // The search starts after any headers and keeps the last position whose row shows 秦皇岛站.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains("秦皇岛站")) position = i;
        }
        // Passing the photo row as convertView binds the photo-less event into a reused view; each
        // thumbnail must then be INVISIBLE, not left showing the earlier pictures.
        View recycled = list.getAdapter().getView(position, row, list);
        assertTrue(texts(recycled), texts(recycled).contains("秦皇岛站"));
        for (int photo : photos) assertEquals(View.INVISIBLE, recycled.findViewById(photo).getVisibility());
    }

    @Test
    public void theFilterNarrowsByStateTypeAndPlate() {
        ExceptionFilterActivity filter = openTile(R.id.rd_menu_report, R.id.ll_center_exception, ExceptionFilterActivity.class);
        // State and type come from dialogs and the plate from SearchActivity; all three must match
        // the one event.
        click(filter.findViewById(R.id.tv_filter_state));
        pickItem("处理失败");
        click(filter.findViewById(R.id.tv_filter_type));
        pickItem("天气原因");
        pick(filter, R.id.tv_filter_license, "京A10003");
        String rows = rowTexts(search(filter));
        assertEquals(1, count(rows, "异常类型："));
        assertTrue(rows, rows.contains("北京市丰台区京港澳高速"));
    }

    @Test
    public void aFilterWithoutMatchesSaysSo() {
        ExceptionFilterActivity filter = openTile(R.id.rd_menu_report, R.id.ll_center_exception, ExceptionFilterActivity.class);
        click(filter.findViewById(R.id.tv_filter_state));
        pickItem("已处理");
        click(filter.findViewById(R.id.tv_filter_type));
        pickItem("车辆故障");
        ListView list = search(filter);
        // The no-data row is the only text in the list.
        assertEquals("没有可用数据", rowTexts(list).trim());

        // one comes in meanwhile: a pull shows it
        JSONObject event = (JSONObject) server.store().find("exceptions", "n_ycsjid", "80002").clone();
        event.put("n_ycsjid", "80005");
        // The clone of 80002 gets a new id and ycsjzt "1", so it matches the filter that is still
        // set.
        event.put("ycsjzt", "1");
        server.store().add("exceptions", event);
        // A pull reruns the query with the same filter, so the new event shows as the only row.
        pull(list);
        waitUntil(() -> rowTexts(list).contains("北京市大兴区京开高速"));
        assertEquals(1, count(rowTexts(list), "异常类型："));
    }
}
