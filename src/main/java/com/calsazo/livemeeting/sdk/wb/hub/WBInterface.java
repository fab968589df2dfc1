package com.calsazo.livemeeting.sdk.wb.hub;

/**
 * Callbacks from the whiteboard to its host about pages, sharing, screenshots and logging.
 */
public interface WBInterface {
	
	
	void onFragmentCreated();
	/**
	 * log
	 * @param level
	 * @param logStr
	 */
	void onLog(int level, String... logStr);
	
	/**
	 * 页面改变
	 * @param pageSize
	 * @param currentPage
	 * @param maxPage
	 * @param direction
	 */
	void onPageChanged(int pageSize,int currentPage, int maxPage,int direction);
	/**
	 * 主持人需要切换到观看者所在页面的通知
	 * @param mUserId
	 */
	void onWatchChange(String mUserId);
	
	/**
	 * 提交和更新白板信息
	 * @param string
	 */
	void onWbShared(String string,boolean isCollaboration);

	/**
	 * Counterpart of onWbShared, called when sharing ends.
	 */
	void onWBUnShared(String string);
	
	void onPageTxt(int type,int currentPage);

	void onScreenShot(String result);

	void setFinishLoading();
	
}
