/*
 * Shows a growing filled circle from the point where a touch was released each time the view is
 * clicked. onTouchEvent records the release point, performClick starts the animator, and each
 * animation frame stores a new radius that onDraw uses to draw the circle. The animator is built
 * in onSizeChanged, so clicks before the first size change draw nothing new.
 */
package com.quavitec.bzframeworkcomponent;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class WaveView extends View
{

	public WaveView(Context context)
	{
		this(context, null);
	}

	public WaveView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public WaveView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		init();
	}

	private void init()
	{
		setClickable(true);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLUE);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		// The radius grows from 0 to the larger side of the view over one second. This is enough
		// to reach any edge from any point along the longer axis.
		animator = ValueAnimator.ofFloat(0f, Math.max(getWidth(), getHeight()));
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{

			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				invalidate();

				radius = (Float) animation.getAnimatedValue();
			}
		});
		animator.setDuration(1000);
	}

	@Override
	public boolean performClick()
	{
		startRippleAnimation();

		return super.performClick();
	}

	private void startRippleAnimation()
	{
		if(animator != null)
		{
			animator.start();
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// After the animation ends, the radius keeps its final value, so the circle stays until
		// the next click restarts it from 0.
		canvas.drawCircle(touchX, touchY, radius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The point is taken on release, which comes before performClick, so the ripple starts
		// where the finger lifted.
		if(MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP)
		{
			touchX = event.getX();
			touchY = event.getY();
		}

		return super.onTouchEvent(event);
	}

	private Paint paint;

	private float touchX;
	private float touchY;
	private ValueAnimator animator;
	private float radius;
}
