/*
 * A TextView that applies a font loaded from the app's assets, except in the layout editor. The
 * Typeface sits in a static field, so the asset is read once per process and shared by every
 * instance.
 */
package com.evnelio.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class Textview_Proximanova_Content extends TextView {
	private static Typeface typefaceEup;
    

	public Textview_Proximanova_Content(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// isInEditMode() is true in the layout preview, so init() and its asset read are skipped
		// there.
		if (!isInEditMode()) {
			init();
		}
	}

	public Textview_Proximanova_Content(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			init();
		}
	}

	public Textview_Proximanova_Content(Context context) {
		super(context);
		if (!isInEditMode()) {
			init();
		}
	}

	public void init() {
			if (typefaceEup == null) {
				typefaceEup = Typeface.createFromAsset(getContext().getAssets(),
						"fonts/UbuntuLight.ttf");
			}
			setTypeface(typefaceEup);

	}

}
