package com.dradeno.yygk.app.delegate.workcenter;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.views.exception.ExceptionActivity;
import com.dradeno.yygk.app.delegate.views.exception.ExceptionFilterActivity;
import com.dradeno.yygk.app.delegate.views.search.SearchActivity;
import com.dradeno.yygk.app.delegate.views.widget.ViewPagerActivity;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 24: exception events by filter (2015, 2016 pickers, 2010) and their photos (wbdownPic). */
public class ExceptionTest extends WorkBase {

    /** Taps a picker field, picks the row showing the text in SearchActivity and hands it back. */
    private void pick(ExceptionFilterActivity filter, int field, String text) {
        click(filter.findViewById(field));
        SearchActivity search = startedForResult(filter, SearchActivity.class);
        ListView list = search.findViewById(R.id.lst_msg_search);
        waitUntil(() -> rowTexts(list).contains(text));
        tapRow(list, text);
        handBack(filter, search);
        assertEquals(text, text(filter, field));
    }

    private ListView search(ExceptionFilterActivity filter) {
        type(filter, R.id.tv_filter_start_time, FROM);
        type(filter, R.id.tv_filter_end_time, TO);
        click(filter.findViewById(R.id.btn_filter));
        ListView list = startNext(ExceptionActivity.class).findViewById(R.id.lv_exception);
        waitUntil(() -> !rowTexts(list).isEmpty());
        return list;
    }

    @Test
    public void job24_listsADriversExceptionsAndShowsTheirPhotos() throws IOException {
        ExceptionFilterActivity filter = openTile(R.id.rd_menu_report, R.id.ll_center_exception, ExceptionFilterActivity.class);
        pick(filter, R.id.tv_filter_driver, "王师傅");
        ListView list = search(filter);
        String rows = rowTexts(list);
        assertEquals(2, count(rows, "异常类型："));
        assertTrue(rows, rows.contains("廊坊站 异常类型： 道路拥堵") && rows.contains("京津高速廊坊段 处理状态： 已处理"));
        assertTrue(rows, rows.contains("北京站 异常类型： 天气原因") && rows.contains("处理失败"));

        click(row(list, "廊坊站").findViewById(R.id.iv_exception_item_second));
        Intent photos = nextStarted();
        ArrayList<String> urls = photos.getStringArrayListExtra("picUrls");
        assertEquals(3, urls.size());
        assertEquals(1, photos.getIntExtra("position", -1));
        assertTrue(urls.get(1), urls.get(1).startsWith(server.url() + "/app_wbgly/wbdownPic?authorization="));
        try (InputStream in = new URL(urls.get(1)).openStream()) {
            assertArrayEquals(server.store().picture("YC02"), in.readAllBytes());
        }
        ViewPager pager = start(ViewPagerActivity.class, photos).findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theFilterNarrowsByStateTypeAndPlate() {
        ExceptionFilterActivity filter = openTile(R.id.rd_menu_report, R.id.ll_center_exception, ExceptionFilterActivity.class);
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
        assertEquals("没有可用数据", rowTexts(search(filter)).trim());
    }
}
