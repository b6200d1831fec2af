/*
 * Performs one mutually authenticated TLS form POST per instance on a background thread and
 * reports the result to an IHttpResponse. The constructor reads key-store asset names and
 * passwords from KeyStoreInfo, and httpsPost stores the callback and starts the task.
 * doInBackground builds or reuses a static DefaultHttpClient, sends the form and returns the body.
 * Success is delivered from onPostExecute, while exceptions are posted through the handler, so a
 * request ends in at most one of onSuccess or onFailure.
 */
package com.dradeno.yygk.app.delegate.model.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.dradeno.yygk.app.delegate.views.IHttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public  class MyHttpsClient extends AsyncTask<Object,Void,String> {
    /**
     * Shared by every instance and built only once. timeOut and HTTPS_PORT are read only while it
     * is being built, so changing them afterwards has no effect on it.
     */
    private static HttpClient mHttpClient;
    private static KeyStore keyStore;
    private static KeyStore trustStore;

    private IHttpResponse myHttpsCallBack;
    /**
     * Message code that the handler turns into onFailure.
     */
    private static final int HTTPS_EXCEPTION = 0x101;
    private int timeOut = 30000;
    private Context pContext;

    /**
     * Port registered for the https scheme, which the registry uses for URLs that give no port.
     * Because it is static, setHTTPS_PORT affects every instance.
     */
    private static int HTTPS_PORT = 8443;

    private static final String SCHEME_HTTPS = "https";
    private static final String KEY_STORE_TYPE_P12 = "PKCS12";
    private static final String KEY_STORE_TYPE_BKS = "BKS";

    private KeyStoreInfo keyStoreInfo;
    /**
     * These statics are overwritten by every constructor with the values from the native getters.
     */
    private static String key_store_client2server = "";  //秘钥库
    private static String key_store_server2client = "";                      //信任库
    private static String pwd_client2server = "";   //秘钥库密码
    private static String pwd_server2client = "";                  //信任库密码

    /**
     * Bound to the looper of the thread that constructs the task, so failure callbacks run there,
     * normally on the main thread.
     */
    private Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            if(msg.what == HTTPS_EXCEPTION) {
                // An exception without a message sends a null obj.
                String s = String.valueOf(msg.obj);
                myHttpsCallBack.onFailure(s);
            }
        }
    };
    /**
     * Must be called on a thread with a Looper, because the handler field is created during
     * construction.
     */
    public MyHttpsClient(Context pContext) {
        this.pContext = pContext;
        // keyStoreInfo is an instance field that starts out null, so every client creates its own
        // KeyStoreInfo.
        if(keyStoreInfo==null){
            keyStoreInfo=new KeyStoreInfo();
        }
        key_store_client2server= keyStoreInfo.getClientKeyStore();
        key_store_server2client= keyStoreInfo.getServerKeyStore();
        pwd_client2server=keyStoreInfo.getClientKeyPwd();
        pwd_server2client=keyStoreInfo.getServerKeyPwd();
    }

    public int getHTTPS_PORT() {
        return HTTPS_PORT;
    }

    public void setHTTPS_PORT(int hTTPS_PORT) {
        HTTPS_PORT = hTTPS_PORT;
    }

    public IHttpResponse getMyHttpsCallBack() {
        return myHttpsCallBack;
    }

    public void setMyHttpsCallBack(IHttpResponse myHttpsCallBack) {
        this.myHttpsCallBack = myHttpsCallBack;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * Starts the task. An AsyncTask instance can be executed only once, so each request needs a
     * new MyHttpsClient.
     */
    public void httpsPost(String url,Map<String, Object> map,IHttpResponse myHttpsCallBack){
        setMyHttpsCallBack(myHttpsCallBack);
        Object[] params ={url,map};
        this.execute(params);
    }

    /**
     * Synchronized so that concurrent tasks do not build two clients. The client key store is
     * PKCS12 and the trust store is BKS, and both are opened from assets by the names taken from
     * KeyStoreInfo.
     */
    private synchronized HttpClient getHttpClient() throws KeyStoreException, IOException, KeyManagementException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        if(mHttpClient != null) {
            return mHttpClient;
        }
        // only cached once fully configured
        DefaultHttpClient client = new DefaultHttpClient();

        keyStore = KeyStore.getInstance(KEY_STORE_TYPE_P12);
        trustStore = KeyStore.getInstance(KEY_STORE_TYPE_BKS);

        InputStream ksIn = pContext.getResources().getAssets().open(key_store_client2server);

        InputStream tsIn = pContext.getResources().getAssets().open(key_store_server2client);

        keyStore.load(ksIn, pwd_client2server.toCharArray());
        trustStore.load(tsIn, pwd_server2client.toCharArray());
        if(ksIn != null) {
            ksIn.close();
        }
        if(tsIn != null) {
            tsIn.close();
        }

        // Presents the client key for mutual authentication and accepts only servers whose
        // certificates chain to the trust store; strict verification also requires the host name
        // to match the certificate.
        SSLSocketFactory socketFactory = new SSLSocketFactory(keyStore, pwd_client2server, trustStore);
        socketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

        Scheme sch = new Scheme(SCHEME_HTTPS, socketFactory, HTTPS_PORT);

        client.getConnectionManager().getSchemeRegistry().register(sch);

        // Connect and read timeouts share one value: 30000 ms, unless setTimeOut ran before the
        // client was first built.
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeOut);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeOut);

        mHttpClient = client;
        return mHttpClient;
    }
    private String doHttpsPost(String  url, Map<String, Object> data) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException, IOException {
        HttpPost request = new HttpPost(url);
        HttpClient client = getHttpClient();
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        if(data != null) {
            Set<String> keys = data.keySet();
            // Values are cast to String, so a value of any other type throws ClassCastException,
            // which the last catch in doInBackground turns into onFailure.
            for(Iterator i = keys.iterator(); i.hasNext();) {
                String key = (String) i.next();
                pairs.add(new BasicNameValuePair(key, (String) data.get(key)));
            }
        }

        // Sent as an application/x-www-form-urlencoded body in UTF-8.
        request.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));

        HttpResponse httpResponse = client.execute(request);

        int statusCode = httpResponse.getStatusLine().getStatusCode();

        String ret = "";

        // For a status other than 200 the body is discarded and a single-quoted JSON-like string
        // is returned instead; for example, a 404 yields {'httpsCode':'404'}. That string is
        // delivered through onSuccess, so callers must check it for httpsCode. The abort releases
        // the connection without reading the entity.
        if(statusCode == HttpStatus.SC_OK) {
            ret = EntityUtils.toString(httpResponse.getEntity());
        } else {
            ret = "{'httpsCode':'" + statusCode + "'}";
            request.abort();
        }

        return ret;
    }

    @Override
    protected String doInBackground(Object... params) {
        // After an exception this stays null, so the caller gets only onFailure through the
        // handler.
        String ret = null;
        // params[0] is the URL and params[1] the map, in the order httpsPost packs them.
        String url = params[0].toString();
        Map<String, Object> data = (Map<String, Object>) params[1];
        try {
            ret = doHttpsPost(url,data);
        } catch (KeyManagementException e) {
            sendException(e.getMessage());
            e.printStackTrace();
        } catch (KeyStoreException e) {
            sendException(e.getMessage());
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            sendException(e.getMessage());
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            sendException(e.getMessage());
            e.printStackTrace();
        } catch (CertificateException e) {
            sendException(e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            sendException(e.getMessage());
            e.printStackTrace();
        }catch (Exception e) {
            sendException(e.getMessage());
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null result means an exception occurred and onFailure was already posted through the
        // handler.
        if (result != null) {
            myHttpsCallBack.onSuccess(result);
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Posts the message from the background thread instead of calling the callback directly, so
     * onFailure runs on the handler's thread.
     */
    private void sendException(String s) {
        Message msg = new Message();
        msg.what = HTTPS_EXCEPTION;
        msg.obj = s;
        handler.sendMessage(msg);
    }
}
