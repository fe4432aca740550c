package com.sellelor.funnybar.util;

import android.content.Context;

/**
 * Converts dp values to pixels with the screen density.
 */
public class UnitUtil {

	/**
	 * dp转px，四舍五入
	 */
	public static int dp2px(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds positive values: 1.3 dp at density 1.5 is 1.95 + 0.5
		// = 2.45, giving 2.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

}
