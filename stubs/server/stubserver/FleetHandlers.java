// Part of the stand-in server: the handlers of one group of request types (the user's fleet: cars, the
// car-model catalogue, licence pictures, drivers and GPS devices).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

class FleetHandlers {
    /** Review states of a car (MyCarManagerActivity): 1 未审核 … 5 运营审核通过, 6 运营审核不通过, 7 停止运输. */
    private static final String[] CAR_STATES = {"1", "2", "3", "4", "5", "6", "7"};
    /** The n_clzt that 我的车辆 asks with each of CAR_STATES, so that 2044 counts what 2020 lists. */
    private static final String[] CAR_RUN_STATES = {"0", "0", "0", "0", "1,2,3,4,5", "0", "6"};
    /** Approval states of a driver (MyDriverManagerActivity) and their texts. */
    private static final String[] DRIVER_STATES = {"0", "1", "2"};
    private static final String[] DRIVER_STATE_NAMES = {"待审批", "已审批", "未通过"};

    static void register(Map<Integer, Handler> h) {
        h.put(2008, c -> {
            JSONObject car;
            String plate = c.need("c_cph");
            JSONObject same = c.store.find("cars", "c_cph", plate);
            if ("1".equals(c.opt("editflg"))) {
                car = mine(c, "cars", "c_sydwdm", "c_cldm", c.need("c_cldm"), "车辆不存在");
                if (same != null && same != car) throw new Refusal("车牌号" + plate + "已存在");
            } else {
                if (same != null) throw new Refusal("车牌号" + plate + "已存在");
                car = new JSONObject();
                car.put("c_cldm", newId(c, "C", "cars", "c_cldm"));
                car.put("c_sydwdm", c.user().getString("unitCode"));
                car.put("c_sydwmc", c.user().getString("unitName"));
                car.put("n_gpszt", "2");
                car.put("c_gpszt", name(c, "n_gpszt", "2"));
                car.put("address", "");
                car.put("n_jd", "");
                car.put("n_wd", "");
                car.put("canuse", "true");
                car.put("c_xszzylj", "");
                car.put("c_xszfylj", "");
                c.store.add("cars", car);
            }
            car.putAll(c.data);
            car.remove("editflg");
            for (String key : new String[]{"n_edzzl", "n_cwkc", "n_zqyzzl", "n_dw"}) {
                if (car.getString(key) == null || car.getString(key).trim().isEmpty()) car.put(key, "0");
            }
            // The texts the lists show, from the dictionary values the form sent.
            car.put("c_cpys", name(c, "n_cpys", car.getString("n_cpys")));
            car.put("c_clcx", name(c, "n_clcx", car.getString("n_clcx")));
            car.put("c_cllx", car.getString("c_clcx"));
            car.put("c_lsycbz", name(c, "n_lsycbz", car.getString("n_lsycbz")));
            car.put("c_clytdl", name(c, "n_clytdl", car.getString("n_clytdl")));
            car.put("c_clytxl", name(c, "n_clytxl", car.getString("n_clytxl")));
            String model = name(c, "n_clppdm", car.getString("n_clppdm"));
            car.put("c_ggwclmc", model.isEmpty() ? c.opt("c_clmc") : model);
            car.put("c_rj", c.opt("n_rj"));
            car.put("c_cxc", c.opt("n_cxc"));
            car.put("c_yllx", plate);
            // The form sends its 报废期 only inside the registration note: "<date>  必须报废 ".
            car.put("d_bfrq", c.opt("c_xszbz").replace("必须报废", "").trim());
            // A new or changed car goes (back) to review.
            car.put("n_shzt", "2");
            car.put("n_clzt", "0");
            car.put("c_clzt", "未运营");
            car.put("n_zt", "1");
            car.put("c_shbtgyy", "");
            c.message = "提交成功";
            JSONObject data = new JSONObject();
            data.put("c_cldm", car.getString("c_cldm"));
            data.put("carCode", car.getString("c_cldm"));
            return data;
        });
        h.put(3001, c -> {
            byte[] bytes = c.file("uploadFile");
            if (bytes == null || bytes.length == 0) throw new Refusal("没有上传图片");
            String id = c.need("c_sjid");
            boolean car = !"2".equals(c.opt("n_tplx"));
            JSONObject row = car ? c.store.find("cars", "c_cldm", id) : c.store.find("drivers", "c_jsydm", id);
            if (row == null) throw new Refusal("图片所属的车辆或司机不存在");
            String picture = c.store.putPicture(bytes);
            row.put(!car ? "c_jszlj" : "2".equals(c.opt("n_zfyybz")) ? "c_xszfylj" : "c_xszzylj", picture);
            c.message = "上传成功";
            JSONObject data = new JSONObject();
            data.put("c_tpid", picture);
            return data;
        });
        h.put(2042, c -> {
            String model = c.need("c_clcpxh");
            for (JSONObject row : c.store.rows("carModels")) {
                if (model.equalsIgnoreCase(row.getString("c_clcpxh"))) {
                    JSONObject data = (JSONObject) row.clone();
                    data.put("n_clppdm", value(c, "n_clppdm", row.getString("c_ggwclmc")));
                    return data;
                }
            }
            throw new Refusal("没有匹配的车型参数");
        });
        h.put(2045, c -> {
            JSONObject car = (JSONObject) mine(c, "cars", "c_sydwdm", "c_cldm", c.need("c_cldm"), "车辆不存在").clone();
            // The edit form puts these into its pickers' text, so they go out as names.
            for (String key : new String[]{"n_clcx", "n_cpys", "n_lsycbz"}) {
                car.put(key, name(c, key, car.getString(key)));
            }
            return car;
        });
        h.put(2020, c -> {
            double length = number(c, "n_cwkc", 0);
            double from = number(c, "n_start_tow", 0);
            double to = number(c, "n_end_tow", Double.MAX_VALUE);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject car : unitRows(c, "cars", "c_sydwdm")) {
                if (inState(car, c.opt("n_shzt"), c.opt("n_clzt")) && c.plateHas(car, "c_cph")
                        && amount(car.getString("n_cwkc")) >= length
                        && amount(car.getString("n_dw")) >= from && amount(car.getString("n_dw")) <= to) {
                    rows.add(car);
                }
            }
            return c.page(rows, 8);
        });
        h.put(2044, c -> counts(unitRows(c, "cars", "c_sydwdm"), CAR_STATES, "total_car",
                (car, state) -> inState(car, state, CAR_RUN_STATES[Integer.parseInt(state) - 1])));
        h.put(2057, c -> {
            JSONObject car = mine(c, "cars", "c_sydwdm", "c_cldm", c.need("c_cldm"), "车辆不存在");
            c.store.remove("cars", car);
            for (JSONObject device : c.store.rows("devices")) {
                if (car.getString("c_cldm").equals(device.getString("c_bdcldm"))) unbind(device);
            }
            c.message = "删除成功";
            return null;
        });

