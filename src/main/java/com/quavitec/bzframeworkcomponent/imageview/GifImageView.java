/*
 * Plays a GIF resource by decoding it into a Movie and redrawing from onDraw, choosing each frame
 * from elapsed uptime. loadGif and restart both go through reset, which stamps the start time and
 * marks the view as playing. Each onDraw then computes the frame time, draws it scaled to the
 * measured size, and posts the next redraw while the view is visible. A play count ends playback,
 * and the OnPlayListener hears start, progress and end.
 */
package com.quavitec.bzframeworkcomponent.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.support.annotation.FloatRange;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.quavitec.bzframeworkcomponent.R;

import java.math.BigDecimal;

/**
 * A {@link GifImageView} is a {@link View} that displays a GIF resource through {@link Movie}.
 * <p/>
 * Use {@link #restart(int)} to start playing the gif.
 * Use {@link #setPercent(float)} to show a certain point of the gif.
 */
public class GifImageView extends AppCompatImageView {
    
    /**
     * Null when nothing is loaded or the resource did not decode as a Movie; onDraw, onMeasure,
     * setPercent and getDuration all check it first.
     */
    private Movie movie;
    
    /**
     * Uptime in ms when play last started; frame time is measured from here.
     */
    private long startTime;
    
    private long pauseOffset;
    private long baseTime;
    private volatile boolean paused;
    private volatile boolean playing;
    // 用来控制动画反演效果的播放方法
    private volatile boolean reversed = false;
    
    private float widthScale = 1f;
    private float heightScale = 1f;
    /**
     * Ratio of movie size to view size, set in onMeasure; drawFrame divides the canvas by it.
     */
    private float scale = 1f;
    
    /**
     * Number of full loops to play; -1 plays without end.
     */
    private int playCount = -1;
    
    // if invisible, pause
    private boolean visible = true;
    
    // GIF执行播放时长
    private int duration;
    
    // GIF播放完毕是否停留在最后一帧
    private boolean endLastFrame = false;
    
    /**
     * Last computed position within the loop: 0 to just under 1 while playing, or the value given
     * to setPercent.
     */
    @FloatRange(from = 0.0, to = 1.0)
    float progress;
    
