/*
 * Extends ConstraintLayout so that each child declared in XML also carries AutoLayoutInfo.
 * generateLayoutParams supplies params that parse it, and onMeasure has the helper adjust the
 * children with it before constraints are solved.
 */
package com.yc.ycshop.weight;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.utils.AutoLayoutHelper;

/**
 * 自适应ConstraintLayout
 */
public class AutoConstraintLayout extends ConstraintLayout {
	/**
	 * Bound to this layout at field initialisation, before any constructor body runs.
	 */
	private AutoLayoutHelper mHelper = new AutoLayoutHelper(this);

	public AutoConstraintLayout(Context context) {
		super(context);
	}

	public AutoConstraintLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public AutoConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// mHelper.adjustChildren() runs before the normal measure, except in the layout editor preview.
		if (!isInEditMode()) {
			mHelper.adjustChildren();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Layout is left entirely to ConstraintLayout.
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Keeps the ConstraintLayout constraint attributes through super while adding
		// AutoLayoutInfo.
		return new LayoutParams(getContext(), attrs);
	}

	public static class LayoutParams extends ConstraintLayout.LayoutParams implements AutoLayoutHelper.AutoLayoutParams {
		private AutoLayoutInfo mAutoLayoutInfo;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			// Filled only here; params built from a width and height or copied from a source have
			// null info.
			mAutoLayoutInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
		}

		@Override
		public AutoLayoutInfo getAutoLayoutInfo() {
			// Null for params not inflated from XML.
			return mAutoLayoutInfo;
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}

		public LayoutParams(MarginLayoutParams source) {
			super(source);
		}

	}
}
