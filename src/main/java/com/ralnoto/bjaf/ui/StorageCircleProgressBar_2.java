/*
 * Draws a ring-shaped progress indicator: a full background ring (skipped when the view has a
 * background drawable), a progress arc that starts at the top and sweeps mCurrent/mMax of 360
 * degrees, and a filled dot at each end of that arc. Measuring records the background drawable and
 * the center point, onSizeChanged has the inner attribute object fit the oval inside the view, and
 * onDraw uses both results. setMax and setProgress clamp their values so progress stays within
 * 0..max, then request a redraw.
 */
package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ralnoto.bjaf.utils.DimenUtil;

/**
 * 
 * 自定义圆环进度
 * 
 */
public class StorageCircleProgressBar_2 extends View {
	private static final int DEFAULT_PAINT_COLOR = 0xff306bff;// 圆圈颜色
	/**
	 * With the single-argument constructor, progressBarWidth keeps this value for the dot size
	 * while the paints keep the attribute's initial width of 0.
	 */
	private static final int DEFAULT_PAINT_WIDTH = 6;// 圆环的宽度
	private static final int DEFAULT_INSIDE_INDENT = 4;// 内缩量 px

	private static final int DEFAULT_MAX_VALUE = 100;

	private static final int PROGRES_PAINT_COLOR = 0XFF56C5FF;

	// 圆环的宽度
	private int progressBarWidth = DEFAULT_PAINT_WIDTH;

	private CustomCircleAttribute mCircleAttribute = new CustomCircleAttribute();

	private Drawable mBackgroundPicture = null;

	private int mMax = DEFAULT_MAX_VALUE;

	private int mCurrent = 0;

	/**
	 * Filled during measuring and read only when placing the end dots.
	 */
	private int[] centerPoint = new int[2];

	public StorageCircleProgressBar_2(Context context) {
		super(context);
	}

	public StorageCircleProgressBar_2(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 设置最大值
		this.mMax = DEFAULT_MAX_VALUE;
		// 设置圆圈宽度
		this.progressBarWidth = DimenUtil.dp2px(context, 8);
		// Must be set before the first resize, because resize insets the oval by half of
		// paintWidth so the stroke is not cut off at the view's edges.
		this.mCircleAttribute.setPaintWidth(this.progressBarWidth);
		this.mCircleAttribute.setPaintColor(DEFAULT_PAINT_COLOR);
		// A non-zero indent makes resize ignore the view's padding.
		this.mCircleAttribute.insideIndent = DEFAULT_INSIDE_INDENT;

	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Stored here so that onDraw can skip the background ring whenever a background drawable
		// exists.
		mBackgroundPicture = getBackground();
		if (mBackgroundPicture != null) {
			// With a background, the drawable's minimum size becomes the wanted size, which
			// resolveSize then fits to the parent's constraints.
			widthSize = mBackgroundPicture.getMinimumWidth();
			heightSize = mBackgroundPicture.getMinimumHeight();
		}
		// 使用这两个方法，我们可以让控件自由适应大小
		widthSize = resolveSize(widthSize, widthMeasureSpec);
		heightSize = resolveSize(heightSize, heightMeasureSpec);

		// 在计算控件的宽度和高度信息的时候我们会调用setMeasureDimension
		// 来保存这些数据
		setMeasuredDimension(widthSize, heightSize);

		initValues();
	}

	// 计算中心点
	private void initValues() {
		// Uses the measured size, while the oval uses the size given to onSizeChanged, so the dots
		// land on the ring only when the two sizes agree.
		this.centerPoint[0] = getMeasuredWidth() / 2;
		this.centerPoint[1] = getMeasuredHeight() / 2;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 计算出正方形的四个顶点
		this.mCircleAttribute.resize(w, h);

	}

