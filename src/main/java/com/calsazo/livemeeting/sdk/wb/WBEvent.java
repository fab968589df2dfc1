package com.calsazo.livemeeting.sdk.wb;

/**
 * Receives touch callbacks from the whiteboard.
 */
public interface WBEvent {
	/**
	 * 点击事件
	 */
	public void onClick();

	/**
	 * 滑动事件
	 * @param velocityX
	 * @param velocityY
	 */
	public void onFling(float velocityX, float velocityY);
}
