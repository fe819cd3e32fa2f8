/*
 * EditText subclass that adds only the XML inflation constructor and keeps all EditText behaviour.
 */
package com.valdebex.linkeapp.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框
 */
public class ClearEditText extends EditText {

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