	@Override
	public void onDraw(Canvas canvas) {
		// Draw order is background ring, progress arc, then both end dots. The arc's sweep is
		// progress over max times 360, e.g. 25/100 gives 90 degrees.
		super.onDraw(canvas);
		// 没有背景图片时绘制背景圆
		if (null == mBackgroundPicture) {
			// Full sweep with useCenter=false; with the STROKE style set in CustomCircleAttribute
			// this strokes only the ring. Only drawn
			// when measurement found no background drawable.
			canvas.drawArc(mCircleAttribute.roundOval, 0, 360, false, mCircleAttribute.backgroundPainter);
		}
		// 通过进度计算出扇形的角度
		float arcDegress = ((float) mCurrent / (float) mMax) * 360;

		// 绘制进度圆弧
		canvas.drawArc(mCircleAttribute.roundOval, mCircleAttribute.startDegrees, arcDegress, false,
				mCircleAttribute.progressPainter);

		// 绘制两端的圆点
		drawArcRoune((int) (mCircleAttribute.roundOval.right - mCircleAttribute.roundOval.left) / 2,
				mCircleAttribute.startDegrees, this.progressBarWidth, canvas);
		// The end angle truncates the sweep to whole degrees, e.g. -90 + 90 = 0 puts the dot at
		// the right middle. The radius is half the oval's width, so the dots follow a circle even
		// when the oval is not square.
		drawArcRoune((int) (mCircleAttribute.roundOval.right - mCircleAttribute.roundOval.left) / 2,
				mCircleAttribute.startDegrees + (int) arcDegress, this.progressBarWidth, canvas);
	}

	/**
	 * 
	 * 绘制圆弧圆点
	 * 
	 * @param r
	 *            : 半径
	 * @param angle
	 *            ： 角度
	 * @param lineWidth
	 *            ：线的宽度，会影响点的大小
	 * @param canvas
	 *            ： Canvas
	 */
	private void drawArcRoune(int r, int angle, int lineWidth, Canvas canvas) {

		// Angles are in degrees, with 0 at the right and positive values turning clockwise,
		// because canvas y grows downward.
		int[] _point = getPointFromAngleAndRadius(angle, r);
		// 取出原线条宽度
		float _width = mCircleAttribute.backgroundPainter.getStrokeWidth();
		// 取出原画笔风格
		Paint.Style _style = mCircleAttribute.backgroundPainter.getStyle();
		// The shared background paint is switched to fill and then restored, so the ring still
		// strokes on the next frame. A dot's diameter equals lineWidth, so it rounds off the
		// stroke's end.
		mCircleAttribute.backgroundPainter.setStrokeWidth(0);
		// 将风格设置为填充 才可以画出点
		mCircleAttribute.backgroundPainter.setStyle(Paint.Style.FILL);
		// 画出点（点为实心）
		canvas.drawCircle(_point[0], _point[1], lineWidth / 2, mCircleAttribute.backgroundPainter);
		// 将原线条宽度设置回来
		mCircleAttribute.backgroundPainter.setStrokeWidth(_width);
		// 将原画笔风格设置回来
		mCircleAttribute.backgroundPainter.setStyle(_style);
	}

	/**
	 * 
	 * 计算点的位置
	 * 
	 * @param angle
	 *            : 角度
	 * @param radius
	 *            ： 半径
	 * @return int[] point
	 */
	private int[] getPointFromAngleAndRadius(int angle, int radius) {
		int[] point = new int[2];

		// Example: angle -90, radius 100, center (150,150) gives cos 0 and sin -1, so the point is
		// (150,50), at the top.
		point[0] = (int) (radius * Math.cos(Math.PI * angle / 180) + centerPoint[0]);
		point[1] = (int) (radius * Math.sin(Math.PI * angle / 180) + centerPoint[1]);

		return point;
	}

	/**
	 * 
	 * 设置最大数
	 * 
	 * @param max
	 */
	public synchronized void setMax(int max) {
		// Negative values go to 0 first, then max is raised to the current progress, e.g. current
		// 40 with setMax(30) keeps the max at 40.
		this.mMax = max;
		if (this.mMax < 0) {
			this.mMax = 0;
		}
		if (this.mMax < this.mCurrent) {
			this.mMax = mCurrent;
		}
		invalidate();
	}

