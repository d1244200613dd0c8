/*
 * Stand-in for the Facebook SDK's login screen (com.facebook.FacebookActivity), written for the
 * Evnelio app. Facebook Login is a sign-in service, so this is a plain stand-in: without a WebView
 * it asks the Facebook OAuth dialog (through Constants.serverUrl, so the stand-in server answers)
 * for a code, which must come back as a redirect to REDIRECT_URI?code=..., and exchanges the code
 * at the Graph API's oauth/access_token for {"access_token":..., "expires_in":...}. It finishes
 * with RESULT_OK and the token, or RESULT_CANCELED and the error, for LoginManager to hand on.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;

import com.evnelio.helper.Constants;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class FacebookActivity extends Activity {

    public static final String EXTRA_PERMISSIONS = "com.facebook.permissions";
    public static final String EXTRA_AUTH_TYPE = "com.facebook.auth_type";
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.access_token";
    public static final String EXTRA_EXPIRES = "com.facebook.expires";
    public static final String EXTRA_ERROR = "com.facebook.error";

    static final String REDIRECT_URI = "fbconnect://success";
    private static final String GRAPH_VERSION = "v10.0";
    private static final String TAG = "FacebookLogin";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        final String permissions = getIntent().getStringExtra(EXTRA_PERMISSIONS);
        final String authType = getIntent().getStringExtra(EXTRA_AUTH_TYPE);
        // The SDK's login shows the dialog to the user in a browser tab, a WebView or the Facebook
        // app; here a background thread makes plain HTTP requests, with no page shown and nothing
        // for the user to type.
        new Thread() {
            @Override
            public void run() {
                final Intent result = new Intent();
                int resultCode;
                try {
                    String code = requestCode(permissions, authType);
                    JSONObject token = exchangeCode(code);
                    result.putExtra(EXTRA_ACCESS_TOKEN, token.getString("access_token"));
                    if (token.has("expires_in")) {
                        result.putExtra(EXTRA_EXPIRES,
                                System.currentTimeMillis() + token.getLong("expires_in") * 1000L);
                    }
                    resultCode = RESULT_OK;
                } catch (Exception e) {
                    Log.e(TAG, "Login failed", e);
                    result.putExtra(EXTRA_ERROR, String.valueOf(e.getMessage()));
                    resultCode = RESULT_CANCELED;
                }
                final int finalResultCode = resultCode;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(finalResultCode, result);
                        finish();
                    }
                });
            }
        }.start();
    }

    private String requestCode(String permissions, String authType) throws IOException {
        // The dialog address carries no client_id, which Facebook's OAuth dialog requires to name
        // the app.
        URL url = new URL(Constants.serverUrl("https://www.facebook.com/dialog/oauth"
                + "?response_type=code&redirect_uri=" + encode(REDIRECT_URI)
                + "&scope=" + encode(permissions) + "&auth_type=" + encode(authType)));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setInstanceFollowRedirects(false);
            int status = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            if (location == null || !location.startsWith(REDIRECT_URI)) {
                throw new IOException("Login dialog answered " + status + " without a redirect");
            }
            Uri redirect = Uri.parse(location);
            String code = redirect.getQueryParameter("code");
            if (code == null) {
                throw new IOException("Login refused: " + redirect.getQueryParameter("error_description"));
            }
            return code;
        } finally {
            connection.disconnect();
        }
    }

    private JSONObject exchangeCode(String code) throws Exception {
        URL url = new URL(Constants.serverUrl("https://graph.facebook.com/" + GRAPH_VERSION
                + "/oauth/access_token"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            // No client_id or client_secret is sent, though Facebook's oauth/access_token endpoint
            // needs them to exchange a code.
            out.write(("redirect_uri=" + encode(REDIRECT_URI) + "&code=" + encode(code)).getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            if (status >= 400) {
                throw new IOException("Token exchange answered " + status + ": " + body.toString("UTF-8"));
            }
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
