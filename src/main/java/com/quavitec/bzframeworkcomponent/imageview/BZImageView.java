/*
 * ImageView that takes its image from layout attributes and can paint a white curved shape over
 * its lower edge. readAttributes runs during construction: a display resource is used only when no
 * drawable was already set, a drawableClass name is built by reflection, and cubicOrientation
 * decides whether setupCubic allocates the path and paint that onDraw uses. setImageResource is
 * routed through BZImageLoader, and that includes the call driven by the display attribute.
 */
package com.quavitec.bzframeworkcomponent.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Constructor;

/**
 * ImageView的扩展
 */
public class BZImageView extends AppCompatImageView {
    
    /**
     * Created only by setupCubic when cubicOrientation is not -1, and kept from then on.
     */
    private Paint paint;
    private Path path;
    
    /**
     * -1 disables the overlay; 3 is the only value onDraw paints anything for.
     */
    private int cubicOrientation;
    
    public BZImageView(Context context) {
        this(context, null);
    }
    
    public BZImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public BZImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }
    
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BZImageView);
        // An existing drawable takes precedence, and the display attribute is then ignored apart
        // from a log line.
        if (getDrawable() != null) {
            BZLogger.d("Suggest use display attr!");
        } else {
            int display = typedArray.getResourceId(R.styleable.BZImageView_display, 0);
            if (display != 0) {
                setImageResource(display);
            }
        }
        // drawableClass names a class that is instantiated by reflection. With no declared
        // constructors, newInstance is used. Otherwise the first declared constructor is called
        // with the Context, or with no arguments if it takes none. Any exception is printed and
        // the view carries on without the drawable.
        String drawableName = typedArray.getString(R.styleable.BZImageView_drawableClass);
        if (drawableName != null) {
            try {
                Class<?> forName = Class.forName(drawableName);
                Constructor<?>[] constructors = forName.getDeclaredConstructors();
                if (BZUtils.isEmpty(constructors)) {
                    setImageDrawable((Drawable) forName.newInstance());
                } else {
                    Constructor<?> constructor = constructors[0];
                    constructor.setAccessible(true);
                    Object instance = constructor.getParameterTypes().length == 0
                            ? constructor.newInstance() : constructor.newInstance(getContext());
                    if (instance instanceof Drawable) {
                        setImageDrawable((Drawable) instance);
                    } else {
                        BZLogger.d("Not match this drawable:" + instance);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A missing attribute gives -1, so setupCubic creates no path or paint.
        cubicOrientation = typedArray.getInt(R.styleable.BZImageView_cubicOrientation, -1);
        setupCubic();
        typedArray.recycle();
    }
    
    @Override
    public void setImageResource(@DrawableRes int resId) {
        // Replaces the platform behaviour: the resource is handed to BZImageLoader with this view
        // as target and DRAWABLE as the load type.
        BZImageLoader.getInstance().load(resId, this, BZImageLoader.LoadType.DRAWABLE);
    }
    
    public void setCubicOrientation(int cubicOrientation) {
        this.cubicOrientation = cubicOrientation;
        // setupCubic runs before invalidate so onDraw has a path and paint; switching back to -1
        // keeps the old objects but draws nothing.
        setupCubic();
        invalidate();
    }
    
    private void setupCubic() {
        if (cubicOrientation != -1) {
            path = new Path();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xffffffff);
            paint.setStyle(Paint.Style.FILL);
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (cubicOrientation) {
            case 3:
                // Baseline of the shape: the height minus 13 units scaled by AutoUtils; everything
                // below it gets filled.
                int hbottom = getHeight() - AutoUtils.getPercentHeightSize(13);
                path.reset();
                path.moveTo(0, hbottom);
                // The curve runs from the left edge to the right edge at the baseline, pulled
                // toward half width and height minus 65 scaled units; that point lies above the
                // baseline, so the curve arches upward.
                path.cubicTo(0, hbottom, getWidth() / 2, getHeight()
                        - AutoUtils.getPercentHeightSize(65), getWidth(), hbottom);
                // Adding the rectangle from baseline to bottom makes the white fill cover the arch
                // plus the full-width band beneath it.
                path.addRect(0, hbottom, getWidth(), getHeight(), Path.Direction.CW);
                canvas.drawPath(path, paint);
                break;
        }
    }
}
