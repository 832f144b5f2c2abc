package com.quavitec.bzframeworkcomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Places children left to right and wraps to a new line when the next child does not fit the width
 * inside the padding. Children must carry MarginLayoutParams, or the casts below fail; those added
 * from XML or without params get them.
 */
public class BZFlowLayout extends ViewGroup {

	private final List<List<View>> lineViews = new ArrayList<>();
	private final List<Integer> lineHeights = new ArrayList<>();

	private int horizontalSpacing;
	private int verticalSpacing;

	public BZFlowLayout(Context context) {
		this(context, null);
	}

	public BZFlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BZFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs, defStyle, 0);
	}

	private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BZFlowLayout, defStyleAttr, defStyleRes);
		horizontalSpacing = typedArray.getDimensionPixelOffset(R.styleable.BZFlowLayout_horizontalSpacing, 0);
		verticalSpacing = typedArray.getDimensionPixelOffset(R.styleable.BZFlowLayout_verticalSpacing, 0);
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int viewCount = getChildCount();
		if (viewCount <= 0) {
			// With no children, default View measuring applies and gives the spec size or the
			// minimum size.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int measuredWidth = 0;
		int measuredHeight = 0;
		int lineWidth = 0;
		int lineHeight = 0;

		// 逐个获取子View进行计算布局
		for (int i = 0; i < viewCount; i++) {

			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			LayoutParams lp = child.getLayoutParams();

			// Every child's slot includes horizontalSpacing, but the wrap test leaves out the
			// child's own, as onLayout does. With 300px of content width, 100px children and 10px
			// spacing, two fit (220px) and the third (320px) wraps.
			int childWidth = child.getMeasuredWidth() + ((MarginLayoutParams) lp).leftMargin + ((MarginLayoutParams) lp).rightMargin + horizontalSpacing;
			// A line's height is its tallest slot, with verticalSpacing included.
			int childHeight = child.getMeasuredHeight() + ((MarginLayoutParams) lp).topMargin + ((MarginLayoutParams) lp).bottomMargin + verticalSpacing;
			// A gone child takes no room, as in onLayout.
			if (child.getVisibility() == GONE) {
				childWidth = 0;
				childHeight = 0;
			}

			// 如果计算到当前的宽度则换行
			if (lineWidth + childWidth - horizontalSpacing > widthSize - getPaddingLeft() - getPaddingRight()) {
				measuredWidth = Math.max(measuredWidth, lineWidth);
				measuredHeight += lineHeight;
				// 新的一行从当前控件开始
				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				// 没有换行则累加
				lineWidth = lineWidth + childWidth;
				lineHeight = Math.max(lineHeight, childHeight);// 不换行则选取最大的高度
			}

			// 最后一个控件记录其父布局
			if (i == viewCount - 1) {
				measuredWidth = Math.max(lineWidth, measuredWidth);
				measuredHeight += lineHeight;
			}
		}
		// Only an EXACTLY spec is used as given; otherwise the content size plus padding is
		// reported.
		int realWidth = (widthMode == MeasureSpec.EXACTLY) ? widthSize : measuredWidth + getPaddingLeft() + getPaddingRight();
		int realHeight = (heightMode == MeasureSpec.EXACTLY) ? heightSize : measuredHeight + getPaddingTop() + getPaddingBottom();

		setMeasuredDimension(realWidth, realHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		if (childCount <= 0) {
			return;
		}

		// 重置
		lineViews.clear();
		lineHeights.clear();
		// 获取父容器的宽度
		int selfWidth = getWidth();
		// 记录行高
		int lineHeight = 0;
		// 记录当前行的宽度，便于换行
		int lineWidth = 0;
		// 记录每行所有的子View
		List<View> lineViews = new ArrayList<>();

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			// A gone child joins no line and takes no room.
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = child.getLayoutParams();
			// The wrap test below adds this child's width and horizontal margins to the line width
			// but not its spacing. The spacing enters the line width only after the child joins
			// the line.
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			// 如果已经需要换行
			if (width + lineWidth + ((MarginLayoutParams) lp).leftMargin + ((MarginLayoutParams) lp).rightMargin > selfWidth - getPaddingLeft() - getPaddingRight()) {
				// 记录LineHeight
				lineHeights.add(lineHeight);
				// 记录当前行的Views
				this.lineViews.add(lineViews);
				// 重置行的宽高
				lineWidth = 0;
				// This starts without verticalSpacing, but the max below adds it back for this
				// child.
				lineHeight = height + ((MarginLayoutParams) lp).topMargin + ((MarginLayoutParams) lp).bottomMargin;
				// 重置View集合
				lineViews = new ArrayList<View>();
			}
			lineWidth += width + ((MarginLayoutParams) lp).leftMargin + ((MarginLayoutParams) lp).rightMargin + horizontalSpacing;
			lineHeight = Math.max(lineHeight, height + ((MarginLayoutParams) lp).topMargin + ((MarginLayoutParams) lp).bottomMargin + verticalSpacing);
			lineViews.add(child);
		}
		// 记录最后一行
		lineHeights.add(lineHeight);
		this.lineViews.add(lineViews);

		int curL = getPaddingLeft();
		int curT = getPaddingTop();
		// 得到总行数
		int lineNum = this.lineViews.size();
		for (int i = 0; i < lineNum; i++) {
			// 每一行的所有的View
			lineViews = this.lineViews.get(i);
			lineHeight = lineHeights.get(i);
			// 设置每一个child的位置
			int count = lineViews.size();
			for (int j = 0; j < count; j++) {
				View child = lineViews.get(j);
				// GONE children are not placed and leave no gap.
				if (child.getVisibility() == GONE) {
					continue;
				}
				LayoutParams lp = child.getLayoutParams();
				int childLeft = curL + ((MarginLayoutParams) lp).leftMargin;
				int childTop = curT + ((MarginLayoutParams) lp).topMargin;
				child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
				curL += child.getMeasuredWidth() + ((MarginLayoutParams) lp).leftMargin + ((MarginLayoutParams) lp).rightMargin + horizontalSpacing;
			}
			curL = getPaddingLeft();
			// Lines stack by their recorded height, which includes verticalSpacing.
			curT += lineHeight;
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Gives XML children margins, which the casts in measure and layout require.
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// Children added in code without params get margins too.
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Get horizontal spacing between children.
	 *
	 * @return Horizontal spacing value in pixel (px)
	 */
	public int getHorizontalSpacing() {
		return horizontalSpacing;
	}

	/**
	 * Set horizontal spacing between children.
	 *
	 * @param horizontalSpacing Horizontal spacing value in pixel (px)
	 */
	public void setHorizontalSpacing(int horizontalSpacing) {
		// Takes effect on the next measure and layout; no new pass is requested here.
		this.horizontalSpacing = horizontalSpacing;
	}

	/**
	 * Get vertical spacing between children.
	 *
	 * @return Vertical spacing value in pixel (px)
	 */
	public int getVerticalSpacing() {
		return verticalSpacing;
	}

	/**
	 * Set vertical spacing between children.
	 *
	 * @param verticalSpacing Vertical spacing value in pixel (px)
	 */
	public void setVerticalSpacing(int verticalSpacing) {
		// As with horizontal spacing, no new layout pass is requested here.
		this.verticalSpacing = verticalSpacing;
	}
}
