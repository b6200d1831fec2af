// Part of the stand-in server: the handlers of one group of request types (workbench: stations, arrival forecast,
// dispatch and alarm statistics, alarms, exception events, return-trip orders).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.MonitorHandlers.list;
import static stubserver.MonitorHandlers.ofUnit;
import static stubserver.MonitorHandlers.str;
import static stubserver.MonitorHandlers.within;

class WorkHandlers {
    static void register(Map<Integer, Handler> h) {
        h.put(2040, c -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject station : c.store.rows("stations")) {
                if (str(station, "c_zdjc").contains(c.opt("c_zdjc"))) rows.add(station);
            }
            return c.page(rows, 20);
        });
        h.put(2041, c -> {
            int hours = Integer.parseInt(c.need("hours"));
            String zddm = c.need("c_zddm");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String now = format.format(new Date());
            String until = format.format(new Date(System.currentTimeMillis() + hours * 3600000L));
            JSONObject station = c.store.find("stations", "c_zddm", zddm);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject task : MonitorHandlers.tasks(c)) {
                JSONObject route = c.store.find("routes", "c_yldm", task.getString("c_yldm"));
                JSONObject car = c.store.find("cars", "c_cldm", task.getString("c_cldm"));
                String dw = car == null ? "" : str(car, "n_dw");
                if (zddm.equals(task.getString("c_zddm")) && MonitorHandlers.running(task)
                        && !str(task, "d_yjddsj").isEmpty() && within(str(task, "d_yjddsj"), now, until)
                        && (c.opt("sfdcyl").isEmpty() || route != null && c.opt("sfdcyl").equals(route.getString("sfdcyl")))
                        && tonnage(dw, c.opt("n_start_tow"), c.opt("n_end_tow"))) {
                    JSONObject row = (JSONObject) task.clone();
                    row.put("c_zdjc", station == null ? "" : str(station, "c_zdjc"));
                    row.put("n_dw", dw);
                    row.put("c_jsysjh", str(task, "c_zj_lxfs"));
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> str(a, "d_yjddsj").compareTo(str(b, "d_yjddsj")));
            return c.page(rows, 10);
        });
        h.put(2036, c -> {
            List<JSONObject> trips = trips(c);
            Map<String, JSONObject> units = new LinkedHashMap<>();
            for (JSONObject trip : trips) {
                JSONObject unit = units.get(trip.getString("c_pyjdm"));
                if (unit == null) {
                    unit = new JSONObject();
                    unit.put("c_pyjdm", trip.getString("c_pyjdm"));
                    unit.put("c_pyjmc", trip.getString("c_pyjmc"));
                    unit.put("n_fcsl", 0);
                    units.put(trip.getString("c_pyjdm"), unit);
                }
                unit.put("n_fcsl", unit.getIntValue("n_fcsl") + 1);
            }
            JSONObject result = c.page(new ArrayList<>(units.values()), 10);
            result.put("n_fczcs", trips.size());
            return result;
        });
        h.put(2037, c -> {
            String pyjdm = c.need("c_pyjdm");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject trip : trips(c)) {
                if (pyjdm.equals(trip.getString("c_pyjdm"))) rows.add(trip);
            }
            return c.page(rows, 10);
        });
        h.put(2033, c -> c.page(alarms(c), 10));
        h.put(2055, c -> {
            String clbz = c.need("clbz");
            String bjlx = c.opt("bjlx");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject alarm : alarms(c)) {
                if (clbz.equals(alarm.getString("n_clbz")) && within(str(alarm, "c_bjsj"), c.opt("startdate"), c.opt("enddate"))
                        && c.plateHas(alarm, "cph") && str(alarm, "c_ylmc").contains(c.opt("ylmc"))
                        && (bjlx.isEmpty() || bjlx.equals(alarm.getString("n_bjlx")))) {
                    rows.add(alarm);
                }
            }
            return c.page(rows, 8);
        });
        h.put(2056, c -> {
            String bjid = c.need("n_bjid");
            JSONObject alarm = null;
            for (JSONObject row : alarms(c)) {
                if (bjid.equals(row.getString("n_bjid"))) alarm = row;
            }
            if (alarm == null) throw new Refusal("没有查询到该报警");
            if ("1".equals(alarm.getString("n_clbz"))) throw new Refusal("该报警已处理");
            alarm.put("n_clbz", "1");
            alarm.put("d_clsj", Store.now());
            alarm.put("c_clrxm", c.user().getString("userName"));
            alarm.put("n_sfwgbj", c.opt("n_sfwgbj").isEmpty() ? "0" : c.opt("n_sfwgbj"));
            alarm.put("c_cljg", c.opt("c_cljg"));
            c.message = "处理成功";
            List<JSONObject> rows = new ArrayList<>();
            rows.add(alarm);
            return list(rows);
        });
        h.put(2010, c -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject event : ofUnit(c, "exceptions", "c_sydwdm")) {
                if (same(event, "c_jsydm", c.opt("c_jsydm")) && str(event, "c_jsyxm").contains(c.opt("c_jsyxm"))
                        && same(event, "c_cldm", c.opt("c_cldm")) && c.plateHas(event, "c_cph")
                        && same(event, "c_zddm", c.opt("c_zddm")) && same(event, "n_ycsjlx", c.opt("n_ycsjlx"))
                        && same(event, "ycsjzt", c.opt("n_ycsjzt"))
                        && within(str(event, "happenTime"), c.opt("c_ycsjfssj"), c.opt("c_ycsjclwsj"))) {
                    rows.add(event);
                }
            }
            rows.sort((a, b) -> str(b, "happenTime").compareTo(str(a, "happenTime")));
            return c.page(rows, 8);
        });
        h.put(2018, c -> {
            String pcdh = c.need("c_pcdh");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject shift : ofUnit(c, "shifts", "c_pcdw")) {
                if (pcdh.equals(shift.getString("c_pcdh")) && !"1".equals(shift.getString("n_sfhd"))) rows.add(shift);
            }
            if (rows.isEmpty()) throw new Refusal("没有查询到回程单");
            return list(rows);
        });
        h.put(2038, c -> {
            JSONArray ids = c.data.getJSONArray("list");
            if (ids == null || ids.isEmpty()) throw new Refusal("没有要提交的回程单");
            List<JSONObject> shifts = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) {
                String bcdh = str(ids.getJSONObject(i), "n_bcdm");
                JSONObject shift = null;
                for (JSONObject row : ofUnit(c, "shifts", "c_pcdw")) {
                    if (bcdh.equals(row.getString("n_bcdh"))) shift = row;
                }
                if (shift == null) throw new Refusal("没有查询到班次" + bcdh);
                shifts.add(shift);
            }
            for (JSONObject shift : shifts) {
                shift.put("n_sfhd", "1");
                shift.put("d_hdsj", Store.now());
                shift.put("c_hdrxm", c.user().getString("userName"));
            }
            c.message = "提交成功";
            return null;
        });
    }

    /** The trips of the caller's unit that departed between d_qsrq and d_zzrq, latest first. */
    private static List<JSONObject> trips(Call c) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject trip : ofUnit(c, "trips", "c_pcdw")) {
            if (within(str(trip, "d_sjfbsj"), c.opt("d_qsrq"), c.opt("d_zzrq"))) rows.add(trip);
        }
        rows.sort((a, b) -> str(b, "d_sjfbsj").compareTo(str(a, "d_sjfbsj")));
        return rows;
    }

    /** The alarms of the caller's unit's cars, latest first. */
    private static List<JSONObject> alarms(Call c) {
        List<JSONObject> rows = ofUnit(c, "alarms", "c_sydwdm");
        rows.sort((a, b) -> str(b, "c_bjsj").compareTo(str(a, "c_bjsj")));
        return rows;
    }

    /** Whether a row's field equals the filter; an empty filter matches all. */
    private static boolean same(JSONObject row, String key, String filter) {
        return filter.isEmpty() || filter.equals(row.getString(key));
    }

    /** Whether a tonnage lies in the [from, to] range of tons; empty bounds are open. */
    private static boolean tonnage(String dw, String from, String to) {
        if (from.isEmpty() && to.isEmpty()) return true;
        if (dw.isEmpty()) return false;
        double tons = Double.parseDouble(dw);
        return (from.isEmpty() || tons >= Double.parseDouble(from)) && (to.isEmpty() || tons <= Double.parseDouble(to));
    }
}
