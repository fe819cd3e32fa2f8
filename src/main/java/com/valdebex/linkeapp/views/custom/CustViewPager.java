/*
 * ViewPager subclass that adds only the XML inflation constructor and keeps all ViewPager
 * behaviour.
 */
package com.valdebex.linkeapp.views.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 轮播图的 ViewPager
 */
public class CustViewPager extends ViewPager {

	public CustViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
