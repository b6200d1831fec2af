package com.dradeno.yygk.app.delegate.carmanager;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.addcar.FormTestBase;
import com.dradeno.yygk.app.delegate.views.monitor.MyRunningCarActivity;
import com.dradeno.yygk.app.delegate.views.monitor.NewCarMtMapActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Job 32, its list part: my cars (all states) with the plate search; a row opens the map screen. */
public class MyRunningCarTest extends FormTestBase {

    @Test
    public void listsMyCarsSearchesAPlateAndOpensItsMap() {
        MyRunningCarActivity running = openTile(R.id.rd_menu_message, R.id.ll_myRunningCar_fragmentCar, MyRunningCarActivity.class);
        ListView cars = running.findViewById(R.id.lst_msg_search);
        waitUntil(() -> rows(cars).size() == 7);
        assertEquals(View.GONE, rows(cars).get(0).findViewById(R.id.delete_button).getVisibility());

        // the server unreachable once: the search and the next page that the short list asks for both
        // fail, the list says so, and the next search fills it again
        System.setProperty("yygk.server", "http://127.0.0.1:1");
        click(running.findViewById(R.id.btn_query));
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("没有车辆数据", ((TextView) rows(cars).get(0)).getText().toString());
        System.setProperty("yygk.server", server.url());
        type(running, R.id.et_search_search, "A10003");
        click(running.findViewById(R.id.btn_query));
        waitUntil(() -> rows(cars).size() == 1 && !(rows(cars).get(0) instanceof TextView));
        assertRows(cars, R.id.tv_licenseNumber_item_car, "京A10003");
        click(rows(cars).get(0).findViewById(R.id.ll_car_item));
        Intent map = next(NewCarMtMapActivity.class);
        assertEquals("C1003", map.getStringExtra("carCode"));
        assertEquals("京A10003", map.getStringExtra("cph"));
        assertEquals(2, map.getIntExtra("request", 0));
    }
}
