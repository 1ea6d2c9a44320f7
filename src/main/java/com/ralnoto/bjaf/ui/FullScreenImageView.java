/*
 * Image view that stretches each bitmap to the view's exact size without keeping its aspect ratio.
 * setImageBitmap only stores the bitmap and requests layout. The next onLayout builds a scaled
 * copy once and passes it to the parent's setImageBitmap.
 */
package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FullScreenImageView extends AppCompatImageView {
	public static final String TAG = "FullScreenImageView";

	private boolean mLock;
	private Bitmap mBitmap;

	public FullScreenImageView(Context context) {
		this(context, null);
	}

	public FullScreenImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FullScreenImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (mBitmap != null && mLock) {
			// Cleared first so that later layouts do not rescale until a new bitmap arrives.
			mLock = false;

			float w = getWidth();
			float h = getHeight();
			int orgW = mBitmap.getWidth();
			int orgH = mBitmap.getHeight();

			Matrix matrix = new Matrix();
			// Each axis is scaled on its own, e.g. a 200x100 bitmap in a 400x400 view gets scales
			// of 2 and 4.
			float scalewidth = w / orgW;
			float scaleheight = h / orgH;
			matrix.postScale(scalewidth, scaleheight);
			Bitmap newbm = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
			// Calls the parent method directly, bypassing the override, which would store the
			// bitmap and request another layout.
			super.setImageBitmap(newbm);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// Nothing is shown until the next layout pass, which requestLayout schedules here.
		mBitmap = bitmap;
		mLock = true;
		requestLayout();
	}
}
