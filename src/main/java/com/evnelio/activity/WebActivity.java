/*
 * Shows a web page named by the "webURL" extra in a WebView, under a toolbar titled by "tabNAME"
 * or a fixed fallback. onCreate reads the extras, then init sets up the WebView, loads the URL
 * through Constants.serverUrl and shows a progress dialog that the WebViewClient dismisses in
 * onPageFinished. With fromTemplate set, the WebView is made square. The close ripple finishes the
 * activity.
 */
package com.evnelio.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomProgressDialog;

public class WebActivity  extends AppCompatActivity implements RippleView.OnRippleCompleteListener {

    WebView webView;
    String url, name;
    /**
     * When true, the WebView height is set to the screen width.
     */
    boolean fromTemplate=false;

    @Override
    public void onComplete(RippleView rippleView) {

        switch (rippleView.getId()){

            case R.id.deleteIcon:
                finish();
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);

        url = getIntent().getStringExtra("webURL");
        name = getIntent().getStringExtra("tabNAME");
        fromTemplate = getIntent().getBooleanExtra("fromTemplate", false);

        init();
    }

    private void init() {

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        if (name!=null && name.length()>0) {

            ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText(name);

        }

        else{
            ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText("ShopApp");
        }

        ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(WebActivity.this);

        webView=(WebView)findViewById(R.id.webView1);
        // JavaScript, DOM storage, wide viewport, content access and plugins are enabled for the
        // loaded pages.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDomStorageEnabled(true);

        webView.loadUrl(Constants.serverUrl(url));

        // Replaces any dialog already showing; progressDialog is the field declared at the end of
        // the class.
        if (progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();

        progressDialog = new CustomProgressDialog(WebActivity.this);

        progressDialog.setMessage(getResources().getString(R.string.wait));
        // Cancelable, so the user can dismiss it during a slow load; onPageFinished then dismisses
        // an already closed dialog.
        progressDialog.setCancelable(true);
        progressDialog.show();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Guide pages are reloaded with the mobile view flag appended. Other URLs
                // return false so the WebView handles them itself.
                if (url.startsWith("https://www.shopapp.example/guides")) {
                    webView.loadUrl(url+"?mobile_app_view=1");
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Dismiss is wrapped so that an exception from it is printed instead of escaping
                // from the page callback.
                try{
                    progressDialog.dismiss();
                }catch (Exception e){

                    e.printStackTrace();

                }
            }

        });


        if (fromTemplate){

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            // Setting the height before the first layout pass gives a square view as wide as the
            // screen, in pixels.
            webView.getLayoutParams().height =width;


        }

        // A default WebChromeClient, with no overridden callbacks.
        webView.setWebChromeClient(new WebChromeClient(){

        });

    }

    protected CustomProgressDialog progressDialog;
}