    private OnPlayListener playListener;
    
    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }
    
    public GifImageView(Context context) {
        this(context, null);
    }
    
    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }
    
    private void readAttributes(Context context, AttributeSet attrs, int defaultStyleId) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GifImageView, defaultStyleId, 0);
        int gif_src = typedArray.getResourceId(R.styleable.GifImageView_gif_src, 0);
        boolean autoPlay = typedArray.getBoolean(R.styleable.GifImageView_auth_play, true);
        playCount = typedArray.getInt(R.styleable.GifImageView_play_count, -1);
        endLastFrame = typedArray.getBoolean(R.styleable.GifImageView_end_last_frame, false);
        if (gif_src > 0) {
            loadGif(gif_src, null);
            // loadGif's reset marks the view as playing, so without autoplay it is stopped here.
            if (autoPlay)
                restart(playCount);
            else
                playing = false;
        }
        typedArray.recycle();
        
        // Movie frames are drawn on a software layer
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }
    
    public void loadGif(int resource, OnPlayListener listener) {
        if (listener != null)
            playListener = listener;
        reset();
        movie = Movie.decodeStream(getResources().openRawResource(resource));
        // If the resource cannot be decoded as a Movie, it is shown as a static bitmap, if it is
        // one. movie stays null, so onDraw adds nothing and onMeasure uses the default measurement.
        if (movie == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resource);
            if (bitmap != null) {
                setImageBitmap(bitmap);
            }
            return;
        }
        // A zero-length movie is timed as 1000 ms, so the division and modulo in
        // getCurrentFrameTime have a non-zero divisor.
        duration = movie.duration() == 0 ? 1000 : movie.duration();
        // Measurement depends on the movie's width and height, so a new layout pass is requested.
        requestLayout();
    }
    
    public void setGifResource(int resId) {
        loadGif(resId, null);
    }
    
    /**
     * Unlike loadGif, this also calls onStart and starts the redraw loop through invalidate.
     */
    public void restart(int playCount) {
        this.playCount = playCount;
        reset();
        if (playListener != null)
            playListener.onStart();
        invalidate();
    }
    
    private void reset() {
        reversed = false;
        startTime = android.os.SystemClock.uptimeMillis();
        paused = false;
        playing = true;
        pauseOffset = 0;
        baseTime = 0;
    }
    
    private int getCurrentFrameTime() {
        if (duration == 0) {
            return 0;
        }
        // 获取开机到当前的毫秒数
        long uptimeMillis = SystemClock.uptimeMillis();
        // 该时间点的播放内容长度(包含之前循环的内容)
        long contentTimeMillis = uptimeMillis - baseTime;
        // Example: duration 1000 and playCount 2 with 2500 ms elapsed gives 2 loops, which ends
        // play; at 1250 ms it gives 1 loop and play goes on.
        int loops = (int) ((contentTimeMillis - startTime) / duration);
        
        if (playCount != -1 && loops >= playCount) {
            playing = false;
            if (playListener != null)
                playListener.onEnd();
            // A finished view shows the last frame if endLastFrame is set, else the first. onEnd
            // fires here, and because playing turns false, onDraw stops asking for new frame
            // times.
            return endLastFrame ? duration : 0;
        }
        // Calculate the correct frame on the GIF depending of current position
        // in time (from beginning to end of the animation)
        float playTimeMillis = (contentTimeMillis - startTime) % duration;
        // With 1250 ms elapsed and duration 1000, the frame time is 250 and progress is 0.25.
        progress = playTimeMillis / duration;
        if (playListener != null && playing) {
            // Progress is rounded to two decimal places, and 0.99 is reported as 1.0, so listeners
            // see 1 near the end of each loop.
            double value = new BigDecimal(progress).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (value == 0.99) value = 1D;
            playListener.onProgress((float) value);
        }
        return (int) playTimeMillis;
    }
    
    public void setPercent(float percent) {
        if (movie == null || duration <= 0)
            return;
        progress = percent;
        // Example: percent 0.5 with duration 1000 shows the frame at 500 ms; while playing, the
        // next onDraw replaces it with the clock-driven time.
        movie.setTime((int) (duration * percent));
        invalidateIfVisible();
        if (playListener != null)
            playListener.onProgress(percent);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null) {
            return;
        }
        // When stopped or paused, the frame last set is redrawn and no further redraw is posted.
        if (paused || !playing) {
            drawFrame(canvas);
        } else {
            if (reversed) {
                int time = getCurrentFrameTime();
                // Reversed play mirrors the time: 250 ms into a 1000 ms loop shows the frame at
                // 750.
                movie.setTime(duration - time);
            } else {
                movie.setTime(getCurrentFrameTime());
            }
            drawFrame(canvas);
            // Posting the next frame here is what keeps the animation running; the loop stops
            // while the view is hidden.
            invalidateIfVisible();
        }
    }
    
    private void drawFrame(Canvas canvas) {
        canvas.save();
        // A scale of 2 halves the movie, so a 200x100 movie in an exact 100x100 view is drawn at
        // 100x50.
        canvas.scale(1f / scale, 1f / scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            
            // horizontal scaling
            if (widthMode == MeasureSpec.EXACTLY) {
                widthScale = (float) movieWidth / (float) widthSize;
            }
            
            // vertical scaling
            if (heightMode == MeasureSpec.EXACTLY) {
                heightScale = (float) movieHeight / (float) heightSize;
            }
            // The larger ratio wins so that both dimensions fit; a dimension not measured EXACTLY
            // keeps its previous ratio, which starts at 1.
            scale = Math.max(widthScale, heightScale);
            int measureModeWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : movieWidth;
            // Without an exact size the view takes the movie's own size, whatever limit the spec
            // carries.
            int measureModeHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : movieHeight;
            setMeasuredDimension(measureModeWidth, measureModeHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    
    private void invalidateIfVisible() {
        if (visible) {
            // Schedules onDraw for the next animation frame; while hidden no frame is posted, and
            // a visibility callback restarts the loop.
            postInvalidateOnAnimation();
        }
    }
    
    public int getDuration() {
        if (movie != null) {
            // Returns the raw Movie duration, which can be 0 where the playback timing uses 1000.
            return movie.duration();
        }
        return 0;
    }
    
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // The screen, view and window visibility callbacks each overwrite visible with the latest
        // state they report.
        visible = screenState == SCREEN_STATE_ON;
        invalidateIfVisible();
    }
    
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }
    
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }
    
    /**
     * onStart comes from restart, onProgress from each playing frame and from setPercent, and
     * onEnd from reaching the play count.
     */
    public interface OnPlayListener {
        /**
         * 播放开始
         */
        void onStart();
        
        /**
         * GIF播放进度
         *
         * @param percent 0.0~1.0
         */
        void onProgress(@FloatRange(from = 0.0, to = 1.0) float percent);
        
        /**
         * 播放结束
         */
        void onEnd();
    }
}
