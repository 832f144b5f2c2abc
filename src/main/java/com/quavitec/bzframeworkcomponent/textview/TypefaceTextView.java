package com.quavitec.bzframeworkcomponent.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.quavitec.bzframeworkcomponent.R;

/**
 * TextView drawn with a font from the assets, e.g. the icon font "ultimateIconfont/iconfont.ttf".
 * The font is given by setTypefacePath or the typefacePath attribute; fonts are loaded once.
 */
public class TypefaceTextView extends AppCompatTextView {

    private static final java.util.Map<String, Typeface> TYPEFACES = new java.util.HashMap<>();

    public TypefaceTextView(Context context) {
        this(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
        String path = a.getString(R.styleable.TypefaceTextView_typefacePath);
        a.recycle();
        if (path != null) {
            setTypefacePath(path);
        }
    }

    /**
     * A font file missing from the assets leaves the current typeface.
     */
    public void setTypefacePath(String assetPath) {
        Typeface typeface = TYPEFACES.get(assetPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), assetPath);
            } catch (RuntimeException e) {
                return;
            }
            TYPEFACES.put(assetPath, typeface);
        }
        setTypeface(typeface);
    }
}
