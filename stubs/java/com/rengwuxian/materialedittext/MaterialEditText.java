/*
 * Stand-in for MaterialEditText (com.rengwuxian.materialedittext), written for the Evnelio app
 * from its callers: the served AAR extends the old support library's AppCompatEditText, which the
 * registry does not serve, and the app uses it only as an EditText, so this is AndroidX's
 * AppCompatEditText under the library's name.
 */
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
