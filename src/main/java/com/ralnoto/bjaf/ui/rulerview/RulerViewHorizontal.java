/*
 * Shows a horizontal, scrollable time ruler for one day on a RecyclerView. Each item is 320 + zoom
 * pixels wide and stands for ten minutes, and a fixed line at the view's horizontal center marks
 * the current time. onScrolled turns user scrolls into a time. setCurrentTimeMillis and
 * updateCenteLinePostion go the other way, scrolling so a given time sits under the center line,
 * and isAutoScroll lets the first scroll callback after such a programmatic move be skipped. A
 * one-second timer can advance the time, and scrolling past the day's start or end locks scrolling
 * until the user drags back. A two-finger pinch changes zoom in steps of 30, and a selection mode
 * draws two draggable bars whose span stays between one and ten minutes.
 */
package com.ralnoto.bjaf.ui.rulerview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.bjaf.ui.rulerview.bean.OnSelectedTimeListener;
import com.ralnoto.bjaf.ui.rulerview.bean.ScaleMode;
import com.ralnoto.bjaf.ui.rulerview.bean.TimeSlot;
import com.ralnoto.bjaf.ui.rulerview.utils.CUtils;
import com.ralnoto.bjaf.ui.rulerview.utils.DateUtils;
import com.ralnoto.bjaf.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 时间尺滚动组件
 */
public class RulerViewHorizontal extends RecyclerView {
	private static final String			TAG				= "RulerViewHorizontal";
	/**
	 * Added to the base item width of 320 px, so one ten-minute item is 320 + zoom px wide and one
	 * millisecond is (320 + zoom) / 600000 px; onZooming keeps it between -290 and 480.
	 */
	private float						zoom;														// 缩放比例
	/**
	 * Pixel length whose half is the distance from the left edge to the center line: screen height
	 * minus 180 dp at init, then the view width once onSizeChanged runs.
	 */
	private int							mScreenHeight	= 0;
	private int							firstVisableItemPosition = 0;
	private Paint						centerLinePaint	= new Paint();
	private int							centerLineColor	= 0xFF6E9FFF;
	private int							centerLineWidth	= CUtils.dip2px(2);
	private Paint						selectAreaPaint		= new Paint();
	private int							selectTimeBorderColor	= 0xFFFABB64;
	private Paint						vedioArea		= new Paint();
	private int							selectTimeAreaColor		= 0x44FABB64;
	private float						selectTimeStrokeWidth		= CUtils.dip2px(8);
	private Paint						vedioAreaPaint	= new Paint();
	private int							vedioBg			= 0x336E9FFF;
	private RectF						vedioAreaRect	= new RectF();
	/**
	 * True while the next scroll callback is expected to come from code (timer, clamping,
	 * re-centering); onScrolled then consumes it once, resetting it to false instead of
	 * recomputing the time.
	 */
	private boolean						isAutoScroll	= true;
	private ScaleMode					scaleMode		= ScaleMode.KEY_MINUTE;
	private long						currentTimeMillis;
	/**
	 * Half of mScreenHeight divided by px per ms; for example, zoom 0 and 1080 px give 540 / (320
	 * / 600000) = 1,012,500 ms. It must be recomputed whenever zoom or mScreenHeight changes.
	 */
	private int							centerPointDuration;										// 中线点代表的时间段
	private Timer						moveTimer;													// 自动移动计时器
	private Context						context;
	private RulerAdapterHorizontal adapter;
	private MyLinearLayoutManager		manager;
	private OnBarMoveListener			onBarMoveListener;
	private long						leftTime;													// 时间轴偏移后的起始位置的时间值
	/**
	 * Set together with currentTimeMillis, so its day bounds from DateUtils define the range that
	 * scrolling is clamped to.
	 */
	private long						startTimeMillis;											// 本页的系统日期
	/**
	 * Record which day bound a scroll crossed; the touch listener and checkScrollBarSwitch clear
	 * them and turn scrolling back on.
	 */
	private boolean						isOverStart		= false;
	private boolean						isOverEnd		= false;
	/**
	 * x of the last ACTION_DOWN and the latest ACTION_MOVE, compared to tell drag direction.
	 */
	private float						x1				= 0;
	private float						x2				= 0;
	private boolean						isSelectTimeArea;
	/**
	 * 1分钟
	 */
	private long						selectTimeMin	= 60 * 1000;
	/**
	 * 10分钟
	 */
	private long						selectTimeMax	= 600 * 1000;
	private OnSelectedTimeListener		onSelectedTimeListener;
	private List<TimeSlot>				vedioTimeSlot	= new ArrayList<TimeSlot>();
	/**
	 * Handle x positions in view pixels; -1 means not placed yet, and drawSelectTimeArea then
	 * places them 2.5 minutes either side of the center line.
	 */
	private float						selectTimeAreaDistanceLeft		= -1;
	private float						selectTimeAreaDistanceRight		= -1;
	/**
	 * 2*60*60*1000*6 = 43,200,000 ms, the span of the 72 ten-minute items that lie before position
	 * 72, which is today's start.
	 */
	private static final int			TWO_HOUR		= 2 * 60 * 60 * 1000 * 6;
	/**
	 * Ruler height in pixels; onConfigurationChanged sets 50 dp in landscape and 100 dp otherwise
	 * and passes it to the adapter.
	 */
	private int viewHeight = CUtils.dip2px(50);

