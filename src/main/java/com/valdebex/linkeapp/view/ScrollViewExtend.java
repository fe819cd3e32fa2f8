/*
 * ScrollView subclass that adds only the XML inflation constructor and keeps all ScrollView
 * behaviour.
 */
package com.valdebex.linkeapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
