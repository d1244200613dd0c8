package com.evnelio.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.evnelio.R;

/**
 * The wait dialog the screens show during network calls and long work: a spinning progress bar
 * beside a message. Callers set the message and cancelability, then show and dismiss it.
 */
public class CustomProgressDialog extends Dialog {

    private TextView messageText;

    public CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_progress);
        messageText = (TextView) findViewById(R.id.custom_progress_message);
    }

    public void setMessage(CharSequence message) {
        messageText.setText(message);
    }
}
