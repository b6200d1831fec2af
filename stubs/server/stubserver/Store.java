// Part of the stand-in server: the in-memory store, seeded from the seed/*.json files beside this class.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    private static final String[] SEEDS = {"account", "dispatch", "fleet", "work", "monitor"};
    private final JSONObject root = new JSONObject();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private int lastId = 1000;

    Store() {
        for (String seed : SEEDS) {
            InputStream in = Store.class.getResourceAsStream("seed/" + seed + ".json");
            if (in == null) continue;
            try {
                root.putAll(JSON.parseObject(new String(StubServer.readAll(in), StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        resolveTimes();
    }

    /** Seed times written as "now", "now-90" or "now+30" (minutes from the load) become "yyyy-MM-dd HH:mm:ss". */
    private void resolveTimes() {
        long load = System.currentTimeMillis();
        for (String table : root.keySet()) {
            if (!(root.get(table) instanceof JSONArray)) continue;
            for (JSONObject row : rows(table)) {
                for (Map.Entry<String, Object> e : row.entrySet()) {
                    String v = String.valueOf(e.getValue());
                    if (!v.matches("now([+-]\\d+)?")) continue;
                    long minutes = v.length() == 3 ? 0 : Long.parseLong(v.substring(3));
                    e.setValue(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(load + minutes * 60000)));
                }
            }
        }
    }

    /** The rows of a table (created empty when absent); changes to them are kept. */
    public synchronized List<JSONObject> rows(String table) {
        JSONArray array = root.getJSONArray(table);
        if (array == null) {
            array = new JSONArray();
            root.put(table, array);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) rows.add(array.getJSONObject(i));
        return rows;
    }

    public synchronized void add(String table, JSONObject row) {
        rows(table);
        root.getJSONArray(table).add(row);
    }

    public synchronized boolean remove(String table, JSONObject row) {
        return rows(table).size() > 0 && root.getJSONArray(table).remove(row);
    }

    /** The first row whose key equals value, or null. */
    public synchronized JSONObject find(String table, String key, String value) {
        for (JSONObject row : rows(table)) {
            if (value != null && value.equals(row.getString(key))) return row;
        }
        return null;
    }

    /** A new id, unique in this store. */
    synchronized String nextId(String prefix) {
        return prefix + (++lastId);
    }

    /** Issues a token for the user (a row of "users"). */
    synchronized String login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("account"));
        return token;
    }

    synchronized void logout(String token) {
        tokens.remove(token);
    }

    /** Drops every token of an account (after a password change). */
    synchronized void dropTokens(String account) {
        tokens.values().removeIf(account::equals);
    }

    public synchronized JSONObject tokenUser(String token) {
        String account = token == null ? null : tokens.get(token);
        return account == null ? null : find("users", "account", account);
    }

    /** Stores an uploaded picture and returns its id. */
    synchronized String putPicture(byte[] bytes) {
        String id = nextId("P");
        pictures.put(id, bytes);
        return id;
    }

    /** A stored picture, else a seeded one (pics/ID.png beside this class), else null. */
    public synchronized byte[] picture(String id) {
        if (id == null) return null;
        if (pictures.containsKey(id)) return pictures.get(id);
        InputStream in = Store.class.getResourceAsStream("pics/" + id + ".png");
        try {
            return in == null ? null : StubServer.readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
