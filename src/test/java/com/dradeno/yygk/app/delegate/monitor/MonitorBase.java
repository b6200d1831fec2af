package com.dradeno.yygk.app.delegate.monitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.dradeno.yygk.app.delegate.AppTest;
import com.dradeno.yygk.app.delegate.MainActivity;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.views.monitor.NewCarMtMapActivity;
import com.dradeno.yygk.app.delegate.views.tubecar.CarManagerFragment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the monitoring tests share: the 管车 page, list rows, the map's markers. */
abstract class MonitorBase extends AppTest {
    /** Track points of C1001 (monitor.json) on its running task, and its last point (its position now). */
    static final LatLng C1001_FIRST = new LatLng(39.9, 116.4);
    static final LatLng C1001_SECOND = new LatLng(39.875, 116.43);
    static final LatLng C1001_THIRD = new LatLng(39.85, 116.46);
    static final LatLng C1001_NOW = new LatLng(39.725, 116.61);

    /** Logs zhangsan (U001) in, opens the main window, lets the dictionary arrive and taps a tile of 管车. */
    <T extends Activity> T openTile(int tile, Class<T> screen) {
        loginAs("zhangsan", "123456");
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> app.getSharedPreferences("dictionary", 0).contains("n_rwzt"));
        click(main.findViewById(R.id.rd_menu_message));
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof CarManagerFragment) click(page.getView().findViewById(tile));
        }
        return startNext(screen);
    }

    /** Starts the next screen the app started, which must be of this type. */
    <T extends Activity> T startNext(Class<T> screen) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /** The map screen as an alarm row or a running-car row opens it (request 2). */
    NewCarMtMapActivity carMap(String carCode, String plate) {
        Intent intent = new Intent(app, NewCarMtMapActivity.class);
        intent.putExtra("carCode", carCode);
        intent.putExtra("cph", plate);
        intent.putExtra("request", 2);
        return start(NewCarMtMapActivity.class, intent);
    }

    /** The rows of a list (header and footer rows left out). */
    static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    void waitRows(ListView list, int count) {
        waitUntil(() -> list.getAdapter() != null && rows(list).size() == count);
    }

    /** Taps row i of a list. */
    void clickRow(ListView list, int i) {
        int position = i + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread's clock run on, as the replay's timer needs. */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    void waitText(View root, int id, String text) {
        waitUntil(() -> text(root, id).contains(text));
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

    /** The view of a fragment of this class shown by the activity. */
    static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) return page.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
