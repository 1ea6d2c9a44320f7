/*
 * Draws group headers in a RecyclerView list. getItemOffsets reserves titleHigh pixels above each
 * item whose timeList entry is marked first. onDraw then paints into that gap a background strip,
 * the entry's time text (or a localized current-month label), an optional right-aligned recharge
 * amount and a divider line. timeList is read by adapter position, so it must hold one entry per
 * adapter item and stay in step with the adapter. The constructor derives every text metric from
 * titleHigh, but the later setters each change one field without recomputing the others.
 */
package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.CustomViewUtil;
import com.ralnoto.bjaf.utils.DecorationTitle;
import com.ralnoto.bjaf.utils.GlobalDefines;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecordItemDecoration extends RecyclerView.ItemDecoration {
	private Context context;
	private Paint mPaint;
	private String title = "";
	private int textColor;
	private int itemBgcolor;
	private int titleHigh = 100;
	private int textSize = 50;
	private int textPaddingLift = 0;

	private ArrayList<DecorationTitle> timeList;

	public RecordItemDecoration(Context context, ArrayList<DecorationTitle> timeList, int titleHigh) {
		this.context = context;
		this.titleHigh = titleHigh;
		// Integer math: titleHigh 100 gives (100 / 5) * 2 = 40 px text and a left padding of 50,
		// while titleHigh 12 gives 2 * 2 = 4.
		this.textSize = (titleHigh / 5) * 2;
		this.timeList = timeList;
		this.textPaddingLift = textSize + 10;
		mPaint = new Paint();
		mPaint.setTextSize(textSize);
		mPaint.setAntiAlias(true);// 设置画笔的锯齿效果
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(5);
		this.textColor = context.getResources().getColor(R.color.ColorGrayNormal);
		this.itemBgcolor = context.getResources().getColor(R.color.ColorBackground);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		for (int i = 0; i < parent.getChildCount(); i++) {
			int adapterPos = parent.getChildAdapterPosition(view);
			if (timeList.get(adapterPos).isFirst()) {
				outRect.top = titleHigh;
			} else {
				outRect.top = 0;
			}
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
		// Keeps the first seven characters, the year-month prefix, so it can be compared against
		// the entry's time text.
		String currentMonth = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).substring(0, 7);
		for (int i = 0; i < parent.getChildCount(); i++) {
			View view = parent.getChildAt(i);
			int adapterPos = parent.getChildAdapterPosition(view);
			// Views that are being removed or are not yet bound have no adapter position and would
			// otherwise index timeList with -1.
			if (adapterPos == RecyclerView.NO_POSITION) {
				continue;
			}
			if (timeList.get(adapterPos).isFirst()) {
				mPaint.setColor(itemBgcolor);
				// Fills the band from titleHigh above the view top down to the view top, between
				// the parent's horizontal padding.
				c.drawRect(parent.getPaddingLeft(), view.getTop() - titleHigh, parent.getWidth() - parent.getPaddingRight(), view.getTop(), mPaint);
				mPaint.setColor(textColor);
				if (timeList.get(adapterPos).getTimeText().equals(currentMonth)) {
					// The baseline sits (titleHigh - textSize) / 2 above the view top; with
					// titleHigh 100 and textSize 40 that is 30 px above it.
					c.drawText(context.getResources().getString(R.string.str_current_month), textPaddingLift, view.getTop() - (titleHigh - textSize) / 2, mPaint);
				} else {
					c.drawText(timeList.get(adapterPos).getTimeText(), textPaddingLift, view.getTop() - (titleHigh - textSize) / 2, mPaint);
				}

				if (GlobalDefines.isRechargeRecord) {
					// 右边显示充值记录
					String rechargePrice = "+" + timeList.get(adapterPos).getPrice();
					int makWidth = CustomViewUtil.getTextWidth(mPaint, rechargePrice);
					// Subtracting the text width right-aligns the amount so it ends
					// textPaddingLift pixels from the parent's right edge.
					c.drawText(rechargePrice, parent.getWidth() - textPaddingLift - makWidth, view.getTop() - (titleHigh - textSize) / 2, mPaint);
				}
				mPaint.setColor(context.getResources().getColor(R.color.ColorGrayLighter));
				// The paint keeps the divider colour afterwards, so the next header resets it to
				// the background colour before drawing.
				c.drawLine(0, view.getTop(), titleHigh * 10, view.getTop(), mPaint);
			}
		}
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDrawOver(c, parent, state);
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getTextColor() {
		return this.textColor;
	}
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getItemBgcolor() {
		return itemBgcolor;
	}
	public void setItemBgcolor(int itemBgcolor) {
		this.itemBgcolor = itemBgcolor;
	}

	public Paint getmPaint() {
		return mPaint;
	}
	public void setmPaint(Paint mPaint) {
		this.mPaint = mPaint;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTitleHigh() {
		return titleHigh;
	}
	public void setTitleHigh(int titleHigh) {
		this.titleHigh = titleHigh;
	}
	public int getTextSize() {
		return textSize;
	}
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
	public int getTextPaddingLift() {
		return textPaddingLift;
	}
	public void setTextPaddingLift(int textPaddingLift) {
		this.textPaddingLift = textPaddingLift;
	}
	public ArrayList<DecorationTitle> getTitleList() {
		return timeList;
	}
	public void setTitleList(ArrayList<DecorationTitle> titleList) {
		this.timeList = titleList;
	}
}
