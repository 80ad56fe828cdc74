/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry serves:
 * the dialog shared by its pickers (title, cancelable, show, isShowing, dismiss), written from the
 * app's callers on android.app.AlertDialog.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A picker shown in a dialog with 取消/确定 buttons. The subclass supplies the wheels and reads them
 * back when 确定 is pressed.
 */
public abstract class BasePickerView {

	protected final Context context;
	private CharSequence title;
	private boolean cancelable = true;
	private AlertDialog dialog;

	protected BasePickerView(Context context) {
		this.context = context;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** Whether back and a touch outside the dialog close it without a selection. */
	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void show() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(context)
					.setTitle(title)
					.setView(onCreateContentView())
					.setNegativeButton("取消", null)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							onConfirm();
						}
					})
					.create();
			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(cancelable);
		}
		dialog.show();
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/** The picker's own content, made once when the dialog is first shown. */
	protected abstract View onCreateContentView();

	/** 确定 was pressed: report what the wheels show. */
	protected abstract void onConfirm();
}
