/*
 * Saves a bitmap to a file path on a background thread by calling ScreenshotTaker.doScreenShot,
 * then reports success or failure to an optional listener on the thread that handles AsyncTask
 * results. Callers construct the task and start it with execute.
 */
package com.calsazo.livemeeting.sdk;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class ScreenShotTask extends AsyncTask<Void, Void, Boolean> {

	private Bitmap bitmap;
	private String path;
	private int mode;
	private OnScreenShotLinstener listener;

	public ScreenShotTask(Bitmap bitmap, int mode, String path, OnScreenShotLinstener listener) {
		this.mode = mode;
		this.bitmap = bitmap;
		this.path = path;
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return takeScreenShot(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}

	@Override
	protected void onCancelled() {
	}

	protected Boolean takeScreenShot(Void... params) {
		return ScreenshotTaker.doScreenShot(bitmap, path);

	}

	protected void notifyResult(Boolean result) {
		// When no listener is set, the result is dropped silently in both branches.
		if (!result) {
			if (listener != null)
				listener.onScreenShotError();
		} else {
			if (listener != null)
				listener.onScreenShotComplete();
		}
	}

	public interface OnScreenShotLinstener {
		public void onScreenShotComplete();

		public void onScreenShotError();
	}
}
