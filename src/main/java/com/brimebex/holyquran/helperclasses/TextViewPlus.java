/*
 * Behaves exactly as TextView; its only constructor is the one layout inflation uses.
 */
package com.brimebex.holyquran.helperclasses;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The splash screen's status label.
 */
public class TextViewPlus extends TextView {

	public TextViewPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
