/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry serves:
 * the options picker only as far as the app names it. AddBankActivity declares a field of this
 * type and calls isShowing() and dismiss() on it (both come from BasePickerView); it never builds
 * one, so no option wheels are offered here.
 */
package com.bigkoo.pickerview;

import android.content.Context;

/**
 * Options picker: a BasePickerView dialog. A concrete picker supplies its option wheels.
 */
public abstract class OptionsPickerView extends BasePickerView {

	protected OptionsPickerView(Context context) {
		super(context);
	}
}
