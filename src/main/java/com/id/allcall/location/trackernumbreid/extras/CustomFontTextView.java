/*
 * Text view that applies a typeface loaded from the app's assets, with the font file named through
 * its own XML attribute.
 */
package com.id.allcall.location.trackernumbreid.extras;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                com.id.allcall.location.trackernumbreid.R.styleable.CustomFontTextView);
        // Index 0 is the first attribute of the CustomFontTextView styleable, read as the asset
        // path.
        String fontName = a.getString(0);
        loadFont(context, fontName);
        a.recycle();
    }

    private boolean loadFont(Context context, String fontName) {
        Typeface tf = null;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), fontName);
        } catch (Exception e) {
            Log.e(TextView.class.getSimpleName(), "Could not get typeface: " + e.getMessage());
            return false;
        }

        setTypeface(tf);

        return true;
    }
}
