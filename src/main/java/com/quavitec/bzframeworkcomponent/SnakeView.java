/*
 * Draws a single row of text items as connected boxes, with rounded outer corners at both ends, a
 * highlighted selected box and an optional triangle arrow, and reports taps on the boxes. onDraw
 * lays the boxes out left to right and records each box's right edge in itemRightEdges.
 * dispatchTouchEvent then uses those edges to find which box a released touch landed in.
 * measureWidth and measureHeight size the view from the same text widths, paddings and triangle
 * length that onDraw uses, so a change to one must be matched in the others. The items list is
 * read only through getItemText and getSnakeSize.
 */
package com.quavitec.bzframeworkcomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quavitec.bzframeworkfoundation.Compatible;
import com.quavitec.bzframeworkfoundation.ScreenInfo;
import com.quavitec.bzframeworkpublic.GraphicsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SnakeView extends View
{

	public SnakeView(Context context)
	{
		this(context, null);
	}

	public SnakeView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SnakeView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		init();
	}

	/**
	 * Sets up paints and derived sizes; textHeight is fixed here from the text paint, so later
	 * changes to its text size would not resize the boxes. With the default gravity 3 the triangle
	 * length starts at 3 dp; gravities 2 and 4 would give 5 dp.
	 */
	private void init()
	{
		items = new ArrayList<String>();
		itemRightEdges = new HashMap<Integer, Float>();

		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(Compatible.scaleTextSize(50f));
		textPaint.setTextAlign(Paint.Align.CENTER);

		labelPaint = new Paint();
		labelPaint.setColor(Color.WHITE);
		labelPaint.setTextSize(Compatible.scaleTextSize(50f));
		labelPaint.setTextAlign(Paint.Align.CENTER);

		shapePaint = new Paint();
		shapePaint.setAntiAlias(true);

		textHeight = (int) GraphicsUtil.getTextHeight(textPaint);

		triangleLength = triangleGravity == 2 || triangleGravity == 4 ? 5 : 3;

		setTriangleLength(triangleLength);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// With no items nothing is drawn, including the triangle.
		if(getSnakeSize() > 0)
		{
			// Edges are rebuilt on every draw, so touch hit-testing always matches the last drawn
			// layout.
			itemRightEdges.clear();
			final float currentStrokeWidth = getSnakeStrokeWidth();
			int itemLeft = 0;
			for(int i = 0; i < getSnakeSize(); i++)
			{
				shapePaint.setColor(Color.BLACK);

				final String text = getItemText(i);
				final float textWidth = GraphicsUtil.getTextWidth(textPaint, text);

				// Java evaluates the arguments left to right, so the rect's left is the old
				// itemLeft and its right is the advanced one, which also becomes the next box's
				// left. For example, with itemLeft 0, textWidth 40 and horizontalPadding 14, this
				// box spans 0 to 68 and the next one starts at 68. The compound assignment
				// truncates to int each time.
				final RectF itemRect = new RectF(itemLeft, 0, (int) (itemLeft += (textWidth + horizontalPadding * 2)), textHeight + verticalPadding * 2);
				itemRightEdges.put(i, itemRect.right);

				shapePaint.setStyle(Paint.Style.FILL);
				// drawItemBackground overrides this colour with the selected or unselected colour.
				shapePaint.setColor(itemColor);
				drawItemBackground(canvas, i, itemRect, shapePaint);

				if(currentStrokeWidth > 0)
				{
					drawItemStroke(canvas, i, itemRect);
				}

				final Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
				// Puts the baseline so the glyphs' top and bottom metrics are centred on the box's
				// vertical middle.
				final float baseLine = (itemRect.bottom + itemRect.top - fm.bottom - fm.top) / 2f;

				if(selectedItem == i)
				{
					textPaint.setColor(selectedTextColor);
				}
				else
				{
					textPaint.setColor(unselectedTextColor);
				}

				canvas.drawText(text, itemRect.centerX(), baseLine, textPaint);
			}
			// Draw the triangle arrow
			shapePaint.setColor(Color.BLACK);
			shapePaint.setStyle(Paint.Style.FILL);
			final Path path = new Path();

			// VISIBLE draws the arrow in black, INVISIBLE still draws it but in a transparent
			// colour, and any other value, such as GONE, ends the draw with no arrow.
			switch(triangleVisibility)
			{
			case View.VISIBLE:
				break;

			case View.INVISIBLE:
				shapePaint.setColor(Color.TRANSPARENT);
				break;

			default:
				return;
			}

			// The three shapes match measureHeight and measureWidth. Gravity 2 points up from
			// above the row to the view's top, 3 points right from the end of the last box, and 4
			// points down below the row. Any other value leaves the path empty.
			switch(triangleGravity)
			{
			case 2:
				path.moveTo(getWidth() / 2 - triangleLength, getHeight() - (verticalPadding + textHeight + triangleLength));
				path.lineTo(getWidth() / 2 + triangleLength, getHeight() - (verticalPadding + textHeight + triangleLength));
				path.lineTo(getWidth() / 2, 0);
				break;

			case 3:
				// After the loop itemLeft is the total width of all boxes, so the arrow's base
				// sits at the right end of the last box.
				path.moveTo(itemLeft, getHeight() / 2 - triangleLength);
				path.lineTo(itemLeft, getHeight() / 2 + triangleLength);
				path.lineTo(itemLeft + triangleLength, getHeight() / 2);
				break;

			case 4:
				path.moveTo(getWidth() / 2 - triangleLength, verticalPadding + textHeight);
				path.lineTo(getWidth() / 2 + triangleLength, verticalPadding + textHeight);
				path.lineTo(getWidth() / 2, verticalPadding + textHeight + triangleLength);
				break;

			default:
				break;
			}

			path.close();
			canvas.drawPath(path, shapePaint);
		}
	}

	/**
	 * The end boxes get round corners only on their outer side. A plain rect, started past the
	 * corner radius and stroke width, fills in the inner corners, and the round rect drawn over
	 * the whole box rounds the outer ones. Middle boxes are plain rects.
	 */
	private void drawItemBackground(Canvas canvas, int index, RectF itemRect, Paint paint)
	{
		if(selectedItem == index)
		{
			paint.setColor(selectedItemColor);
		}
		else
		{
			paint.setColor(itemColor);
		}

		if(index == 0)
		{
			final float left = itemRect.left + cornerRadius;
			canvas.drawRect(getSnakeStrokeWidth() + left, itemRect.top, itemRect.right, itemRect.bottom, paint);
			canvas.drawRoundRect(itemRect, cornerRadius, cornerRadius, paint);
		}
		else if(index == getSnakeSize() - 1)
		{
			canvas.drawRect(itemRect.left, itemRect.top, itemRect.right - cornerRadius - getSnakeStrokeWidth(), itemRect.bottom, paint);
			canvas.drawRoundRect(itemRect, cornerRadius, cornerRadius, paint);
		}
		else
		{
			canvas.drawRect(itemRect, paint);
		}
	}

	/**
	 * Each box draws its own border with a fresh GradientDrawable. The corner radii come in pairs
	 * for top-left, top-right, bottom-right and bottom-left. For every box after the first, the
	 * bounds are moved left by the stroke width so that its left border covers the previous box's
	 * right border instead of doubling it.
	 */
	private void drawItemStroke(Canvas canvas, int index, RectF itemRect)
	{
		final GradientDrawable strokeDrawable = createItemDrawable();
		strokeDrawable.setStroke((int) getSnakeStrokeWidth(), strokeColor);
		strokeDrawable.setBounds((int) itemRect.left, (int) itemRect.top, (int) itemRect.right, (int) itemRect.bottom);

		if(index == 0)
		{
			strokeDrawable.setCornerRadii(new float[]
			{ cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius });
		}
		else if(index == getSnakeSize() - 1)
		{
			strokeDrawable.setBounds((int) (itemRect.left - getSnakeStrokeWidth()), (int) itemRect.top, (int) itemRect.right, (int) itemRect.bottom);

			strokeDrawable.setCornerRadii(new float[]
			{ 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0 });
		}
		else
		{
			strokeDrawable.setBounds((int) (itemRect.left - getSnakeStrokeWidth()), (int) itemRect.top, (int) itemRect.right, (int) itemRect.bottom);
			strokeDrawable.setCornerRadii(new float[]
			{ 0, 0, 0, 0, 0, 0, 0, 0 });
		}
		strokeDrawable.draw(canvas);
	}

	@NonNull
	private GradientDrawable createItemDrawable()
	{
		return new GradientDrawable();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Only ACTION_UP is acted on, but every event is consumed by returning true, so no touch
		// reaches the view's own handlers.
		final float currentX = ev.getX();
		final int action = ev.getAction();

		if(action == MotionEvent.ACTION_UP)
		{
			// Box 0 takes any x left of its right edge. Later boxes need x strictly between the
			// previous and their own right edge, so a release exactly on a boundary selects
			// nothing. The listener fires for each match.
			for(int i = 0; i < itemRightEdges.size(); i++)
			{
				final Float itemRightEdgeWidth = itemRightEdges.get(i);

				if(i == 0)
				{
					if(currentX < itemRightEdgeWidth)
					{
						selectedItem = i;
						if(itemClickListener != null)
						{
							itemClickListener.onItemClick(this, i, getItemText(i));
						}
					}
				}
				else
				{
					final float previousItemRightEdgeWidth = itemRightEdges.get(i - 1);
					if(currentX < itemRightEdgeWidth && currentX > previousItemRightEdgeWidth)
					{
						selectedItem = i;
						if(itemClickListener != null)
						{
							itemClickListener.onItemClick(this, i, getItemText(i));
						}
					}
				}
				invalidate();
			}
		}

		return true;
	}

	public void setOnItemClickListener(OnSnakeItemClickListener itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}

	public int getItemCount()
	{
		return getSnakeSize();
	}

	/**
	 * Gravity changes the measured size (1 and 3 add width, 2 and 4 add height), hence the layout
	 * request.
	 */
	public void setTriangleGravity(int triangleGravity)
	{
		this.triangleGravity = triangleGravity;
		requestLayout();
		invalidate();
	}

	/**
	 * Expects View.VISIBLE, View.INVISIBLE or View.GONE. Only the first two reserve space and draw
	 * a path.
	 */
	public void setTriangleVisibility(int visibility)
	{
		this.triangleVisibility = visibility;
		requestLayout();
	}

	public void setTriangleLength(float length)
	{
		// The argument is in dp and is stored in pixels.
		this.triangleLength = ScreenInfo.dpToPx(length);
		requestLayout();
	}

	public void setSnakeStrokeWidth(float strokeWidth)
	{
		// A width of 0, the default, skips drawItemStroke entirely.
		this.strokeWidth = ScreenInfo.dpToPx(strokeWidth);
		requestLayout();
	}

	public float getSnakeStrokeWidth()
	{
		return strokeWidth;
	}

	public int getCurrentSelectItem()
	{
		return selectedItem;
	}

	public void setHorizontalPadding(int padding)
	{
		this.horizontalPadding = (int) ScreenInfo.dpToPx(padding);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	/**
	 * Unless the width is EXACTLY given, it is the view padding plus each item's text width and
	 * twice horizontalPadding, as in onDraw. Add the triangle length when the arrow takes space
	 * beside the row. Each addition is truncated to int.
	 */
	private int measureWidth(int measureSpec)
	{
		int result = 0;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);

		if(mode == MeasureSpec.EXACTLY)
		{
			result = size;
		}
		else
		{
			result = result + getPaddingLeft() + getPaddingRight();
			int count = getSnakeSize();

			for(int i = 0; i < count; i++)
			{
				String text = getItemText(i);
				result += GraphicsUtil.getTextWidth(textPaint, text) + (horizontalPadding * 2);
			}
			if((triangleVisibility == View.VISIBLE || triangleVisibility == View.INVISIBLE) && (triangleGravity == 1 || triangleGravity == 3))
			{
				result += triangleLength;
			}
		}
		return result;
	}

	private String getItemText(int index)
	{
		return items.get(index);
	}

	private int getSnakeSize()
	{
		return items.size();
	}

	/**
	 * Unless the height is EXACTLY given, it is the padding plus one box height (textHeight plus
	 * twice verticalPadding). Add triangleLength when the arrow sits above or below the row.
	 */
	private int measureHeight(int measureSpec)
	{
		int result = 0;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);

		if(mode == MeasureSpec.EXACTLY)
		{
			result = size;
		}
		else
		{
			result += getPaddingTop() + getPaddingBottom();
			result += verticalPadding * 2 + textHeight;
			if((triangleVisibility == View.VISIBLE || triangleVisibility == View.INVISIBLE) && (triangleGravity == 2 || triangleGravity == 4))
			{
				result += triangleLength;
			}
		}
		return result;
	}

	public static final class Gravity
	{
	}

	public interface OnSnakeItemClickListener
	{
		void onItemClick(SnakeView view, int position, String snakeItemText);
	}

	private Paint textPaint;

	private Paint shapePaint;

	private List<String> items;

	private Paint labelPaint;

	private final int defaultItemStrokeWidth = 3;
	/**
	 * Stored in pixels. It stays 0 until setSnakeStrokeWidth is called.
	 */
	private float strokeWidth;

	private OnSnakeItemClickListener itemClickListener;
	/**
	 * Starts at 0, so the first box is drawn as selected until a tap changes it.
	 */
	private int selectedItem;
	/**
	 * Maps each item index to the x of its box's right edge, as laid out in the last onDraw.
	 */
	private Map<Integer, Float> itemRightEdges;

	private int textHeight;
	private final int defaultItemPadding = 5;
	private int verticalPadding = (int) ScreenInfo.dpToPx(4f);
	private int horizontalPadding = (int) ScreenInfo.dpToPx(7f);

	private int triangleVisibility = View.VISIBLE;
	private float triangleLength;

	private int cornerRadius = (int) ScreenInfo.dpToPx(4f);

	private int strokeColor = Color.WHITE;
	private int itemColor = Color.BLACK;
	/**
	 * With these defaults the selected box has a transparent fill and transparent text.
	 */
	private int selectedItemColor = Color.TRANSPARENT;
	private int unselectedTextColor = Color.WHITE;
	private int selectedTextColor = Color.TRANSPARENT;
	// 1 and 3 place the triangle beside the items, 2 and 4 above or below them
	private int triangleGravity = 3;
}
