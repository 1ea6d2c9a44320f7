/*
 * Lays out children from left to right and starts a new row when the next child would pass the
 * right padding edge. onMeasure measures the children and calls compute, which stores each child's
 * rectangle in its tag and returns the overall wrapped size. onLayout only applies those tags, so
 * it depends on onMeasure having run first. Child layout params are cast to MarginLayoutParams.
 */
package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FlowLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		// Right limit for rows: the spec width minus the right padding.
		int weightWidth = widthSpecSize - getPaddingRight();
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		Map<String, Integer> map = compute(weightWidth);
		int allChildWidthSpec = widthSpecSize;
		// Under AT_MOST or UNSPECIFIED the width shrinks to fit the content; only EXACTLY keeps
		// the spec width.
		switch (widthSpecMode) {
		case MeasureSpec.AT_MOST:
			allChildWidthSpec = map.get("allChildWidth");
			break;
		case MeasureSpec.EXACTLY:
			break;
		default:
			allChildWidthSpec = map.get("allChildWidth");
			break;
		}
		int allChildHeightSpec;
		switch (heightSpecMode) {
		case MeasureSpec.AT_MOST:
			allChildHeightSpec = map.get("allChildHeight");
			break;
		case MeasureSpec.EXACTLY:
			allChildHeightSpec = heightSpecSize;
			break;
		default:
			allChildHeightSpec = map.get("allChildHeight");
			break;
		}
		setMeasuredDimension(allChildWidthSpec, allChildHeightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View childView = this.getChildAt(i);
			// The tag written by compute; it replaces any other tag set on the child.
			Rect rect = (Rect) getChildAt(i).getTag();
			childView.layout(rect.left, rect.top, rect.right, rect.bottom);
		}
	}

	// 计算每个子视图的位置（存入tag）以及整体宽高
	private Map<String, Integer> compute(int weightWidth) {
		// Stays true while no child wraps, and then the reported width is the end of the single
		// row; otherwise it is the full available width.
		boolean isFirstLine = true;
		int allChildWidth = getPaddingLeft();
		int allChildHeight = getPaddingTop();
		int lineMaxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View childView = this.getChildAt(i);
			int childWidth = childView.getMeasuredWidth();
			int childHeight = childView.getMeasuredHeight();
			MarginLayoutParams params = (MarginLayoutParams) childView.getLayoutParams();
			// Margins count toward a child's footprint but are left out of its rectangle below.
			childWidth = childWidth + params.leftMargin + params.rightMargin;
			childHeight = childHeight + params.topMargin + params.bottomMargin;
			// Taken after the wrap test, so a wrapping child only raises the height of its own row.
			if (allChildWidth + childWidth > weightWidth) {
				// After a wrap the running width restarts at the left padding, as for the first row.
				allChildWidth = getPaddingLeft();
				allChildHeight += lineMaxHeight;
				lineMaxHeight = childHeight;
				isFirstLine = false;
			}
			lineMaxHeight = Math.max(lineMaxHeight, childHeight);
			allChildWidth += childWidth;
			// E.g. left padding 10 and a 100px child with 5px side margins: footprint 110, running
			// width 120, rectangle from 15 to 115.
			childView.setTag(new Rect(allChildWidth - childWidth + params.leftMargin,
					allChildHeight + params.topMargin,
					allChildWidth - params.rightMargin,
					allChildHeight + childHeight - params.bottomMargin));
		}
		Map<String, Integer> map = new HashMap<String, Integer>();
		if (isFirstLine) {
			map.put("allChildWidth", allChildWidth);
		} else {// 其他行，左布局
			map.put("allChildWidth", weightWidth);
		}
		// Height is the top padding plus all completed rows, plus the last row's height and the
		// bottom padding.
		map.put("allChildHeight", allChildHeight + lineMaxHeight + getPaddingBottom());
		return map;
	}
}
