/*
 * Stand-in for Google Mobile Ads' AdSize, which is not served here: a size in dp.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int mWidth;
	private final int mHeight;

	public AdSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public int getWidthInPixels(Context context) {
		return toPixels(context, mWidth);
	}

	public int getHeightInPixels(Context context) {
		return toPixels(context, mHeight);
	}

	/**
	 * Unlike the SDK, negative sizes such as FULL_WIDTH are only scaled here and are not resolved
	 * to the screen width.
	 */
	private static int toPixels(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
