/*
 * Reads and writes the user record, two counters and arbitrary string maps in private shared
 * preferences. The user record lives in one fixed file. getUb rebuilds a bean from that file on
 * each call, and setUb saves each field, replacing the password with a salted PBKDF2 hash that
 * isUserPassword later checks. Writes use commit, so a save has finished when the call returns,
 * and the instance fields only cache the last value read or written.
 */
package com.dradeno.yygk.app.delegate.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dradeno.yygk.app.delegate.model.bean.analysis.UserBean;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * 存用户信息类
 *
 */
public class UserMsgSharedPreference {
    private UserBean ub;
    private Context context;
    private int requestId;
    private int notifyId;

    // 文件名称
    private static final String PREFS_NAME = "E6_XPOST_DELEGATE_USPF";
    private static final String VALUE_TOKEN = "token";
    private static final String VALUE_USER_CODE = "user_code";
    private static final String VALUE_USER_ACCOUNT = "user_account";
    private static final String VALUE_USER_NAME = "user_name";
    private static final String VALUE_UNIT_CODE = "unit_code";
    private static final String VALUE_UNIT_NAME = "unit_name";
    private static final String VALUE_SYSTEM_TIME = "system_time";
    private static final String VALUE_USER_PASSWORD = "user_password";
    private static final String VALUE_USER_PHONE = "user_phone";
    /**
     * Work factor for PBKDF2. The count is not part of the stored string, so changing it makes
     * hashes saved earlier stop matching.
     */
    private static final int PASSWORD_HASH_ITERATIONS = 10000;

    public UserMsgSharedPreference(Context context) {
        this.context = context;
    }

    public UserBean getUb() {

        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Builds a new bean on each call, so callers never get null; missing keys read as empty
        // strings.
        ub = new UserBean();
        ub.setToken(sp.getString(VALUE_TOKEN, ""));
        ub.setUserCode(sp.getString(VALUE_USER_CODE, ""));
        ub.setUserAccount(sp.getString(VALUE_USER_ACCOUNT, ""));
        ub.setUserName(sp.getString(VALUE_USER_NAME, ""));
        ub.setUnitCode(sp.getString(VALUE_UNIT_CODE, ""));
        ub.setUnitName(sp.getString(VALUE_UNIT_NAME, ""));
        ub.setSystemTime(sp.getString(VALUE_SYSTEM_TIME, ""));
        // The password is stored only as a salted hash (see isUserPassword), so the bean carries none.
        ub.setUserPassword("");
        ub.setUserPhone(sp.getString(VALUE_USER_PHONE, ""));
        return ub;
    }

    public void setUb(UserBean ub) {
        // A null bean is ignored and the stored user is kept.
        if (ub != null) {
            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor spEd = sp.edit();
            spEd.putString(VALUE_TOKEN, ub.getToken());
            spEd.putString(VALUE_USER_CODE, ub.getUserCode());
            spEd.putString(VALUE_USER_ACCOUNT, ub.getUserAccount());
            spEd.putString(VALUE_USER_NAME, ub.getUserName());
            spEd.putString(VALUE_UNIT_CODE, ub.getUnitCode());
            spEd.putString(VALUE_UNIT_NAME, ub.getUnitName());
            spEd.putString(VALUE_SYSTEM_TIME, ub.getSystemTime());
            // Each save draws a new salt, so saving the same password twice stores different
            // strings; a null or empty password stores "".
            spEd.putString(VALUE_USER_PASSWORD, hashPassword(ub.getUserPassword()));
            spEd.putString(VALUE_USER_PHONE, ub.getUserPhone());
            spEd.commit();
            this.ub = ub;
        }
    }

    /**
     * Whether the password is the one stored with the user; false when none is stored.
     */
    public boolean isUserPassword(String password) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String stored = sp.getString(VALUE_USER_PASSWORD, "");
        // Base64 has no colon, so a hashed value splits into exactly two parts, while the empty
        // value splits into one and gives false. The candidate is rehashed with the stored salt
        // and compared as a whole string, and the earlier checks stop the decode from running on
        // null or malformed input.
        String[] parts = stored.split(":");
        return password != null && parts.length == 2
                && stored.equals(hashPassword(password, Base64.decode(parts[0], Base64.NO_WRAP)));
    }

    /**
     * A new random salt and the PBKDF2 hash of the password, as "salt:hash" in Base64; "" for no
     * password.
     */
    private static String hashPassword(String password) {
        if (password == null || password.isEmpty()) {
            return "";
        }
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return hashPassword(password, salt);
    }

    private static String hashPassword(String password, byte[] salt) {
        try {
            // A 16-byte salt and a 256-bit key encode to 24 and 44 Base64 characters, so a stored
            // value is 69 characters long.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, PASSWORD_HASH_ITERATIONS, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Wraps the checked exception, thrown when the platform lacks the algorithm, so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public int getRequestId() {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Reads 0 before any setRequestId; the counter lives in the user file, so it persists
        // across launches.
        requestId = sp.getInt("requestId", 0);
        return requestId;
    }

    public void setRequestId(int requestId) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEd = sp.edit();
        spEd.putInt("requestId", requestId);
        spEd.commit();
        this.requestId = requestId;
    }

    public int getNotifyId() {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        notifyId = sp.getInt("notifyId", 0);
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEd = sp.edit();
        spEd.putInt("notifyId", notifyId);
        spEd.commit();
        this.notifyId = notifyId;
    }

    /**
     * 保存配置文件
     */
    public void saveSPreferences(String fileName, Map<String, String> dictionary) {
        // Writes every map entry to the named file in one commit; keys already in the file but
        // absent from the map are kept.
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEd = sp.edit();
        Set<String> set = dictionary.keySet();
        for (String key : set) {
            spEd.putString(key, dictionary.get(key));
        }
        spEd.commit();
    }

    /**
     * 查询配置文件下所有匹配的键的对应的值
     */
    public String[] obtainSPreferences(String fileName, String[] keys) {
        String[] values = null;
        // A null key list returns null; otherwise the array matches keys by position, with "" for
        // any missing key.
        if (keys == null) {
            return values;
        } else {
            values = new String[keys.length];
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            for (int i = 0; i < keys.length; i++) {
                values[i] = sp.getString(keys[i], "");
            }
            return values;
        }
    }
}
