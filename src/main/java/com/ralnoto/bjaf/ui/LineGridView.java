/*
 * Draws white grid lines over the cells of a GridView once its children have been drawn. The
 * column count comes from the grid width divided by the first child's width. Each cell gets a
 * right-hand vertical line, a bottom horizontal line, or both, depending on where it sits. A mode
 * flag set through setIsGunBallMode pushes the horizontal lines down to allow for the spacing
 * between rows. Empty slots after the last child still get vertical lines, so a partial last row
 * is drawn as full columns.
 */
package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class LineGridView extends GridView{
	
	/**
	 * When true, dispatchDraw moves each horizontal line down by the accumulated gap between rows;
	 * it is read on every draw, so a change appears at the next redraw.
	 */
	private boolean mIsGunBallMode = false;
	public LineGridView(Context context) {
		super(context);
	}
	public LineGridView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	public LineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
	}

	public void setIsGunBallMode(boolean isGunBallMode){
		mIsGunBallMode = isGunBallMode;
	}

	// Draws white separator lines between the grid cells after the children are drawn.
	protected void dispatchDraw(Canvas canvas){
		super.dispatchDraw(canvas);

		if (mIsGunBallMode){
			View localView = getChildAt(0);
			if (localView == null){
				return;
			}
			// Columns are inferred from the first child, so all cells are taken to be the same
			// width: a 300-pixel grid with 100-pixel cells gives 3.
			int number = getWidth() / localView.getWidth();
			int count = getChildCount();
			// Counts full rows only, so 7 children in 3 columns give 2.
			int row = count / number;

			// Vertical space per row not covered by a cell; for example, height 400, 2 rows and
			// cells 150 high give 50, and the line under row k is pushed down by 50 × k.
			float differentHeight = (float) getHeight() / row - localView.getHeight();
			Paint localPaint = new Paint();
			localPaint.setStyle(Paint.Style.STROKE);
			localPaint.setColor(Color.parseColor("#ffffff"));

			for (int i = 0; i < count; i++) {
				View c = getChildAt(i);
				// The last cell of a row gets only a bottom line, so no vertical line is drawn at
				// the grid's right edge.
				if ((i + 1) % number == 0) {
					if (i / number + 1 == row / 2) {
						canvas.drawLine(c.getLeft(), c.getBottom() + differentHeight * (i / number + 1), c.getRight(),
								c.getBottom() + differentHeight * (i / number + 1), localPaint);
					}else{
						canvas.drawLine(c.getLeft(), c.getBottom() + differentHeight * (i / number + 1), c.getRight(),
								c.getBottom() + differentHeight * (i / number + 1), localPaint);
					}
				} else if ((i + 1) > count - count % number) {
					canvas.drawLine(c.getRight(), c.getTop(), c.getRight(), c.getBottom(), localPaint);
				} else {
					canvas.drawLine(c.getRight(), c.getTop(), c.getRight(), c.getBottom(), localPaint);
					if (i / number + 1 == row / 2) {
						canvas.drawLine(c.getLeft(), c.getBottom() + differentHeight * (i / number + 1), c.getRight(),
								c.getBottom() + differentHeight * (i / number + 1), localPaint);
					}else{
						canvas.drawLine(c.getLeft(), c.getBottom() + differentHeight * (i / number + 1), c.getRight(),
								c.getBottom() + differentHeight * (i / number + 1), localPaint);
					}
				}
			}
			// Fills the empty slots of a partial last row with vertical lines placed one cell
			// width apart, starting at the last child's right edge; 7 children in 3 columns give 2
			// such lines.
			if (count%number != 0) {
				for (int i = 0; i < number - count % number; i++) {
					View temp = getChildAt(count - 1);

					canvas.drawLine(temp.getRight() + temp.getWidth() * i, temp.getTop(),
							temp.getRight() + temp.getWidth() * i,temp.getBottom(), localPaint);
				}
			}
		}else {
			// Same layout as the branch above, but the horizontal lines sit exactly on each cell's
			// bottom edge, with no row-gap offset.
			View localView = getChildAt(0);
			if (localView == null) {
				return;
			}
			int number = getWidth() / localView.getWidth();
			int count = getChildCount();
			Paint localPaint = new Paint();
			localPaint.setStyle(Paint.Style.STROKE);
			localPaint.setColor(Color.parseColor("#ffffff"));

			for (int i = 0; i < count; i++) {
				View c = getChildAt(i);
				if ((i + 1) % number == 0) {
					canvas.drawLine(c.getLeft(), c.getBottom(), c.getRight(),
							c.getBottom(), localPaint);
				} else if ((i + 1) > count - count % number) {
					canvas.drawLine(c.getRight(), c.getTop(), c.getRight(), c.getBottom(), localPaint);
				} else {
					canvas.drawLine(c.getRight(), c.getTop(), c.getRight(), c.getBottom(), localPaint);
					canvas.drawLine(c.getLeft(), c.getBottom(), c.getRight(), c.getBottom(), localPaint);
				}
			}
			if (count % number != 0) {
				for (int i = 0; i < number - count % number; i++) {
					View temp = getChildAt(count - 1);

					canvas.drawLine(temp.getRight() + temp.getWidth() * i, temp.getTop(),
							temp.getRight() + temp.getWidth() * i, temp
									.getBottom(), localPaint);
				}
			}
		}
	}
}
