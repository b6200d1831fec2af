// Part of the stand-in server: the handlers of one group of request types (account, session, setup:
// login, logout, dictionary, SMS code, register, password, version, messages, company info).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

class AccountHandlers {
    private static final Random RANDOM = new Random();

    static void register(Map<Integer, Handler> h) {
        h.put(2001, Handler.open(c -> {
            JSONObject user = c.store.find("users", "account", c.need("c_yhzh"));
            if (user == null || !user.getString("password").equals(c.need("c_yhmm"))) {
                throw new Refusal("用户名或密码错误");
            }
            JSONObject bean = new JSONObject();
            bean.put("token", c.store.login(user));
            bean.put("userCode", user.getString("userCode"));
            bean.put("userAccount", user.getString("account"));
            bean.put("userName", user.getString("userName"));
            bean.put("unitCode", user.getString("unitCode"));
            bean.put("unitName", user.getString("unitName"));
            bean.put("systemTime", Store.now());
            bean.put("userPhone", user.getString("phone"));
            return bean;
        }));
        h.put(2002, c -> {
            c.store.logout(c.token);
            return null;
        });
        h.put(2003, c -> {
            JSONObject data = new JSONObject();
            data.put("zdjz", c.store.rows("dictionary"));
            return data;
        });
        h.put(2004, Handler.open(c -> {
            String purpose = c.need("n_yycj");
            String phone = c.need("c_sjhm");
            if ("1".equals(purpose) && c.store.find("users", "account", c.need("c_yhzh")) != null) {
                throw new Refusal("该账号已注册");
            }
            if ("2".equals(purpose) && c.store.find("users", "phone", phone) == null) {
                throw new Refusal("该手机号未注册");
            }
            JSONObject sms = smsCode(c, phone, purpose);
            if (sms == null) {
                sms = new JSONObject();
                sms.put("phone", phone);
                sms.put("purpose", purpose);
                c.store.add("smsCodes", sms);
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            sms.put("code", code);
            // This only prints the new code to standard output, while a real server would send it
            // to the phone by SMS.
            System.out.println("[sms] " + phone + " " + code);
            return null;
        }));
        h.put(2005, Handler.open(c -> {
            String account = c.need("c_sfzh");
            String password = c.need("c_yhmm");
            String phone = c.need("c_sjhm");
            checkCode(c, phone, "1");
            if (c.store.find("users", "account", account) != null) throw new Refusal("该账号已注册");
            JSONObject unit = c.store.find("units", "unitCode", "U001");
            JSONObject user = new JSONObject();
            user.put("account", account);
            user.put("password", password);
            user.put("phone", phone);
            user.put("userCode", c.store.nextId("Y"));
            user.put("userName", account);
            user.put("unitCode", unit.getString("unitCode"));
            user.put("unitName", unit.getString("unitName"));
            c.store.add("users", user);
            return null;
        }));
        h.put(2006, Handler.open(c -> {
            String password = c.need("c_yhmm_new");
            JSONObject user;
            if ("1".equals(c.need("n_yycj"))) {
                user = c.user();
                if (user == null) throw new Refusal(-2, "登录已失效，请重新登录", null);
                if (!user.getString("password").equals(c.opt("c_yhmm_old"))) throw new Refusal("原密码错误");
            } else {
                String phone = c.need("c_sjhm");
                user = c.store.find("users", "phone", phone);
                if (user == null) throw new Refusal("该手机号未注册");
                checkCode(c, phone, "2");
            }
            user.put("password", password);
            c.store.dropTokens(user.getString("account"));
            return null;
        }));
        h.put(2035, Handler.open(c -> {
            JSONObject latest = c.store.rows("appVersion").get(0);
            String url = "http://" + c.host + "/app_wbgly/files/" + latest.getString("url");
            String client = c.need("c_zdbbh");
            if (compareVersions(client, latest.getString("minVersion")) < 0) {
                JSONObject version = new JSONObject();
                version.put("url", url);
                version.put("vername", latest.getString("version"));
                version.put("verupdinfo", latest.getString("notes"));
                JSONObject extra = new JSONObject();
                extra.put("version", version);
                throw new Refusal(6, "当前版本过低，请更新到最新版本", extra);
            }
            JSONObject data = new JSONObject();
            data.put("n_sfyxbb", compareVersions(latest.getString("version"), client) > 0 ? "1" : "0");
            data.put("c_xbblj_wbglyapp", url);
            data.put("c_xbbfbsj_wbglyapp", latest.getString("time"));
            data.put("n_xbbgxnr_wbglyapp", latest.getString("notes"));
            return data;
        }));
        h.put(2007, c -> {
            String account = c.user().getString("account");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : c.store.rows("messages")) {
                if (account.equals(row.getString("account"))) rows.add(row);
            }
            rows.sort((a, b) -> b.getString("d_fssj").compareTo(a.getString("d_fssj")));
            return c.page(rows, 20);
        });
        h.put(2023, c -> {
            JSONObject unit = c.store.find("units", "unitCode", c.user().getString("unitCode"));
            if (unit == null) throw new Refusal("没有企业信息");
            return c.page(Collections.singletonList(unit), 8);
        });
        h.put(2039, c -> {
            String unitCode = c.user().getString("unitCode");
            String name = c.opt("c_glgsmc");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : c.store.rows("companies")) {
                if (unitCode.equals(row.getString("unitCode")) && row.getString("glgsmc").contains(name)) rows.add(row);
            }
            if (rows.isEmpty()) throw new Refusal("没有此关联公司信息");
            return c.page(rows, 8);
        });
    }

    /** The SMS code row of a phone and purpose (n_yycj), or null. */
    private static JSONObject smsCode(Call c, String phone, String purpose) {
        for (JSONObject row : c.store.rows("smsCodes")) {
            if (phone.equals(row.getString("phone")) && purpose.equals(row.getString("purpose"))) return row;
        }
        return null;
    }

    /** Refuses unless c_yzm is the code last sent to the phone for the purpose; a good code is used up. */
    private static void checkCode(Call c, String phone, String purpose) {
        JSONObject sms = smsCode(c, phone, purpose);
        if (sms == null || !sms.getString("code").equals(c.need("c_yzm"))) throw new Refusal("验证码错误");
        c.store.remove("smsCodes", sms);
    }

    /** Compares dotted version numbers ("4.4" < "4.10"). */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].trim()) : 0,
                    i < y.length ? Integer.parseInt(y[i].trim()) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
