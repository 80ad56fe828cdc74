/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry serves:
 * its date picker (year/month/day wheels in a dialog), written from the app's callers on
 * android.widget.NumberPicker.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog: year, month and day wheels. 确定 passes the picked day (at 00:00) to the
 * OnTimeSelectListener; 取消 or cancelling leaves everything as it was.
 */
public class TimePickerView extends BasePickerView {

	/** Which wheels are shown; the app only picks whole days. */
	public enum Type {
		YEAR_MONTH_DAY
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	private static final int START_YEAR = 1900;
	private static final int END_YEAR = 2100;

	private final Calendar time = Calendar.getInstance();
	private boolean cyclic = true;
	private OnTimeSelectListener timeSelectListener;
	private NumberPicker yearWheel;
	private NumberPicker monthWheel;
	private NumberPicker dayWheel;

	/** Type.YEAR_MONTH_DAY is the only type, so the wheels are always year, month and day. */
	public TimePickerView(Context context, Type type) {
		super(context);
	}

	/** The day the wheels start on. */
	public void setTime(Date date) {
		time.setTime(date != null ? date : new Date());
	}

	/** Whether a wheel runs on from its last value to its first. */
	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
		this.timeSelectListener = timeSelectListener;
	}

	@Override
	protected View onCreateContentView() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		yearWheel = addWheel(layout, START_YEAR, END_YEAR, "年");
		monthWheel = addWheel(layout, 1, 12, "月");
		dayWheel = addWheel(layout, 1, 31, "日");
		NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDayRange();
			}
		};
		yearWheel.setOnValueChangedListener(monthLength);
		monthWheel.setOnValueChangedListener(monthLength);
		showTime();
		return layout;
	}

	private NumberPicker addWheel(LinearLayout layout, int min, int max, String unit) {
		NumberPicker wheel = new NumberPicker(context);
		wheel.setMinValue(min);
		wheel.setMaxValue(max);
		wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		layout.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView label = new TextView(context);
		label.setText(unit);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		int margin = (int) (8 * context.getResources().getDisplayMetrics().density);
		params.setMargins(margin / 2, 0, margin, 0);
		layout.addView(label, params);
		return wheel;
	}

	/** Puts the wheels on the set day (clamped to the wheels' years). */
	private void showTime() {
		int year = Math.max(START_YEAR, Math.min(END_YEAR, time.get(Calendar.YEAR)));
		yearWheel.setValue(year);
		monthWheel.setValue(time.get(Calendar.MONTH) + 1);
		updateDayRange();
		dayWheel.setValue(Math.min(time.get(Calendar.DAY_OF_MONTH), dayWheel.getMaxValue()));
	}

	/** The day wheel ends at the picked month's last day (28 to 31). */
	private void updateDayRange() {
		Calendar month = Calendar.getInstance();
		month.clear();
		month.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
		dayWheel.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
		applyCyclic();
	}

	private void applyCyclic() {
		yearWheel.setWrapSelectorWheel(cyclic);
		monthWheel.setWrapSelectorWheel(cyclic);
		dayWheel.setWrapSelectorWheel(cyclic);
	}

	@Override
	protected void onConfirm() {
		Calendar picked = Calendar.getInstance();
		picked.clear();
		picked.set(yearWheel.getValue(), monthWheel.getValue() - 1, dayWheel.getValue());
		time.setTime(picked.getTime());
		if (timeSelectListener != null) {
			timeSelectListener.onTimeSelect(picked.getTime());
		}
	}
}
