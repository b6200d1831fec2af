/*
 * Tests that open the car map without a task, once from an unchecked alarm's position area and
 * once from a running car's row. They check the markers and the track that a query draws. A third
 * test blanks a car's coordinates in the store and opens the map through carMap; the map must show
 * a toast and stay open with no marker. The row helper finds a list row by the text of one of its
 * views and fails the test when no row matches.
 */
package com.dradeno.yygk.app.delegate.monitor;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.model.LatLng;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.views.alarm.MyAlarmActivity;
import com.dradeno.yygk.app.delegate.views.alarm.UnCheckAlarmFragment;
import com.dradeno.yygk.app.delegate.views.monitor.MyRunningCarActivity;
import com.dradeno.yygk.app.delegate.views.monitor.NewCarMtMapActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 23 and 32: a car on the map by its plate (request 2), from an alarm or from the running cars. */
public class CarMapTest extends MonitorBase {

    /** The row of a list that shows the text in the view of this id. */
    private View row(ListView list, int id, String text) {
        for (View row : rows(list)) {
            if (text(row, id).equals(text)) return row;
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void anAlarmsCarShowsOnTheMapWithItsTrack() {
        // Every alarm is stamped with the current time before the alarm screen opens, so its first
        // load already sees these times.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (JSONObject alarm : server.store().rows("alarms")) alarm.put("c_bjsj", now);
        loginAs("zhangsan", "123456");
        MyAlarmActivity alarms = start(MyAlarmActivity.class);
        ListView list = fragment(alarms, UnCheckAlarmFragment.class).getView().findViewById(R.id.lst_alarm);
        waitUntil(() -> rows(list).size() > 1);
        // Tapping the position area of 京A10001's alarm row is what opens the map.
        click(row(list, R.id.tv_my_alarm_cph, "京A10001").findViewById(R.id.ll_position));

        NewCarMtMapActivity map = startNext(NewCarMtMapActivity.class);
        View root = map.getWindow().getDecorView();
        waitUntil(() -> markers(root).equals(List.of(C1001_NOW)));
        // Opened this way, the map keeps its sv_car_monitor view hidden.
        assertEquals(View.GONE, map.findViewById(R.id.sv_car_monitor).getVisibility());
        showsC1001Track(map);
    }

    @Test
    public void aRunningCarShowsOnTheMap() {
        MyRunningCarActivity cars = openTile(R.id.rd_menu_message, R.id.ll_myRunningCar_fragmentCar, MyRunningCarActivity.class);
        ListView list = cars.findViewById(R.id.lst_msg_search);
        // Waits for all seven running cars before tapping, so the row lookup cannot miss a row
        // that is still loading.
        waitUntil(() -> rows(list).size() == 7);
        click(row(list, R.id.tv_licenseNumber_item_car, "京A10002").findViewById(R.id.ll_car_item));

        NewCarMtMapActivity map = startNext(NewCarMtMapActivity.class);
        View root = map.getWindow().getDecorView();
        // Only 京A10002's marker stands on the map, at the position the store holds for that car.
        waitUntil(() -> markers(root).equals(List.of(new LatLng(39.71, 116.55))));
    }

    @Test
    public void aCarWithoutPositionIsRefusedAndTheMapStays() {
        // As 2008 leaves a new car: no position, no track, no task.
        JSONObject car = server.store().find("cars", "c_cldm", "C1004");
        // Blank longitude and latitude mark a car that has no position.
        car.put("n_jd", "");
        car.put("n_wd", "");
        loginAs("zhangsan", "123456");
        NewCarMtMapActivity map = carMap("C1004", "京A10004");
        waitUntil(() -> lastToast().equals("没有查询到车辆位置"));
        settle();
        // The refusal leaves the screen open and draws no marker.
        assertFalse(map.isFinishing());
        assertTrue(markers(map.getWindow().getDecorView()).isEmpty());
    }
}
