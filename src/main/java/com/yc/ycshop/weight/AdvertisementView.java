/*
 * Shows a splash advertisement: a full-screen image with a skip button in the top-right corner
 * that stays hidden until the image loads. When loading ends, whether it succeeds or fails, a
 * countdown starts that reposts itself through MessageHandler once a second and shows the seconds
 * left on the button. The listener gets true when the image is tapped, and false when the button
 * is tapped or the countdown reaches zero. Each of those paths cancels the pending tick, and
 * detaching from the window cancels it too.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavitec.bzframeworkfoundation.MessageHandler;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.yc.ycshop.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Locale;

/*
 * describe: 开屏广告
 */
public class AdvertisementView extends RelativeLayout implements View.OnClickListener, Runnable {
    public AdvertisementView(Context context) {
        this(context, null);
    }

    public AdvertisementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvertisementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AdvertisementView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Seconds left in the countdown. Starting at 3, the button shows "3s", "2s" and "1s" about a
     * second apart, and the step after "1s" fires the listener roughly three seconds after loading
     * ends.
     */
    private int mTime = 3;
    private ImageView mImageView;
    private Button mBtn;
    private OnAdvertisementChangeListener mListener;

    private void init() {
        Context context = getContext();

        mImageView = new ImageView(context);
        mImageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setOnClickListener(this);
        // This id lets onClick tell the image from the button, which has no id set.
        mImageView.setId(R.id.iv_img);
        addView(mImageView);

        mBtn = new Button(context);
        mBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_666666, getContext().getTheme()));
        // Sizes here are in design pixels. AutoUtils.auto at the end scales them, which is why it
        // runs after the layout, padding and text size are set.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(135, 50);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.topMargin = 70;
        params.rightMargin = 30;

        mBtn.setLayoutParams(params);
        mBtn.setPadding(0, 0, 0, 0);
        mBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25F);
        mBtn.setOnClickListener(this);
        mBtn.setVisibility(GONE);
        UltimateViewHelper.setBackground(mBtn, Color.WHITE, 25, ResourcesCompat.getColor(getResources(), R.color.color_eeeeee, getContext().getTheme()), 1);
        addView(mBtn);

        AutoUtils.auto(mBtn);
    }

    public void setImageResource(String imageResource) {
        BZImageLoader.getInstance().loadImage(imageResource, mImageView, BZImageLoader.LoadType.HTTP, false, new BZImageLoader.BZSimpleImageLoadingListener() {
            @Override
            public void onImageLoadFinish() {
                mBtn.setVisibility(VISIBLE);
                // A delay of 0 runs the first tick at once, so "3s" appears as soon as the image
                // shows.
                MessageHandler.postDelayed(AdvertisementView.this, 0);
            }

            @Override
            public void onImageLoadFailed(Drawable failDrawable) {
                mBtn.setVisibility(GONE);
                // A failed load still runs the countdown, but with the skip button hidden.
                MessageHandler.postDelayed(AdvertisementView.this, 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        MessageHandler.cancel(this);
        // The flag is true only when the image itself was tapped.
        if (mListener != null) mListener.onAdvertisementChange(v.getId() == R.id.iv_img, this);
    }

    public void setOnAdvertisementChangeListener(OnAdvertisementChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void run() {
        if (mTime == 0) {
            // At zero the countdown stops and notifies with false, the same as a tap on the skip
            // button.
            MessageHandler.cancel(this);
            if (mListener != null) mListener.onAdvertisementChange(false, this);
        } else {
            mBtn.setText(String.format(Locale.CHINESE, "跳过 %ds", mTime));
            mTime--;
            MessageHandler.postDelayed(this, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes any pending tick, so run cannot fire after the view has left the window.
        MessageHandler.cancel(this);
    }


    public interface OnAdvertisementChangeListener {
        /**
         * isUri is true only for a tap on the image; it is false for a skip or when the countdown
         * ends.
         */
        void onAdvertisementChange(boolean isUri, AdvertisementView advertisementView);
    }
}
