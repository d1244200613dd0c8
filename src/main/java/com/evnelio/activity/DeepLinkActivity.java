/*
 * Turns an incoming link into a launch of the app's normal entry screens. The link's screen and
 * sid query values are forwarded as the deeplink_screen and deeplink_id extras, each only when
 * non-empty, along with from_deeplink set to true. A stored non-empty authorisation token routes
 * to SplashActivity, otherwise to SignInActivity, and this screen then finishes.
 */
package com.evnelio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.evnelio.R;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.preference.MyPreference;

public class DeepLinkActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);
        try{
            Uri uri=getIntent().getData();
            Log.d("DEEPLINK", "_" +uri.toString());
            String screen = uri.getQueryParameter("screen");
            String sid = uri.getQueryParameter("sid");
            Log.d("DEEPLINK", "_" + screen);
            Log.d("DEEPLINK", "_" + sid);
            MyPreference myPreference=new MyPreference(this);
            Intent intent=null;
            if(myPreference.getAuthorisationToken() != null && myPreference.getAuthorisationToken().length() > 0) {
                 intent = new Intent(getApplicationContext(), SplashActivity.class);
            }else{
             intent = new Intent(getApplicationContext(), SignInActivity.class);
            }
            intent.putExtra("from_deeplink", true);
            if (screen != null && screen.length() > 0){
                intent.putExtra("deeplink_screen", screen);
            }
            if (sid != null && sid.length() > 0){
                intent.putExtra("deeplink_id", sid);
            }
            startActivity(intent);
            finish();
        }catch (Exception e){
            // Any exception during routing, including one from an intent that carries no URI,
            // shows an error dialog whose button opens SplashActivity without the link extras.
            CustomDialogs.singleButtonDialogTitlWithCalback(this,"Error","There is some error.",false,"Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(DeepLinkActivity.this, SplashActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
    }
    }
}
