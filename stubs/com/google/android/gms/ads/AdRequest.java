/*
 * Stand-in for Google Mobile Ads' AdRequest, which is not served here: a request carries nothing.
 * The error codes are the SDK's values. A load on a non-empty unit id succeeds through a post to the
 * main thread, and on an empty one fails with ERROR_CODE_INVALID_REQUEST.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

	/** Reports the load to listener, after running onLoaded where it succeeds and one is given. */
	void load(final String adUnitId, final AdListener listener, final Runnable onLoaded) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adUnitId == null || adUnitId.isEmpty()) {
					listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
					return;
				}
				if (onLoaded != null) onLoaded.run();
				listener.onAdLoaded();
			}
		});
	}
}
