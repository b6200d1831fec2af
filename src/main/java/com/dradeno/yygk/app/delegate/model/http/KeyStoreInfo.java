/*
 * Exposes key-store asset names, their passwords, key strings and a DES3 key and IV through native
 * methods. These are backed by a library that is loaded when the class is initialized, and a load
 * exception is only logged.
 */
package com.dradeno.yygk.app.delegate.model.http;

import android.util.Log;

public class KeyStoreInfo {
    protected native String getClientKeyPwd();
    protected native String getServerKeyPwd();
    protected native String getClientKeyStore();
    protected native String getServerKeyStore();

    protected native String getMyPrivateKeyStr();
    protected native String getServerPublicKeyStr();

    protected native String getDes3_KEY();
    protected native String getDes3_IV();

    static {
        try {
            System.loadLibrary("keySore");
        }
        catch (Exception e){
            Log.e("keyStore",e.getMessage());
        }
    }
}
