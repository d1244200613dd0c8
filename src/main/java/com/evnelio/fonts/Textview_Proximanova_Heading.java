/*
 * A TextView that applies a medium-weight font from the app's assets, except in the layout editor.
 * Its static Typeface is cached apart from the Content view's, so the two classes never share a
 * font.
 */
package com.evnelio.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class Textview_Proximanova_Heading extends TextView {
	private static Typeface typefaceEupHeading;

	public Textview_Proximanova_Heading(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			init();
		}
	}

	public Textview_Proximanova_Heading(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			init();
		}
	}

	public Textview_Proximanova_Heading(Context context) {
		super(context);
		if (!isInEditMode()) {
			init();
		}
	}

	public void init() {
			// The asset is read only on the first init() in the process; later instances reuse the
			// cached Typeface.
			if (typefaceEupHeading == null) {
				typefaceEupHeading = Typeface.createFromAsset(getContext().getAssets(),
						"fonts/UbuntuMedium.ttf");
			}
			setTypeface(typefaceEupHeading);


    }

}
