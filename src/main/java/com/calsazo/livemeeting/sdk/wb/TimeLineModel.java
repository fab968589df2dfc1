/*
 * Holds one TimeLineCommand per page and a refresh flag.
 */
package com.calsazo.livemeeting.sdk.wb;

import java.util.ArrayList;

public class TimeLineModel {
	private ArrayList<TimeLineCommand> pages = new ArrayList<TimeLineCommand>();
	private boolean refresh;
	
	public void setPages(ArrayList<TimeLineCommand> pages) {
		this.pages = pages;
	}

	public ArrayList<TimeLineCommand> getPages() {
		return pages;
	}

	
	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public boolean getRefresh() {
		return refresh;
	}

	public TimeLineCommand getPage(int index){
		// A null list, or an index at or past the end, gives null, so with 3 pages index 3 returns
		// null.
		if(pages == null || pages.size() <= index){
			return null;
		}else{
			return pages.get(index);
		}
	}
	
	public void clearAll(){
		if(pages == null){
			return ;
		}
		
		// Empties each page's commands but keeps the pages, so the page count stays the same.
		for(TimeLineCommand command: pages){
			command.clear();
		}
	}
}
