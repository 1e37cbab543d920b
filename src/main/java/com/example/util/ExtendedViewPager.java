/*
 * Adds no behaviour of its own: it only has ViewPager's two constructors, for building it in code
 * or inflating it from layout XML.
 */
package com.example.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager. Before it takes a drag, ViewPager asks the page under the finger through
 * canScrollHorizontally, so a zoomed TouchImage_Activity keeps the drag until it reaches an edge.
 */
public class ExtendedViewPager extends ViewPager {

	public ExtendedViewPager(Context context) {
		super(context);
	}

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