	public RulerViewHorizontal ( Context context, AttributeSet attrs ) {
		super(context, attrs);

		this.context = context;
		// In the layout editor init is skipped, so manager and adapter stay null there.
		if (!isInEditMode()) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
			LayoutParams lp = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			setLayoutParams(lp);
			a.recycle();
			init(context);
		}
	}

	/**
	 * Switches the layout manager's horizontal scrolling; before init has created the manager the
	 * call only logs.
	 */
	public void setIsCanScrollBar( boolean isCanScrollBar ) {
		LogUtil.d(TAG, "setIsCanScrollBar() called with: isCanScrollBar = [" + isCanScrollBar + "] " +
				"callStackTrack=" + LogUtil.getCallStackTraceInfo());
		if (null != manager){
			manager.setIscanScrollHorizontally(isCanScrollBar);
		}
	}

	/**
	 * 初始化数据
	 */
	private void init ( Context context ) {
		initPaint();

		// The custom manager lets horizontal scrolling be switched off while pinching, selecting,
		// or past a day bound.
		manager = new MyLinearLayoutManager(context);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		setLayoutManager(manager);
		adapter = new RulerAdapterHorizontal(context);
		setAdapter(adapter);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point outSize = new Point();
		wm.getDefaultDisplay().getSize(outSize);

		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		mScreenHeight = dm.heightPixels - CUtils.dip2px(180);
		// zoom is still 0 here, so the center span uses 320 px per ten minutes until a zoom or
		// size change recomputes it.
		centerPointDuration = (int) (mScreenHeight / 2f / ((320 + zoom) / 600000D));
		addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled( RecyclerView recyclerView, int dx, int dy ) {
				super.onScrolled(recyclerView, dx, dy);
				// A callback with no movement carries no new time.
				if (dx == 0 && dy == 0) {
					return;
				}
				if (isAutoScroll){
					isAutoScroll = false;
					return;
				}

				View item = manager.findViewByPosition(manager.findFirstVisibleItemPosition());
				if (item == null){
					return;
				}
				firstVisableItemPosition = manager.findFirstVisibleItemPosition();
				// Absolute scroll offset of the list's left edge in pixels: the hidden part of the
				// first visible item plus every earlier item, each counted as 320 + zoom px.
				int offset = (int) (Math.abs(item.getLeft()) + (firstVisableItemPosition * (320 + zoom)));
				// Converts pixels to ms, adds the span to the center line and subtracts the 12
				// hours position 0 lies before today. At zoom 0, an offset of 23,040 px is 72
				// items = 43,200,000 ms, giving todayStart + centerPointDuration.
				currentTimeMillis = (long) (DateUtils.getTodayStart(startTimeMillis) + offset / ((320 + zoom) / 600000D) + centerPointDuration) - TWO_HOUR;
				// Past either bound, the timer stops and scrolling locks so the fling goes no
				// further; the flags tell the touch listener which drag direction may unlock it.
				if (currentTimeMillis < DateUtils.getTodayStart(startTimeMillis)) {
					closeMove();
					setIsCanScrollBar(false);
					isOverStart = true;
					isOverEnd = false;
				} else if (currentTimeMillis > DateUtils.getTodayEnd(startTimeMillis)) {
					closeMove();
					setIsCanScrollBar(false);
					isOverStart = false;
					isOverEnd = true;
				}
				if (onBarMoveListener != null) {
					onBarMoveListener.onBarMoving(currentTimeMillis);
				}
			}

			@Override
			public void onScrollStateChanged( RecyclerView recyclerView, int newState ) {
				super.onScrollStateChanged(recyclerView, newState);
				// When motion stops, an out-of-range time is clamped to the nearest bound and the
				// list is scrolled there; otherwise the final time is reported.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					isAutoScroll = true;
					LogUtil.i("Scroll", " 当前时间 " + currentTimeMillis);
					if (currentTimeMillis < DateUtils.getTodayStart(startTimeMillis)) {
						if (onBarMoveListener != null) {
							onBarMoveListener.onMoveExceedStartTime();
						}
						setCurrentTimeMillis(DateUtils.getTodayStart(startTimeMillis));
						// Item 72 is today's 00:00; this puts it under the center line.
						toTodayStartPostion();
					} else if (currentTimeMillis > DateUtils.getTodayEnd(startTimeMillis)) {
						if (onBarMoveListener != null) {
							onBarMoveListener.onMoveExceedEndTime();
						}
						setCurrentTimeMillis(DateUtils.getTodayEnd(startTimeMillis));
						toTodayEndPostion();
					}else {
						if (onBarMoveListener != null) {
							onBarMoveListener.onBarMoveFinish(currentTimeMillis);
						}
					}
				} else {
					// Dragging or settling stops the auto-advance timer, so the timer does not
					// move the ruler while the user scrolls.
					closeMove();
				}
			}

		});

		setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch ( View view, MotionEvent motionEvent ) {
				LogUtil.d(TAG, "onTouch() called with: v = [" + view + "], event = [" + motionEvent + "]");
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_MOVE:
						x2 = motionEvent.getX();
						// Dragging right brings earlier times to the center, so it may leave the
						// end bound; dragging left may leave the start bound.
						if (x2 - x1 > 0) {
							if (isOverEnd) {
								if (!manager.canScrollHorizontally()) {
									setIsCanScrollBar(true);
								}
								isOverEnd = false;
							}
						} else {
							if (isOverStart) {
								if (!manager.canScrollHorizontally()) {
									setIsCanScrollBar(true);
								}
								isOverStart = false;
							}
						}
						break;
					case MotionEvent.ACTION_DOWN:
						x1 = motionEvent.getX();
						break;
				}
				if (isSelectTimeArea) {
					if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
						float x = motionEvent.getX();
						// The handle nearer to the finger is the one dragged.
						if (Math.abs(x - selectTimeAreaDistanceLeft) < Math.abs(x - selectTimeAreaDistanceRight)) {
							// Span in ms between the finger and the right handle, stroke width
							// added. At zoom 0, one minute is 32 px and ten minutes 320 px, so the
							// handle follows only while the span stays strictly between those.
							float time = (selectTimeAreaDistanceRight - x + selectTimeStrokeWidth) / ((320 + zoom) / 600000F);
							if (selectTimeMin < time && selectTimeMax > time) {
								selectTimeAreaDistanceLeft = x;
								if (null != onSelectedTimeListener) {
									onSelectedTimeListener.onDragging(getSelectStartTime(), getSelectEndTime());
								}
							} else if (time >= selectTimeMax){
								onSelectedTimeListener.onMaxTime();
							} else if (time <= selectTimeMin){
								onSelectedTimeListener.onMinTime();
							}
						} else {
							// Same check for the right handle, measured from the left handle's
							// outer stroke.
							float time = (x - (selectTimeAreaDistanceLeft + selectTimeStrokeWidth)) / ((320 + zoom) / 600000F);
							if (selectTimeMin < time && selectTimeMax > time) {
								selectTimeAreaDistanceRight = x;
								if (null != onSelectedTimeListener) {
									onSelectedTimeListener.onDragging(getSelectStartTime(), getSelectEndTime());
								}
							} else if (onSelectedTimeListener != null) {
								if (time >= selectTimeMax){
									onSelectedTimeListener.onMaxTime();
								} else if (time <= selectTimeMin){
									onSelectedTimeListener.onMinTime();
								}
							}
						}
						postInvalidate();
					}
				} else {
					// A fresh one-finger down clears pinch state, so a later second finger starts
					// a new pinch.
					if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
						isDouble = false;
					} else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
						// Zooms once the finger distance has changed by more than 5 px since the
						// last step; mScale only gives the direction, since onZooming always steps
						// by 30.
						if (motionEvent.getPointerCount() == 2 && isDouble) {
							afterLenght = getDistance(motionEvent);
							// Keeps the ratio below from dividing by a zero starting distance.
							if (0 == beforeLength) {
								beforeLength = afterLenght;
							}
							float dif = Math.abs(afterLenght - beforeLength);
							if (dif > 5) {
								mScale = afterLenght / beforeLength;
								beforeLength = afterLenght;
								onZooming();
							}
						}
					} else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
						LogUtil.d(TAG, "onTouch: isDouble=" + isDouble);
						// Scrolling comes back 100 ms after a pinch ends; the TimerTask runs off
						// the UI thread, so the change is posted back to it.
						if (isDouble) {
							isAutoScroll = false;
							new Timer().schedule(new TimerTask() {
								@Override
								public void run() {
									LogUtil.d(TAG, "onTouch-TimerTask-run: ");
									post(new Runnable() {
										@Override
										public void run() {
											LogUtil.d(TAG, "onTouch-TimerTask-Runnable-run: ");
											setIsCanScrollBar(true);
										}
									});
								}
							}, 100);
						}
					} else if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
						if (motionEvent.getPointerCount() == 2) {
							setIsCanScrollBar(false);
							// The time under the center is saved so onZooming can re-center on it
							// after each step; returning true consumes the event.
							lastTimeMillis = getCurrentTimeMillis();
							beforeLength = getDistance(motionEvent);
							isDouble = true;
							isAutoScroll = false;
							return true;
						}
					}
				}
				// Returning false lets RecyclerView handle the event as well, so normal drags
				// still scroll.
				return false;
			}
		});
	}

	/**
	 * Without a placed handle the end is 2.5 minutes after the current time. Otherwise the pixel
	 * distance from center to the right bar's inner edge (x minus half the stroke) is converted to
	 * ms and subtracted; a bar right of center gives a negative distance and a later time.
	 */
	public long getSelectEndTime() {
		if (selectTimeAreaDistanceRight == -1) {
			return currentTimeMillis + 2 * 60 * 1000 + 30 * 1000;
		} else {
			return currentTimeMillis - (long) ((getWidth() / 2 - selectTimeAreaDistanceRight + selectTimeStrokeWidth / 2f) / ((320 + zoom) / 600000F));
		}
	}

	/**
	 * Mirror of getSelectEndTime, using the left bar's inner edge (x plus half the stroke).
	 */
	public long getSelectStartTime() {
		if (selectTimeAreaDistanceLeft == -1) {
			return currentTimeMillis - 2 * 60 * 1000 - 30 * 1000;
		} else {
			return currentTimeMillis - (long) ((getWidth() / 2 - selectTimeAreaDistanceLeft - selectTimeStrokeWidth / 2f) / ((320 + zoom) / 600000F));
		}
	}

	public List<TimeSlot> getVedioTimeSlot() {
		return vedioTimeSlot;
	}

	/**
	 * Copies into this view's own list and hands the given list to the adapter.
	 */
	public void setVedioTimeSlot(List<TimeSlot> vedioTimeSlot) {
		this.vedioTimeSlot.clear();
		this.vedioTimeSlot.addAll(vedioTimeSlot);
		adapter.setVedioTimeSlot(vedioTimeSlot);
	}

	private float		mScale;
	private float		beforeLength;
	private float		afterLenght;
	private long		lastTimeMillis;
	private boolean		isDouble;

	/**
	 * e.g. from zoom -270, one step gives -300, within 30 of -320, so zoom becomes -290 and
	 * onMinScale fires, keeping items 30 px wide.
	 */
	private void onZooming( ) {
		if (mScale > 1) {
			zoom += 30;
		} else {
			zoom -= 30;
		}
		// Below -160 the adapter draws hour marks; from -160 up to 480 it draws minute marks.
		if (zoom < -160) {
			scaleMode = ScaleMode.KEY_HOUSE;
			if (Math.abs(zoom + 320) < 30) {
				zoom = -320 + 30;
				if (onBarMoveListener != null) {
					onBarMoveListener.onMinScale();
				}
			}
		} else if (zoom < 480) {
			scaleMode = ScaleMode.KEY_MINUTE;
			isAutoScroll = false;
		} else {
			scaleMode = ScaleMode.KEY_MINUTE;
			zoom = 480;
			if (onBarMoveListener != null) {
				onBarMoveListener.onMaxScale();
			}
		}

		centerPointDuration = (int) (mScreenHeight / 2f / ((320 + zoom) / 600000D));

		// Changing item width moves what lies under the center, so the view re-centers on the time
		// saved when the pinch began.
		setCurrentTimeMillis(lastTimeMillis);
		adapter.setZoom(zoom);
		adapter.setScaleMode(scaleMode);
	}

	private void toTodayStartPostion( ) {
		// Offset p, the center span in px, equals half of mScreenHeight, placing the item's left
		// edge on the center line.
		int p = getOffsetByDuration(centerPointDuration);
		manager.scrollToPositionWithOffset(12 * 6, p);
	}

	private void toTodayEndPostion( ) {
		int p = getOffsetByDuration(centerPointDuration);
		// Item 216 is 72 + 144 ten-minute items, the end of today.
		manager.scrollToPositionWithOffset(12 * 6 * 3, p);
	}

	private int getOffsetByDuration( long duration ) {
		return (int) (duration * ((320 + zoom) / 600000F));
	}

	/**
	 * 获取两个点的距离
	 */
	private float getDistance( MotionEvent motionEvent ) {
		float x = motionEvent.getX(0) - motionEvent.getX(1);
		float y = motionEvent.getY(0) - motionEvent.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Also moves startTimeMillis, so the day that bounds scrolling becomes the day of the given
	 * time.
	 */
	public synchronized void setCurrentTimeMillis( long currentTimeMillis ) {
		this.currentTimeMillis = currentTimeMillis;
		startTimeMillis = currentTimeMillis;
		this.lastTimeMillis = this.currentTimeMillis;
		updateCenteLinePostion();
	}

	/**
	 *更新时间刻度线的位置
	 */
	public void updateCenteLinePostion( ) {
		leftTime = currentTimeMillis - centerPointDuration;
		// Index of the item holding leftTime: six items per hour plus the ten-minute slot, shifted
		// by the 72 items before today; 08:25 gives 48 + 2 + 72 = 122.
		int position = DateUtils.getHour(leftTime) * 6 + DateUtils.getMinute(leftTime) / 10 + 12 * 6;
		// A leftTime on the previous day would index into today, so 144 items are taken off; 23:55
		// the day before gives 215 - 144 = 71.
		if (leftTime < DateUtils.getTodayStart(currentTimeMillis)) {
			position -= 12 * 6 * 2;
		}
		// DateUtils.getMinuteMillisecond(leftTime) converted to pixels; negated and taken modulo
		// the item width, it shifts the item left by less than one item.
		int miaoyingzi = (int) (((320 + zoom) / 600000F) * DateUtils.getMinuteMillisecond(leftTime));
		manager.scrollToPositionWithOffset(position, (int) (-miaoyingzi % (320 + zoom)));
	}

	/**
	 * Restarts a one-second timer; each tick on the UI thread reports the time, adds 1000 ms and
	 * re-scrolls, with isAutoScroll set so onScrolled ignores that scroll.
	 */
	public void openMove( ) {
		isAutoScroll = true;
		if (moveTimer != null) {
			moveTimer.cancel();
			moveTimer = null;
		}
		moveTimer = new Timer();
		moveTimer.schedule(new TimerTask() {

			@Override
			public void run( ) {
				post(new Runnable() {

					@Override
					public void run( ) {
						isAutoScroll = true;
						if (onBarMoveListener != null) {
							onBarMoveListener.onBarMoving(currentTimeMillis);
						}
						currentTimeMillis += 1000;
						updateCenteLinePostion();
					}
				});
			}
		}, 0, 1000);
	}

	public void closeMove( ) {
		isAutoScroll = true;
		if (moveTimer != null) {
			moveTimer.cancel();
		}
	}

	public void checkScrollBarSwitch( ) {
		// Clears the bound lock flags and turns scrolling back on if it was off.
		if (isOverEnd || isOverStart) {
			if (!manager.canScrollHorizontally()) {
				setIsCanScrollBar(true);
			}
			isOverStart = false;
			isOverEnd = false;
		}
	}

	/**
	 * 初始化画笔工具
	 */
	private void initPaint( ) {
		centerLinePaint.setAntiAlias(true);
		centerLinePaint.setStrokeWidth(centerLineWidth);
		centerLinePaint.setColor(centerLineColor);
		selectAreaPaint.setColor(selectTimeBorderColor);
		selectAreaPaint.setAntiAlias(true);
		selectAreaPaint.setStrokeCap(Paint.Cap.ROUND);
		selectAreaPaint.setStyle(Paint.Style.STROKE);
		selectAreaPaint.setStrokeWidth(selectTimeStrokeWidth);
		vedioArea.setColor(selectTimeAreaColor);
		vedioArea.setAntiAlias(true);
		vedioAreaPaint.setAntiAlias(true);
		vedioAreaPaint.setColor(vedioBg);
	}

	@Override
	public void draw( Canvas canvas ) {
		// Overlays are drawn after the list so they sit on top of the items.
		super.draw(canvas);
		drawCenterLine(canvas);
		drawSelectTimeArea(canvas);
	}

	private void drawSelectTimeArea( Canvas canvas ) {
		if (isSelectTimeArea) {
			// A value under 1 catches the -1 sentinel; 150,000 ms (2.5 minutes) either side of
			// center matches the defaults of getSelectStartTime and getSelectEndTime.
			if (selectTimeAreaDistanceLeft < 1) {
				selectTimeAreaDistanceLeft = getWidth() / 2f - (320 + zoom) / 600000F * 150000F - selectTimeStrokeWidth / 2f;
			}
			if (selectTimeAreaDistanceRight < 1) {
				selectTimeAreaDistanceRight = getWidth() / 2f + (320 + zoom) / 600000F * 150000F + selectTimeStrokeWidth / 2f;
			}
			selectAreaPaint.setStrokeWidth(selectTimeStrokeWidth);
			// Bars and fill stop 24 dp above viewHeight.
			canvas.drawLine(selectTimeAreaDistanceLeft, selectTimeStrokeWidth / 2f, selectTimeAreaDistanceLeft, viewHeight -  CUtils.dip2px(12) * 2 - selectTimeStrokeWidth / 2f,
					selectAreaPaint);
			canvas.drawLine(selectTimeAreaDistanceRight, selectTimeStrokeWidth / 2f, selectTimeAreaDistanceRight, viewHeight - CUtils.dip2px(12) * 2 - selectTimeStrokeWidth / 2f,
					selectAreaPaint);
			// Top and bottom lines are one third of the stroke wide and inset by half their width,
			// so their outer edges lie on the area's limits.
			selectAreaPaint.setStrokeWidth(selectTimeStrokeWidth / 3f);

			float top = selectTimeStrokeWidth / 6f;
			canvas.drawLine(selectTimeAreaDistanceLeft, top, selectTimeAreaDistanceRight, top, selectAreaPaint);
			float bottom = viewHeight - CUtils.dip2px(12) * 2 - selectTimeStrokeWidth / 6f;
			canvas.drawLine(selectTimeAreaDistanceLeft, bottom, selectTimeAreaDistanceRight, bottom,
					selectAreaPaint);
			canvas.drawRect(selectTimeAreaDistanceLeft, 0, selectTimeAreaDistanceRight, viewHeight - CUtils.dip2px(12) * 2, vedioArea);
			// The span is reported on every frame while selecting.
			onSelectedTimeListener.onDragging(getSelectStartTime(), getSelectEndTime());
		}
	}

	/**
	 * 绘制中间的时间线
	 */
	private void drawCenterLine( Canvas canvas ) {
		canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, viewHeight, centerLinePaint);
	}

	public void setOnBarMoveListener( OnBarMoveListener onBarMoveListener ) {
		this.onBarMoveListener = onBarMoveListener;
	}

	public long getCurrentTimeMillis( ) {
		return currentTimeMillis;
	}

	public boolean isSelectTimeArea( ) {
		return isSelectTimeArea;
	}

	public void setSelectTimeArea( boolean selectTimeArea ) {
		// Entering selection in hour mode forces minute mode at zoom 300 (620 px per ten minutes).
		// Handles are reset so the next draw places them again, and scrolling is off while
		// selecting.
		isSelectTimeArea = selectTimeArea;
		if (isSelectTimeArea && scaleMode == ScaleMode.KEY_HOUSE) {
			scaleMode = ScaleMode.KEY_MINUTE;
			zoom = 300;
			centerPointDuration = (int) (mScreenHeight / 2f / ((320 + zoom) / 600000D));
			setCurrentTimeMillis(lastTimeMillis);
			adapter.setZoom(zoom);
			adapter.setScaleMode(scaleMode);
		}
		selectTimeAreaDistanceLeft = -1;
		selectTimeAreaDistanceRight = -1;
		setIsCanScrollBar(!isSelectTimeArea);
		postInvalidate();
	}

	public void setOnSelectedTimeListener( OnSelectedTimeListener onSelectedTimeListener ) {
		this.onSelectedTimeListener = onSelectedTimeListener;
	}

	@Override
	protected void onConfigurationChanged( Configuration newConfig ) {
		LogUtil.i("lyh", "onConfigurationChanged = " + newConfig.orientation);
		super.onConfigurationChanged(newConfig);
		// Re-centers on the current time with the current center span, then picks the height for
		// the new orientation.
		centerPointDuration = (int) (mScreenHeight / 2f / ((320 + zoom) / 600000D));
		postInvalidate();
		setCurrentTimeMillis(currentTimeMillis);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			viewHeight = CUtils.dip2px(50);
		} else {
			viewHeight = CUtils.dip2px(100);
		}
		adapter.setViewHeight(viewHeight);
	}

	@Override
	protected void onSizeChanged( int w, int h, int oldw, int oldh ) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The center line is drawn at half the view width, so the center span follows the width.
		mScreenHeight = w;
		centerPointDuration = (int) (mScreenHeight / 2f / ((320 + zoom) / 600000D));
		post(new Runnable() {
			@Override
			public void run( ) {
				updateCenteLinePostion();
			}
		});
	}

	/**
	 * Layout manager whose horizontal scrolling can be switched off through canScrollHorizontally,
	 * which RecyclerView consults before scrolling.
	 */
	private class MyLinearLayoutManager extends LinearLayoutManager {
		private boolean iscanScrollHorizontally = true;

		public MyLinearLayoutManager ( Context context ) {
			super(context);
		}

		@Override
		public boolean canScrollHorizontally() {
			return iscanScrollHorizontally;
		}

		public void setIscanScrollHorizontally( boolean iscanScrollHorizontally ) {
			LogUtil.d(TAG, "setIscanScrollHorizontally() called with: iscanScrollHorizontally = [" + iscanScrollHorizontally + "]");
			this.iscanScrollHorizontally = iscanScrollHorizontally;
		}

		@Override
		public void onLayoutChildren( Recycler recycler, State state ) {
			// An IndexOutOfBoundsException during layout is caught and printed, so the layout pass
			// does not crash the view.
			try {
				super.onLayoutChildren(recycler, state);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	}
}
