// Part of the stand-in server: the handlers of one group of request types (monitoring: in-transit tasks, task and
// car detail, positions and tracks, route progress, cars on a route, routes).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MonitorHandlers {
    /** The fields of a 2017/2048 row that come from the task. */
    private static final String[] DETAIL = {"c_ldlsh", "c_pcdh", "c_cph", "c_ylmc", "c_zjxm", "c_zj_lxfs", "c_fjxm",
            "c_fj_lxfs", "c_wcqkmc", "c_rwztmc", "d_sjfbsj", "d_sjsbsj", "d_jhfbsj", "d_jhsbsj", "d_yjddsj", "n_sylc",
            "c_gdztmc", "c_xsqksm", "n_acczt"};

    static void register(Map<Integer, Handler> h) {
        h.put(2013, c -> {
            String rwzt = c.opt("n_rwzt");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject task : tasks(c)) {
                if (c.plateHas(task, "c_cph") && str(task, "c_ylmc").contains(c.opt("c_ylmc"))
                        && (rwzt.isEmpty() || rwzt.equals(task.getString("n_rwzt")))
                        && within(str(task, "d_jhfbsj"), c.opt("c_jhfbkssj"), c.opt("c_jhfbzzsj"))) {
                    rows.add(task);
                }
            }
            return c.page(rows, 10);
        });
        h.put(2017, c -> {
            String cldm = c.need("c_cldm");
            return detail(c, task(c, c.need("c_pcdh")), cldm);
        });
        h.put(2048, c -> {
            String cldm = c.need("c_cldm");
            JSONObject running = null;
            for (JSONObject task : tasks(c)) {
                if (cldm.equals(task.getString("c_cldm")) && running(task)) {
                    running = task;
                    break;
                }
            }
            return detail(c, running, cldm);
        });
        h.put(2027, c -> {
            String cldm = c.need("c_cldm");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject point : c.store.rows("tracks")) {
                if (cldm.equals(point.getString("c_cldm")) && within(str(point, "c_wzsj"), c.opt("c_kssj"), c.opt("c_jssj"))) {
                    rows.add(point);
                }
            }
            rows.sort((a, b) -> str(a, "c_wzsj").compareTo(str(b, "c_wzsj")));
            return list(rows);
        });
        h.put(2026, c -> position(c, c.need("c_cldm")));
        h.put(2019, c -> {
            JSONObject task = task(c, c.need("c_pcdh"));
            List<JSONObject> stops = new ArrayList<>();
            for (JSONObject stop : c.store.rows("stops")) {
                if (task.getString("c_pcdh").equals(stop.getString("c_pcdh"))) stops.add(stop);
            }
            stops.sort((a, b) -> Integer.parseInt(str(a, "n_xh")) - Integer.parseInt(str(b, "n_xh")));
            JSONObject shift = new JSONObject();
            shift.put("c_jhfbsj", str(task, "d_jhfbsj"));
            shift.put("c_sjfbsj", str(task, "d_sjfbsj"));
            shift.put("c_jhsbsj", str(task, "d_jhsbsj"));
            shift.put("c_sjsbsj", str(task, "d_sjsbsj"));
            shift.put("rw_zx", stops);
            JSONArray shifts = new JSONArray();
            shifts.add(shift);
            JSONObject data = new JSONObject();
            data.put("rw_bc", shifts);
            return data;
        });
        h.put(2034, c -> {
            // WbRunningActivity's own car page names no route: then the running cars of every route.
            String yldm = c.opt("c_yldm");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject task : tasks(c)) {
                if ((yldm.isEmpty() || yldm.equals(task.getString("c_yldm"))) && running(task)) rows.add(task);
            }
            return c.page(rows, 10);
        });
        h.put(2022, c -> {
            List<JSONObject> tasks = tasks(c);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject route : ofUnit(c, "routes", "c_sydwdm")) {
                int cars = 0;
                for (JSONObject task : tasks) {
                    if (route.getString("c_yldm").equals(task.getString("c_yldm")) && running(task)) cars++;
                }
                JSONObject row = (JSONObject) route.clone();
                row.put("n_zxcls", String.valueOf(cars));
                rows.add(row);
            }
            return c.page(rows, 8);
        });
    }

    /** One row of task and car for 2017/2048: the task's fields ("" without a task) and the car's position. */
    private static JSONObject detail(Call c, JSONObject task, String cldm) {
        JSONObject car = c.store.find("cars", "c_cldm", cldm);
        JSONObject point = position(c, cldm);
        JSONObject row = new JSONObject();
        for (String key : DETAIL) row.put(key, task == null ? "" : str(task, key));
        if (task == null) row.put("c_cph", car == null ? c.opt("c_cph") : str(car, "c_cph"));
        row.put("n_jd", point.getString("n_jd"));
        row.put("n_wd", point.getString("n_wd"));
        row.put("n_sd", point.getString("n_sd"));
        row.put("d_wzsj", point.getString("c_wzsj"));
        List<JSONObject> rows = new ArrayList<>();
        rows.add(row);
        return list(rows);
    }

    /** The car's last track point, else the position kept with the car; refused when it has neither. */
    private static JSONObject position(Call c, String cldm) {
        JSONObject last = null;
        for (JSONObject point : c.store.rows("tracks")) {
            if (cldm.equals(point.getString("c_cldm")) && (last == null || str(point, "c_wzsj").compareTo(str(last, "c_wzsj")) > 0)) {
                last = point;
            }
        }
        if (last != null) return last;
        JSONObject car = c.store.find("cars", "c_cldm", cldm);
        if (car == null || str(car, "n_jd").isEmpty()) throw new Refusal("没有查询到车辆位置");
        JSONObject point = new JSONObject();
        point.put("c_cldm", cldm);
        point.put("n_jd", str(car, "n_jd"));
        point.put("n_wd", str(car, "n_wd"));
        point.put("n_sd", "0");
        point.put("n_fx", "0");
        point.put("c_wzsj", "");
        return point;
    }

    /** The tasks dispatched by the caller's unit, latest planned departure first. */
    static List<JSONObject> tasks(Call c) {
        List<JSONObject> rows = ofUnit(c, "tasks", "c_pcdw");
        rows.sort((a, b) -> str(b, "d_jhfbsj").compareTo(str(a, "d_jhfbsj")));
        return rows;
    }

    /** The caller's task of a dispatch order; refused when there is none. */
    private static JSONObject task(Call c, String pcdh) {
        for (JSONObject task : tasks(c)) {
            if (pcdh.equals(task.getString("c_pcdh"))) return task;
        }
        throw new Refusal("没有查询到该任务");
    }

    /** Whether the task has not arrived yet. */
    static boolean running(JSONObject task) {
        return str(task, "d_sjsbsj").isEmpty();
    }

    /** The rows of a table whose unit field is the caller's unit. */
    static List<JSONObject> ofUnit(Call c, String table, String unitKey) {
        String unitCode = c.user().getString("unitCode");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : c.store.rows(table)) {
            if (unitCode.equals(row.getString(unitKey))) rows.add(row);
        }
        return rows;
    }

    /** Whether a time lies in [from, to]; an empty bound is open, a shorter bound compares by its length. */
    static boolean within(String time, String from, String to) {
        return (from.isEmpty() || time.compareTo(from) >= 0)
                && (to.isEmpty() || time.substring(0, Math.min(time.length(), to.length())).compareTo(to) <= 0);
    }

    /** A field as text, "" when missing. */
    static String str(JSONObject row, String key) {
        String value = row.getString(key);
        return value == null ? "" : value;
    }

    /** {"size": all rows, "list": rows}, for replies that are not paged. */
    static JSONObject list(List<JSONObject> rows) {
        JSONObject result = new JSONObject();
        result.put("size", rows.size());
        result.put("list", rows);
        return result;
    }
}
