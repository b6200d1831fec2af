/*
 * Exercises the arrival forecast. A filter screen takes an end station, picked from a searchable,
 * paged station list opened for a result, and an hours range from a list dialog; its filter button
 * then opens the forecast list for that station. The helpers chain these steps: openStations and
 * pickStation hand the chosen station back to the filter, and search opens the forecast and waits
 * for its rows. Tests add their own stations or tasks to the server store before opening the
 * screen, so the first request already sees them.
 */
package com.dradeno.yygk.app.delegate.workcenter;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.views.area.AreaLstActitivy;
import com.dradeno.yygk.app.delegate.views.predict.PredictFilterActivity;
import com.dradeno.yygk.app.delegate.views.predict.PredictLstActitivy;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 14 and 15: pick a station (2040) and list the cars expected there (2041). */
public class PredictTest extends WorkBase {

    /**
     * Opens the station list from the end-station field as an activity started for a result, and
     * returns it once its first rows have loaded.
     */
    private AreaLstActitivy openStations(PredictFilterActivity filter) {
        click(filter.findViewById(R.id.tv_search2));
        AreaLstActitivy stations = startedForResult(filter, AreaLstActitivy.class);
        waitUntil(() -> !rowTexts(stations.findViewById(R.id.lst_result)).isEmpty());
        return stations;
    }

    /**
     * Taps the named station, which must close the list, then delivers the list's result to the
     * filter so the field shows the choice.
     */
    private void pickStation(PredictFilterActivity filter, String name) {
        AreaLstActitivy stations = openStations(filter);
        click(row(stations.findViewById(R.id.lst_result), name).findViewById(R.id.lay_item));
        assertTrue(stations.isFinishing());
        handBack(filter, stations);
    }

    /** A second car on its way to 天津站, due in the given minutes. */
    private void secondCarToTianjin(int minutes) {
        // Copies the task of an existing trip to the same station, so the copy keeps its route and
        // end. The new dispatch, shift and car values make it list as a separate car, and the
        // edits go to the copy.
        JSONObject task = (JSONObject) server.store().find("tasks", "c_pcdh", "PC20261201001").clone();
        task.put("c_pcdh", "PC20261201009");
        task.put("n_bcdh", "50009");
        task.put("c_cldm", "C1004");
        task.put("c_cph", "京A10004");
        // The due time is now plus the given minutes in milliseconds: 180 gives 10 800 000 ms
        // later. The L keeps the product in long.
        task.put("d_yjddsj", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + minutes * 60000L)));
        server.store().add("tasks", task);
    }

    /**
     * Presses the filter button, takes the forecast screen it starts, and waits until its list has
     * rows.
     */
    private PredictLstActitivy search(PredictFilterActivity filter) {
        click(filter.findViewById(R.id.btn_filter));
        PredictLstActitivy forecast = startNext(PredictLstActitivy.class);
        waitUntil(() -> !rowTexts(forecast.findViewById(R.id.lst_result)).isEmpty());
        return forecast;
    }

    @Test
    public void job14_pickAStationBySearchingItsName() {
        // Twenty extra stations make the station list longer than one page.
        for (int i = 1; i <= 20; i++) {
            JSONObject station = new JSONObject();
            station.put("c_zddm", "Z9" + i);
            station.put("c_zdjc", "支局" + i);
            server.store().add("stations", station);
        }
        PredictFilterActivity filter = openTile(R.id.rd_menu_report, R.id.lay_arrive_statistics, PredictFilterActivity.class);
        AreaLstActitivy stations = openStations(filter);
        ListView list = stations.findViewById(R.id.lst_result);
        // The first page shows 20 rows. Moving the selection to the last row asks for the next
        // page, after which the list shows 24.
        assertEquals(20, rowTexts(list).split("\n").length);
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> rowTexts(list).split("\n").length == 24);

        // A name search replaces the list with matching stations only, which is why the wait is
        // for 北京站 to disappear.
        type(stations, R.id.et_search, "天津");
        click(stations.findViewById(R.id.btn_search));
        waitUntil(() -> !rowTexts(list).contains("北京站"));
        assertTrue(rowTexts(list), rowTexts(list).contains("天津站 站点代码： Z02 所属中心局： 天津邮区中心局"));
        click(row(list, "天津站").findViewById(R.id.lay_item));
        handBack(filter, stations);
        assertEquals("天津站", text(filter, R.id.tv_search2));
    }

    @Test
    public void job15_forecastListsTheCarsDueAtTheStation() {
        // With no hours limit chosen, both the seeded car and the copy due in 180 minutes are
        // listed. Each row shows a weight in 吨, hence two.
        secondCarToTianjin(180);
        PredictFilterActivity filter = openTile(R.id.rd_menu_report, R.id.lay_arrive_statistics, PredictFilterActivity.class);
        pickStation(filter, "天津站");
        PredictLstActitivy forecast = search(filter);
        String rows = rowTexts(forecast.findViewById(R.id.lst_result));
        assertTrue(rows, rows.contains("京A10001") && rows.contains("京A10004") && rows.contains("北京-天津 邮路代码： YL001 班次代码： 50009"));
        assertEquals(2, count(rows, "吨"));
        assertEquals("天津站", text(forecast, R.id.et_search_search));
        // The search bar of the forecast closes it and opens the filter screen again rather than
        // searching in place.
        click(forecast.findViewById(R.id.ll_search));
        assertTrue(forecast.isFinishing());
        assertEquals(PredictFilterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theHoursMenuNarrowsTheForecast() {
        secondCarToTianjin(180);
        PredictFilterActivity filter = openTile(R.id.rd_menu_report, R.id.lay_arrive_statistics, PredictFilterActivity.class);
        pickStation(filter, "天津站");
        // Choosing 2小时内 from the hours dialog drops the copy due in 180 minutes, while the seeded
        // car stays.
        click(filter.findViewById(R.id.tv_search1));
        pickItem("2小时内");
        assertEquals("2小时内", text(filter, R.id.tv_search1));
        String rows = rowTexts(search(filter).findViewById(R.id.lst_result));
        assertTrue(rows, rows.contains("京A10001") && !rows.contains("京A10004"));
    }

    @Test
    public void anEmptyEndStationIsRefused() {
        PredictFilterActivity filter = openTile(R.id.rd_menu_report, R.id.lay_arrive_statistics, PredictFilterActivity.class);
        // Without an end station the filter refuses before starting anything.
        click(filter.findViewById(R.id.btn_filter));
        assertEquals("终点站不能为空", lastToast());
        assertNull(nextStarted());
        assertFalse(filter.isFinishing());
    }

    @Test
    public void emptyResultsSaySo() {
        PredictFilterActivity filter = openTile(R.id.rd_menu_report, R.id.lay_arrive_statistics, PredictFilterActivity.class);
        AreaLstActitivy stations = openStations(filter);
        // A search with no match shows a placeholder row instead of an empty list; a station with
        // no cars due gives the forecast's own placeholder.
        type(stations, R.id.et_search, "上海");
        click(stations.findViewById(R.id.btn_search));
        waitUntil(() -> rowTexts(stations.findViewById(R.id.lst_result)).contains("无站点信息数据"));
        handBack(filter, stations);

        pickStation(filter, "北京站");
        assertEquals("没有可用数据", rowTexts(search(filter).findViewById(R.id.lst_result)).trim());
    }
}