	/**
	 * 
	 * 获取最大值
	 * 
	 * @return mMax
	 */
	public synchronized int getMax() {
		return mMax;
	}

	/**
	 * 
	 * 设置进度
	 * 
	 * @param proges
	 */
	public synchronized void setProgress(int proges) {
		// Clamped to 0..mMax, e.g. setProgress(150) with max 100 stores 100.
		this.mCurrent = proges;
		if (this.mCurrent < 0) {
			mCurrent = 0;
		}
		if (this.mCurrent > mMax) {
			this.mCurrent = mMax;
		}
		invalidate();
	}

	/**
	 * 
	 * 获取当前进度
	 * 
	 * @return mCurrent
	 */
	public synchronized int getProgress() {
		return mCurrent;
	}

	@Override
	protected void onDisplayHint(int hint) {
		super.onDisplayHint(hint);
	}

	/**
	 * Not static, so resize can read the enclosing view's padding.
	 */
	class CustomCircleAttribute {

		public Paint progressPainter;// 进度画笔（前景色）

		public Paint backgroundPainter;// 背景画笔

		public RectF roundOval = new RectF(); // 构造一个圆[把圆形融进正方形]

		public int insideIndent = DEFAULT_INSIDE_INDENT;// 内缩量 px 防止圆圈被裁剪

		public int paintWidth = 0;// px

		public int paintColor = DEFAULT_PAINT_COLOR;// 画笔颜色int类型， 如：0Xffffff

		/**
		 * -90 points to the top, because 0 is the right side and angles turn clockwise.
		 */
		public int startDegrees = -90;// 默认从上边开始用画,圆的起始角度。0度表示在当前控件右边的中间位置

		public CustomCircleAttribute() {

			progressPainter = new Paint();
			progressPainter.setAntiAlias(true); // 设置抗锯齿
			progressPainter.setStyle(Paint.Style.STROKE); // 设置画笔样式，空心
			progressPainter.setStrokeWidth(paintWidth);
			progressPainter.setColor(paintColor);

			backgroundPainter = new Paint();
			backgroundPainter.setAntiAlias(true);
			backgroundPainter.setStyle(Paint.Style.STROKE);
			backgroundPainter.setStrokeWidth(paintWidth);
			backgroundPainter.setColor(PROGRES_PAINT_COLOR);
		}

		/**
		 * 
		 * 设置宽度
		 * 
		 * @param paintWidth
		 */
		public void setPaintWidth(int paintWidth) {
			this.paintWidth = paintWidth;
			progressPainter.setStrokeWidth(this.paintWidth);
			backgroundPainter.setStrokeWidth(this.paintWidth);
		}

		/**
		 * 
		 * 设置颜色
		 * 
		 * @param paintColor
		 */
		public void setPaintColor(int paintColor) {
			this.paintColor = paintColor;
			// Only the progress paint changes color, and the background paint keeps
			// PROGRES_PAINT_COLOR.
			progressPainter.setColor(this.paintColor);
		}

		/**
		 * 
		 * 重新设置绘制区域
		 * 
		 * @param width
		 * @param height
		 */
		public void resize(int width, int height) {
			// Example: indent 4, paintWidth 24 and a 200x200 size give the oval (16,16,184,184).
			if (insideIndent != 0) {
				roundOval.set(insideIndent + paintWidth / 2, insideIndent + paintWidth / 2, width - paintWidth / 2 - insideIndent,
						height - paintWidth / 2 - insideIndent);
			} else {
				// Reached only when insideIndent is 0, in which case the padding, not the indent,
				// keeps the ring inside the view.
				int paddingLeft = getPaddingLeft();
				int paddingRight = getPaddingRight();
				int paddingTop = getPaddingTop();
				int paddingBottom = getPaddingBottom();
				roundOval.set(paddingLeft + paintWidth / 2, paddingTop + paintWidth / 2, width - paddingRight - paintWidth / 2,
						height - paddingBottom - paintWidth / 2);// 参数1，2为左、上方向的padding值，右下向左靠，为右下方向的padding值
			}
		}

	}

}