        h.put(2009, c -> {
            JSONObject driver;
            if ("1".equals(c.opt("editflg"))) {
                driver = mine(c, "drivers", "c_ssdwdm", "c_jsydm", c.need("c_jsydm"), "司机不存在");
            } else {
                driver = new JSONObject();
                driver.put("c_jsydm", newId(c, "J", "drivers", "c_jsydm"));
                driver.put("c_ssdwdm", c.user().getString("unitCode"));
                driver.put("c_ssdwmc", c.user().getString("unitName"));
                driver.put("c_jszlj", "");
                c.store.add("drivers", driver);
            }
            driver.putAll(c.data);
            driver.remove("editflg");
            driver.put("c_jsyxm", c.need("c_xm"));
            driver.put("c_xb", name(c, "n_xb", driver.getString("n_xb")));
            driver.put("c_xl", name(c, "n_xl", driver.getString("n_xl")));
            driver.put("c_sf", name(c, "n_jsysf", driver.getString("n_jsysf")));
            // A new or changed driver waits for approval.
            driver.put("n_shzt", "0");
            driver.put("c_jsyzt", DRIVER_STATE_NAMES[0]);
            driver.put("c_shbtgyy", "");
            c.message = "提交成功";
            JSONObject data = new JSONObject();
            data.put("c_jsydm", driver.getString("c_jsydm"));
            data.put("driverCode", driver.getString("c_jsydm"));
            return data;
        });
        h.put(2021, c -> {
            String state = c.opt("n_shzt");
            String name = c.opt("c_jsyxm");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject driver : unitRows(c, "drivers", "c_ssdwdm")) {
                if ((state.isEmpty() || state.equals(driver.getString("n_shzt"))) && driver.getString("c_jsyxm").contains(name)) {
                    rows.add(driver);
                }
            }
            return c.page(rows, 20);
        });
        h.put(2054, c -> counts(unitRows(c, "drivers", "c_ssdwdm"), DRIVER_STATES, "total_jsy",
                (driver, state) -> state.equals(driver.getString("n_shzt"))));

        h.put(2049, c -> {
            String bound = c.opt("n_sfybd");
            String number = c.opt("c_sbxlh");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject device : unitRows(c, "devices", "c_sydwdm")) {
                boolean isBound = !device.getString("c_bdcldm").isEmpty();
                if ((bound.isEmpty() || "1".equals(bound) == isBound) && device.getString("c_sbxlh").contains(number)) {
                    rows.add(device);
                }
            }
            return c.page(rows, 8);
        });
        h.put(2052, c -> {
            String number = c.need("c_sbxlh");
            if (c.store.find("devices", "c_sbxlh", number) != null) throw new Refusal("设备编号" + number + "已存在");
            JSONObject device = new JSONObject();
            device.putAll(c.data);
            device.put("c_sblx", name(c, "n_sblx", c.need("n_sblx")));
            device.put("c_sp_sfazsp", name(c, "sfazsp", c.opt("n_sp_sfazsp")));
            device.put("c_sp_sfazdj", name(c, "sfazsp", c.opt("n_sp_sfazdj")));
            device.put("c_gpszt", name(c, "n_gpszt", "2"));
            device.put("d_sbrwsj", Store.now());
            device.put("c_sydwdm", c.user().getString("unitCode"));
            device.put("c_sbbd_login_id", c.user().getString("userCode"));
            device.put("c_sbbd_login_xm", c.user().getString("userName"));
            unbind(device);
            c.store.add("devices", device);
            c.message = "添加成功";
            return null;
        });
        h.put(2050, c -> {
            JSONObject device = mine(c, "devices", "c_sydwdm", "c_sbxlh", c.need("c_sbxlh"), "设备不存在");
            JSONObject car = mine(c, "cars", "c_sydwdm", "c_cldm", c.need("c_cldm"), "车辆不存在");
            device.put("c_bdcldm", car.getString("c_cldm"));
            device.put("c_bdclcp", car.getString("c_cph"));
            device.put("d_bdsj", Store.now());
            c.message = "绑定成功";
            return null;
        });
        h.put(2051, c -> {
            unbind(mine(c, "devices", "c_sydwdm", "c_sbxlh", c.need("c_sbxlh"), "设备不存在"));
            c.message = "解除绑定成功";
            // The device list screen reads this reply as a device list.
            JSONObject data = new JSONObject();
            data.put("size", 0);
            data.put("list", new ArrayList<>());
            return data;
        });
    }

    /** The rows of a table that belong to the caller's unit. */
    private static List<JSONObject> unitRows(Call c, String table, String unitKey) {
        String unitCode = c.user().getString("unitCode");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : c.store.rows(table)) {
            if (unitCode.equals(row.getString(unitKey))) rows.add(row);
        }
        return rows;
    }

    /** The caller's row whose key equals value; refused with the message when there is none. */
    private static JSONObject mine(Call c, String table, String unitKey, String key, String value, String missing) {
        for (JSONObject row : unitRows(c, table, unitKey)) {
            if (value.equals(row.getString(key))) return row;
        }
        throw new Refusal(missing);
    }

    /** A new code that no seeded or added row of the table has. */
    private static String newId(Call c, String prefix, String table, String key) {
        String id;
        do {
            id = c.store.nextId(prefix);
        } while (c.store.find(table, key, id) != null);
        return id;
    }

    /** The dictionary name of a value, or "" when the dictionary has none. */
    private static String name(Call c, String type, String value) {
        for (JSONObject row : c.store.rows("dictionary")) {
            if (type.equalsIgnoreCase(row.getString("type")) && String.valueOf(value).equals(row.getString("value"))) {
                return row.getString("name");
            }
        }
        return "";
    }

    /** The dictionary value of a name, or "" when the dictionary has none. */
    private static String value(Call c, String type, String name) {
        for (JSONObject row : c.store.rows("dictionary")) {
            if (type.equalsIgnoreCase(row.getString("type")) && String.valueOf(name).equals(row.getString("name"))) {
                return row.getString("value");
            }
        }
        return "";
    }

    /** A number filter; the default when not given. */
    private static double number(Call c, String key, double none) {
        if (c.opt(key).isEmpty()) return none;
        try {
            return Double.parseDouble(c.opt(key));
        } catch (NumberFormatException e) {
            throw new Refusal("筛选条件请输入数字");
        }
    }

    /** A stored number; 0 when the form sent none or text. */
    private static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Whether a car is listed under a review state, asked with n_clzt. 停止运输 is an operations-approved
     * car that stands still: "7" asks for the approved cars (5 and 7) and n_clzt tells running (1..5)
     * from stopped (6); the bind-car picker asks "7" with every n_clzt.
     */
    private static boolean inState(JSONObject car, String state, String runStates) {
        String carState = car.getString("n_shzt");
        boolean stateOk = state.isEmpty() || state.equals(carState) || "7".equals(state) && "5".equals(carState);
        return stateOk && (runStates.isEmpty() || ("," + runStates + ",").contains("," + car.getString("n_clzt") + ","));
    }

    /** {total: all rows, size, list: [{value, num}] for every state, counting the rows in it}. */
    private static JSONObject counts(List<JSONObject> rows, String[] states, String totalKey,
                                     BiPredicate<JSONObject, String> inState) {
        List<JSONObject> list = new ArrayList<>();
        for (String state : states) {
            int num = 0;
            for (JSONObject row : rows) {
                if (inState.test(row, state)) num++;
            }
            JSONObject item = new JSONObject();
            item.put("value", state);
            item.put("num", num);
            list.add(item);
        }
        JSONObject data = new JSONObject();
        data.put(totalKey, rows.size());
        data.put("size", list.size());
        data.put("list", list);
        return data;
    }

    private static void unbind(JSONObject device) {
        device.put("c_bdcldm", "");
        device.put("c_bdclcp", "");
        device.put("d_bdsj", "");
    }
}
