// Part of the stand-in server: the handlers of one group of request types (dispatch orders: list,
// search, delete, assign a car, permissions, and the car, driver and trailer pickers).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class DispatchHandlers {
    static void register(Map<Integer, Handler> h) {
        h.put(2046, c -> c.page(orders(c), 8));
        h.put(2047, c -> {
            String pcdh = c.opt("c_pcdh");
            String sfqr = c.opt("n_sfqr");
            String from = c.opt("start_d_pcsj");
            String to = c.opt("end_d_pcsj");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : orders(c)) {
                String time = row.getString("d_pcsj");
                if (row.getString("c_pcdh").contains(pcdh) && c.plateHas(row, "c_cph")
                        && (sfqr.isEmpty() || sfqr.equals(row.getString("n_sfqr")))
                        && (from.isEmpty() || time.compareTo(from) >= 0) && (to.isEmpty() || time.compareTo(to) <= 0)) {
                    rows.add(row);
                }
            }
            return c.page(rows, 8);
        });
        h.put(2053, c -> {
            JSONObject order = order(c);
            if ("1".equals(order.getString("n_sfqr"))) throw new Refusal("该派车单已派车，不能删除");
            c.store.remove("orders", order);
            c.message = "删除成功";
            return null;
        });
        h.put(2012, c -> {
            JSONObject order = order(c);
            JSONObject car = c.store.find("cars", "c_cldm", c.need("c_cldm"));
            if (car == null) throw new Refusal("车辆不存在");
            JSONObject trailer = c.store.find("cars", "c_cldm", c.opt("c_sgcldm"));
            order.put("c_cldm", car.getString("c_cldm"));
            order.put("c_cph", car.getString("c_cph"));
            order.put("c_sgcldm", trailer == null ? "" : trailer.getString("c_cldm"));
            order.put("c_sgcph", trailer == null ? "" : trailer.getString("c_cph"));
            order.put("c_zjdm", c.opt("n_zjdm"));
            order.put("c_zjxm", c.opt("c_zjmc"));
            order.put("c_fjdm", c.opt("n_fjdm"));
            order.put("c_fjxm", c.opt("c_fjmc"));
            order.put("n_clzt", c.opt("n_clzt").isEmpty() ? car.getString("n_clzt") : c.opt("n_clzt"));
            for (String key : new String[]{"c_sydwdm", "c_sydwmc", "c_rj", "c_lsycbz", "c_yllx", "c_gpszt", "n_gpszt"}) {
                order.put(key, car.getString(key) == null ? "" : car.getString(key));
            }
            order.put("n_sjpcdw", car.getString("n_dw"));
            order.put("n_sfqr", "1");
            order.put("n_sfyxxg", "1");
            order.put("c_qrrxm", c.user().getString("userName"));
            for (String key : new String[]{"c_pcdh", "c_ylmc", "c_ldlsh", "c_zjxm", "c_fjxm"}) {
                car.put(key, order.getString(key));
            }
            JSONObject task = c.store.find("tasks", "c_pcdh", order.getString("c_pcdh"));
            if (task == null) {
                task = new JSONObject();
                task.put("c_pcdh", order.getString("c_pcdh"));
                task.put("n_rwzt", "1");
                task.put("c_rwztmc", "未发车");
                c.store.add("tasks", task);
            }
            for (String key : new String[]{"c_cldm", "c_cph", "c_ldlsh", "c_ylmc", "c_yldm", "c_zjxm", "c_fjxm",
                    "c_gpszt", "c_sydwdm", "c_pcdw"}) {
                task.put(key, order.getString(key));
            }
            task.put("c_zj_lxfs", phone(c, order.getString("c_zjdm")));
            task.put("c_fj_lxfs", phone(c, order.getString("c_fjdm")));
            task.put("d_jhfbsj", order.getString("d_jhkcsj") + ":00");
            task.put("d_jhsbsj", order.getString("d_jhddsj") + ":00");
            c.message = "派车成功";
            return null;
        });
        h.put(2043, c -> {
            JSONObject row = c.store.find("permissions", "unitCode", c.user().getString("unitCode"));
            JSONObject data = new JSONObject();
            data.put("c_lspc", row == null ? "0" : row.getString("c_lspc"));
            data.put("c_wcpc", row == null ? "0" : row.getString("c_wcpc"));
            return data;
        });
        h.put(2015, c -> {
            String unitCode = c.user().getString("unitCode");
            boolean ownOnly = "1".equals(c.opt("n_sfbqy"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject car : c.store.rows("cars")) {
                // the unit's own cars, and another unit's temporary capacity (n_lsycbz "1"), may be dispatched
                boolean usable = unitCode.equals(car.getString("c_sydwdm")) || "1".equals(car.getString("n_lsycbz"));
                if (approved(car) && !"9".equals(car.getString("n_clcx"))
                        && c.plateHas(car, "c_cph") && (usable || !ownOnly)) {
                    JSONObject row = (JSONObject) car.clone();
                    row.put("canuse", usable ? "true" : "false");
                    rows.add(row);
                }
            }
            return c.page(rows, 8);
        });
        h.put(2016, c -> {
            String unitCode = c.user().getString("unitCode");
            boolean ownOnly = "1".equals(c.opt("n_sfbqy"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject driver : c.store.rows("drivers")) {
                if ("1".equals(driver.getString("n_shzt")) && driver.getString("c_jsyxm").contains(c.opt("c_jsyxm"))
                        && (!ownOnly || unitCode.equals(driver.getString("c_ssdwdm")))) {
                    rows.add(driver);
                }
            }
            return c.page(rows, 8);
        });
        h.put(2028, c -> {
            String unitCode = c.user().getString("unitCode");
            boolean ownOnly = "1".equals(c.opt("n_sfbqy"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject car : c.store.rows("cars")) {
                if (approved(car) && "9".equals(car.getString("n_clcx")) && c.plateHas(car, "c_cph")
                        && (!ownOnly || unitCode.equals(car.getString("c_sydwdm")))) {
                    JSONObject row = new JSONObject();
                    row.put("c_sgcldm", car.getString("c_cldm"));
                    row.put("c_sgcph", car.getString("c_cph"));
                    row.put("n_sjpcdw", car.getString("n_dw"));
                    for (String key : new String[]{"c_sydwdm", "c_sydwmc", "c_rj", "c_lsycbz", "c_gpszt", "c_yllx"}) {
                        row.put(key, car.getString(key) == null ? "" : car.getString(key));
                    }
                    rows.add(row);
                }
            }
            return c.page(rows, 8);
        });
    }

    /** The orders of the caller's unit, newest dispatch first. */
    private static List<JSONObject> orders(Call c) {
        String unitCode = c.user().getString("unitCode");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : c.store.rows("orders")) {
            if (unitCode.equals(row.getString("c_pcdw"))) rows.add(row);
        }
        rows.sort((a, b) -> b.getString("d_pcsj").compareTo(a.getString("d_pcsj")));
        return rows;
    }

    /** The caller's order named by c_pcdh; refused when there is none. */
    private static JSONObject order(Call c) {
        String pcdh = c.need("c_pcdh");
        for (JSONObject row : orders(c)) {
            if (pcdh.equals(row.getString("c_pcdh"))) return row;
        }
        throw new Refusal("派车单不存在");
    }

    /** Whether a car has passed review (n_shzt 4 审核通过, 5 运营审核通过, 7 停止运输), so it may be dispatched. */
    private static boolean approved(JSONObject car) {
        return ",4,5,7,".contains("," + car.getString("n_shzt") + ",");
    }

    /** A driver's mobile number, or "". */
    private static String phone(Call c, String driverCode) {
        JSONObject driver = c.store.find("drivers", "c_jsydm", driverCode);
        return driver == null || driver.getString("c_jsysjh") == null ? "" : driver.getString("c_jsysjh");
    }
}
