/*
 * Adds nothing to TextView; its one constructor is the one that layout inflation calls.
 */
package com.calratro.videoapp.zgmxx;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标签文字
 */
public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
