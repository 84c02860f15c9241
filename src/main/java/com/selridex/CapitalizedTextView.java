/*
 * Text view that always shows its text in upper case: every setText call goes through the
 * override, which converts the text to a String and upper-cases it with the default locale, so
 * styling spans are dropped and null stays null. The pre-draw callback always lets drawing
 * proceed.
 */
package com.selridex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class CapitalizedTextView extends TextView implements ViewTreeObserver.OnPreDrawListener {
	public CapitalizedTextView(Context context) {
		super(context);
	}

	public CapitalizedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CapitalizedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence str, BufferType type) {
		super.setText(str == null ? null : str.toString().toUpperCase(), type);
	}

	@Override
	public boolean onPreDraw() {
		return true;
	}
}
