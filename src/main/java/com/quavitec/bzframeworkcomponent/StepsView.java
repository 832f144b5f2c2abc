/*
 * Draws a horizontal progress track: a row of circular steps joined by lines, with optional text
 * inside each circle and optional labels below. Steps before arrivedPosition, and the lines
 * between two such steps, use the arrived colour; the rest use the unarrived colour.
 * initAttributes reads everything from the StepsView styleable into fields, and drawGraphic and
 * measureHeight read them back. The number of steps drawn comes from the text and label lists and
 * the optional stepCount together. Fewer than two steps throws while drawing.
 */
package com.quavitec.bzframeworkcomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.quavitec.bzframeworkfoundation.Compatible;
import com.quavitec.bzframeworkfoundation.ScreenInfo;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.GraphicsUtil;

import java.util.ArrayList;
import java.util.List;

public class StepsView extends GraphicalView
{

	public StepsView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public StepsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public StepsView(Context context)
	{
		super(context);
	}

	@Override
	protected void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);

		shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		shapePaint.setStyle(Paint.Style.FILL);

		// Text and label attributes are comma-separated lists. Each non-empty part is appended, so
		// "A,B,C" gives three entries.
		final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StepsView, defStyleAttr, defStyleRes);

		stepCount = ta.getInt(R.styleable.StepsView_numberOfSteps, 0);
		arrivedPosition = ta.getInt(R.styleable.StepsView_arrivedPosition, 0);
		stepRadius = ta.getFloat(R.styleable.StepsView_stepRadius, defaultStepRadius);
		stepWidth = ta.getFloat(R.styleable.StepsView_stepWidth, defaultStepWidth);
		spacing = ta.getFloat(R.styleable.StepsView_space, defaultSpacing);

		arrivedColor = ta.getColor(R.styleable.StepsView_stepArrivedColor, Color.TRANSPARENT);
		unArrivedColor = ta.getColor(R.styleable.StepsView_stepUnArrivedColor, Color.TRANSPARENT);

		String textOrigin = ta.getString(R.styleable.StepsView_text);
		if(!BZUtils.anyEmpty(textOrigin))
		{
			String[] textArray = textOrigin.split(",");
			for(String text : textArray)
			{
				addText(text);
			}
		}
		textColor = ta.getColor(R.styleable.StepsView_textColor, Color.WHITE);
		textSize = Compatible.scaleTextSize(ta.getFloat(R.styleable.StepsView_textSize, 40f));

		String labelOrigin = ta.getString(R.styleable.StepsView_label);
		if(!BZUtils.anyEmpty(labelOrigin))
		{
			String[] labelArray = labelOrigin.split(",");
			for(String label : labelArray)
			{
				addLabel(label);
			}
		}
		labelColor = ta.getColor(R.styleable.StepsView_labelColor, Color.TRANSPARENT);
		labelSize = Compatible.scaleTextSize(ta.getFloat(R.styleable.StepsView_labelSize, 50f));

		stepStyle = ta.getInt(R.styleable.StepsView_stepStyle, 0);

		ta.recycle();

		// Transparent acts as "not set" for these colours, so an explicitly transparent value in
		// XML is also replaced. Arrived falls back to the theme's colorPrimary, then color_theme;
		// the label colour follows the arrived colour; and unarrived falls back to c_999999.
		if(arrivedColor == Color.TRANSPARENT)
		{
			TypedArray tyArray = context.obtainStyledAttributes(new int[]
			{ R.attr.colorPrimary });
			arrivedColor = tyArray.getColor(0, getResources().getColor(R.color.color_theme));
			tyArray.recycle();
		}

		if(labelColor == Color.TRANSPARENT)
		{
			labelColor = arrivedColor;
		}

		if(unArrivedColor == Color.TRANSPARENT)
		{
			unArrivedColor = getResources().getColor(R.color.c_999999);
		}

		if(getPaddingTop() == 0)
		{
			setPadding(getPaddingLeft(), (int) ScreenInfo.pxToDp(10), getPaddingRight(), getPaddingBottom());
		}
	}

	@Override
	protected void drawGraphic(Canvas canvas)
	{
		// If both lists have entries, the smaller size is used, so every drawn step has both a
		// text and a label. Otherwise the non-empty list's size is used. A non-zero stepCount then
		// caps that count, or supplies it when both lists are empty. For example, 4 texts, 3
		// labels and stepCount 5 give 3 steps, while stepCount 2 gives 2.
		int shouldDrawStep = 0;
		if(!BZUtils.isEmptyCollection(texts) && !BZUtils.isEmptyCollection(labels))
		{
			shouldDrawStep = Math.min(BZUtils.sizeOf(texts), BZUtils.sizeOf(labels));
		}
		else
		{
			shouldDrawStep = BZUtils.sizeOf(texts);
			if(shouldDrawStep == 0)
			{
				shouldDrawStep = BZUtils.sizeOf(labels);
			}

		}
		if(stepCount != 0)
		{
			shouldDrawStep = shouldDrawStep == 0 ? stepCount : Math.min(shouldDrawStep, stepCount);
		}
		if(shouldDrawStep < 2)
		{
			throw new IllegalArgumentException("The size must be larger than " + 2 + ".");
		}

		final boolean shouldDrawText = !BZUtils.isEmptyCollection(texts) ? true : false;

		final boolean shouldDrawLabel = !BZUtils.isEmptyCollection(labels) ? true : false;

		// With labels, circles sit just under the top padding to leave room for labels below.
		// Without them, circles are centred vertically.
		final float centerY = shouldDrawLabel ? stepRadius + getPaddingTop() : getHeight() / 2;

		final int paddingLeft = getPaddingLeft();
		final int startCenterX = (int) ((paddingLeft == 0 ? defaultLeftPadding : paddingLeft)
				+ stepRadius);

		final int paddingRight = getPaddingRight();
		final int endCenterX = (int) (getWidth()
				- (paddingRight == 0 ? defaultRightPadding : paddingRight) - stepRadius);

		// cx is the integer gap between centres, and the last step is pinned to endCenterX to
		// absorb the rounding. For example, with start 70, end 330 and 4 steps, cx is 86 and the
		// centres are 70, 156, 242 and 330.
		final int cx = (endCenterX - startCenterX) / (shouldDrawStep - 1);
		for(int i = 0; i < shouldDrawStep; i++)
		{
			final boolean isLastStep = i == shouldDrawStep - 1;
			final int centerX = isLastStep ? endCenterX : cx * i + startCenterX;

			switch(stepStyle)
			{
			case 0:
			case 2:
				shapePaint.setColor(i < arrivedPosition ? arrivedColor : unArrivedColor);
				canvas.drawCircle(centerX, centerY, stepRadius, shapePaint);
			break;
			case 1:
				shapePaint.setColor(i < arrivedPosition ? arrivedColor : unArrivedColor);
				canvas.drawCircle(centerX, centerY, stepRadius, shapePaint);

				// a translucent halo around the last arrived step
				if(i == arrivedPosition - 1)
				{
					shapePaint.setColor(applyAlpha(arrivedColor, 0.2f));
					canvas.drawCircle(centerX, centerY, stepRadius * 1.5f, shapePaint);
				}
			break;
			default:
			break;
			}

			if(shouldDrawText)
			{
				final String text = texts.get(i);
				textPaint.setColor(textColor);
				// Reset on every step because drawLabel changes the shared paint's size and
				// colour.
				textPaint.setTextSize(textSize);

				Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
				// Baseline that centres the glyph metrics inside the circle: circle top at the top
				// padding when labels are shown, otherwise the view's vertical middle.
				final float textCenterY = shouldDrawLabel ? (int) ((stepRadius * 2 - fm.bottom - fm.top) / 2) + getPaddingTop() : (getHeight() - fm.bottom - fm.top)
						/ 2;

				canvas.drawText(text, centerX, textCenterY, textPaint);
			}

			if(!isLastStep)
			{
				shapePaint.setStrokeWidth(stepWidth);
				// A line counts as arrived only when the step it leads to has been reached. With
				// arrivedPosition 2, the line from step 0 to step 1 is arrived and the line from
				// step 1 to step 2 is not.
				shapePaint.setColor(i < arrivedPosition - 1 ? arrivedColor : unArrivedColor);
				// The line runs from this circle's edge to the next centre; the next iteration's
				// circle is drawn over its end.
				canvas.drawLine(stepRadius + centerX, centerY, centerX + cx, centerY, shapePaint);
			}

			if(shouldDrawLabel)
			{
				switch(stepStyle)
				{
				// Style 2 labels only the last arrived step; all other styles label every step.
				case 2:
					if(i == arrivedPosition - 1)
					{
						drawLabel(canvas, centerY, i, centerX);
					}
				break;
				default:
					drawLabel(canvas, centerY, i, centerX);
				break;
				}
			}
		}
	}

	private void drawLabel(Canvas canvas, float centerY, int i, int centerX)
	{
		final String text = labels.get(i);
		textPaint.setColor(i < arrivedPosition ? labelColor : unArrivedColor);
		textPaint.setTextSize(labelSize);

		final float textHeight = GraphicsUtil.getTextHeight(textPaint);
		final float descent = textPaint.getFontMetrics().descent;
		// Baseline such that the label's text height begins spacing below the circle's bottom,
		// using the descent to move from the text's bottom to its baseline.
		final float top = stepRadius + centerY + spacing + textHeight - descent;

		canvas.drawText(text, centerX, top, textPaint);
	}

	public void addLabel(String text)
	{
		addLabel(text, -1);
	}

	/**
	 * A negative index appends; any other index inserts at that position with List.add rules.
	 * Labels affect the measured height, so a layout is requested, while addText only redraws.
	 */
	public void addLabel(String text, int index)
	{
		if(!BZUtils.anyEmpty(text))
		{
			if(labels == null)
			{
				labels = new ArrayList<String>();
			}
			if(index < 0)
			{
				labels.add(text);
			}
			else
			{
				labels.add(index, text);
			}
			requestLayout();
			invalidate();
		}
	}

	public void addText(String text)
	{
		addText(text, -1);
	}

	public void addText(String text, int index)
	{
		if(!BZUtils.anyEmpty(text))
		{
			if(texts == null)
			{
				texts = new ArrayList<String>();
			}
			if(index < 0)
			{
				texts.add(text);
			}
			else
			{
				texts.add(index, text);
			}
			invalidate();
		}
	}

	public void setStepSize(int stepSize)
	{
		this.stepCount = stepSize;
		invalidate();
	}

	public void setArriveStepPosition(int arrivePosition)
	{
		this.arrivedPosition = arrivePosition;
		invalidate();
	}

	public void setSpacing(float spacing)
	{
		this.spacing = spacing;
		requestLayout();
		invalidate();
	}

	public void setStepStyle(int stepStyle)
	{
		this.stepStyle = stepStyle;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	/**
	 * Unless EXACTLY given, the height is the circle diameter plus vertical padding, and when
	 * labels exist, the spacing and label text height. This matches drawLabel's layout.
	 */
	private int measureHeight(int measureSpec)
	{
		int result = 0;
		final int mode = MeasureSpec.getMode(measureSpec);
		final int size = MeasureSpec.getSize(measureSpec);

		if(mode == MeasureSpec.EXACTLY)
		{
			result = size;
		}
		else
		{
			result += stepRadius * 2 + getPaddingTop() + getPaddingBottom();

			if(!BZUtils.isEmptyCollection(labels))
			{
				textPaint.setTextSize(labelSize);
				result += spacing + GraphicsUtil.getTextHeight(textPaint);
			}
		}
		return result;
	}

	private static int applyAlpha(int color, float alpha)
	{
		// Scales only the alpha channel. For example, alpha 255 times 0.2 rounds to 51.
		return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * 20 pixels plus 7 dp converted to pixels.
	 */
	private static final float defaultStepRadius = 20f + ScreenInfo.dpToPx(7);
	private static final float defaultStepWidth = ScreenInfo.dpToPx(2);
	private static final float defaultSpacing = ScreenInfo.dpToPx(5);

	private Paint textPaint;

	private Paint shapePaint;

	private int stepCount;
	private int arrivedPosition;

	private float stepRadius;
	private float stepWidth;

	private int arrivedColor;
	private int unArrivedColor;

	private List<String> texts;
	private float textSize;
	private int textColor;

	private List<String> labels;
	private float labelSize;
	private int labelColor;

	private float spacing;

	private int stepStyle;

	/**
	 * Used in drawGraphic only when the matching padding is 0.
	 */
	private final float defaultLeftPadding = ScreenInfo.pxToDp(50);
	private final float defaultRightPadding = ScreenInfo.pxToDp(50);
}
