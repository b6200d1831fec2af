// Part of the stand-in server: one request, with its data, its caller and helpers for the handlers.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

class Call {
    final int type;
    final JSONObject data;
    final String token;
    final Store store;
    private final Map<String, byte[]> form;
    /** The reply's msg. */
    String message = "";
    /** The request's Host header (host:port), for URLs the reply hands out. */
    String host = "";

    Call(int type, JSONObject data, String token, Store store, Map<String, byte[]> form) {
        this.type = type;
        this.data = data;
        this.token = token;
        this.store = store;
        this.form = form;
    }

    /** The logged-in user of the token, or null. */
    JSONObject user() {
        return store.tokenUser(token);
    }

    /** A field that must be given; refused when missing or empty. */
    String need(String key) {
        String value = opt(key);
        if (value.isEmpty()) throw new Refusal("缺少参数" + key);
        return value;
    }

    /** A field, or "" when missing (no filter). */
    String opt(String key) {
        String value = data.getString(key);
        return value == null ? "" : value.trim();
    }

    /** Whether a row's plate holds the plate filter under key, whatever the case of either. */
    boolean plateHas(JSONObject row, String key) {
        String plate = row.getString("c_cph");
        return (plate == null ? "" : plate).toUpperCase().contains(opt(key).toUpperCase());
    }

    /** An uploaded file part, or null. */
    byte[] file(String name) {
        return form.get(name);
    }

    /** {"size": all rows, "list": the page n_ym (1-based) of n_jls rows, else pageSize rows}. */
    JSONObject page(List<JSONObject> rows, int pageSize) {
        int size = opt("n_jls").isEmpty() ? pageSize : Integer.parseInt(opt("n_jls"));
        int page = opt("n_ym").isEmpty() ? 1 : Math.max(1, Integer.parseInt(opt("n_ym")));
        int from = Math.min(rows.size(), (page - 1) * size);
        JSONObject result = new JSONObject();
        result.put("size", rows.size());
        result.put("list", rows.subList(from, Math.min(rows.size(), from + size)));
        return result;
    }
}
