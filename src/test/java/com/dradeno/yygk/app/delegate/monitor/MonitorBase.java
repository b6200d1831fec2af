package com.dradeno.yygk.app.delegate.monitor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.dradeno.yygk.app.delegate.AppTest;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.views.monitor.NewCarMtMapActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the monitoring tests share: C1001's track, list rows, the map's markers. */
abstract class MonitorBase extends AppTest {
    /** Track points of C1001 (monitor.json) on its running task, and its last point (its position now). */
    static final LatLng C1001_FIRST = new LatLng(39.9, 116.4);
    static final LatLng C1001_SECOND = new LatLng(39.875, 116.43);
    static final LatLng C1001_THIRD = new LatLng(39.85, 116.46);
    static final LatLng C1001_NOW = new LatLng(39.725, 116.61);

    /** The map screen as an alarm row or a running-car row opens it (request 2). */
    NewCarMtMapActivity carMap(String carCode, String plate) {
        Intent intent = new Intent(app, NewCarMtMapActivity.class);
        intent.putExtra("carCode", carCode);
        intent.putExtra("cph", plate);
        intent.putExtra("request", 2);
        return start(NewCarMtMapActivity.class, intent);
    }

    void waitRows(ListView list, int count) {
        waitUntil(() -> list.getAdapter() != null && rows(list).size() == count);
    }

    /** Lets the main thread's clock run on, as the replay's timer needs. */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    void waitText(View root, int id, String text) {
        waitUntil(() -> text(root, id).contains(text));
    }

    /** 查询 on the map screen with its preset times: C1001's track, from its first point to where it is now. */
    void showsC1001Track(NewCarMtMapActivity map) {
        View root = map.getWindow().getDecorView();
        click(map.findViewById(R.id.btn_queryHis));
        waitText(root, R.id.tv_eAddress, "终点：" + address(C1001_NOW));
        assertEquals("起点：" + address(C1001_FIRST), text(root, R.id.tv_sAddress));
        assertTrue(markers(root).contains(C1001_FIRST));
    }

    /** Where the markers on the shown part of the map stand. */
    static List<LatLng> markers(View root) {
        List<LatLng> at = new ArrayList<>();
        for (Marker marker : ((MapView) root.findViewById(R.id.map_car_monitor)).getMap().getMapScreenMarkers()) {
            at.add(marker.getPosition());
        }
        return at;
    }

    /** The address the geocoder gives for a point (its coordinates: no address server here). */
    static String address(LatLng at) {
        return String.format("东经%.5f，北纬%.5f", at.longitude, at.latitude);
    }
}
