/*
 * Concrete whiteboard fragment built on ABCBaseFragment's session, controller, page map and image
 * state. The factory stores role and paper size in the arguments. onCreate fixes the standard
 * canvas size the controller scales against. Board-switching methods clear locally without
 * broadcasting, then ask the session for the full data of the new board id. Remote pointer and
 * screenshot calls are posted to the UI thread before reaching the controller.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.calsazo.livemeeting.sdk.Constants;
import com.calsazo.livemeeting.sdk.WBImageModel;
import com.calsazo.livemeeting.sdk.util.ABCUtils;
import com.calsazo.livemeeting.sdk.util.BitmapUtil;
import com.calsazo.livemeeting.sdk.wb.hub.WBInterface;
import com.wbkit.proto.WbProto3;

public final class ABCWhiteboardFragment extends ABCBaseFragment
{

	public static ABCWhiteboardFragment getInstance(int role,int paperWidth, int paperHeight , WBInterface wbInterface)
	{
		ABCWhiteboardFragment fragment = new ABCWhiteboardFragment();
		Bundle args = new Bundle();
		args.putInt("role", role);
		args.putInt("role", role);
		args.putInt("paper_width", paperWidth);
		args.putInt("paper_height", paperHeight);
		fragment.setArguments(args);
		// The whiteboard interface is attached before the fragment is returned, so it is set
		// before any lifecycle callback runs.
		fragment.attachWhiteBoard(wbInterface);
		return fragment;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Global values: ABCWBController.setSize divides by STANDARD_HEIGHT, so scale reflects
		// these only when setSize runs after onCreate.
		Constants.STANDARD_WIDTH = 1080;
		Constants.STANDARD_HEIGHT = 1920;
	}

	public void shareUserWB(final String userID)
	{
		if (this.session != null)
		{
			this.session.shareWbData(userID);
		}
	}

	public void unShareUserWB(final String userID)
	{
		if (this.session != null)
		{
			// Passes the fixed id "0" rather than userID.
			this.session.shareWbData("0");
		}
	}
	
	/**
	 * The local board is cleared without sending a clear, then the full data of the board the
	 * session switches to is requested.
	 */
	public void changeToShareWb(boolean isShare)
	{
		if(session != null)
		{
			clearNoSend();
			curWbId = session.getShareWBData(isShare);
			// curWbId is updated before the request, so later sends use the new board.
			session.requestAllWbData(curWbId);
		}
	}


	/**
	 * Same sequence as changeToShareWb, with the board id chosen by session.followWatchChange.
	 */
	public void followWatchChange()
	{
		clearNoSend();
		curWbId = session.followWatchChange();
		session.requestAllWbData(curWbId);
	}

	public void changeToMineWb(boolean isMine)
	{
		if(session != null)
		{
			clearNoSend();
			curWbId = session.getMineWbData(isMine);
			session.requestAllWbData(curWbId);
		}
	}

	public void resetPDF()
	{
		// The reset is sent for the current page before local pages and drawing are cleared.
		sendReset(getCurWBPage());
		setImageMode();
		imageData = null;
		clearPages();
		clearWhiteboard();
	}

	public void loadLocalPdf(String serverPath,String localPath,OnPdfLoadCallBack onPdfLoadCallBack)
	{
		// Order: reset zoom, record PDF info and mode, clear local state, broadcast a reset, then
		// open page index 0 and report the page count through the callback.
		wbController.resetViewport();
		setPdfInfo(serverPath,ABCUtils.getCacheDirFromPath(serverPath));
		setPdfMode();
		this.localPdfPath = localPath;
		setDownloadPath(localPath,serverPath);
		clearPages();
		clearWhiteboard();
		sendReset(getCurWBPage());
		imageData = null;
		openPdf(localPath,0);
		getPdfPageCount(localPath,onPdfLoadCallBack);
	}

	public void userClickClearScreen()
	{
		int page = getCurWBPage();
		// A missing page entry is created, so the page exists and is empty after clearing.
		ABCPage abcPage = pages.get(page);
		if(abcPage == null)
		{
			abcPage = new ABCPage();
			pages.put(page,abcPage);
		}

		abcPage.clearElements();
		abcPage.setLecture(null);
		imageData = null;
		clearPic();
		clearDrawing();
		// Broadcast last, with time since the controller started and the page that was cleared.
		sendClean(getGapRecTime(), page);
	}

	/**
	 * Local-only clear: nothing is sent, unlike userClickClearScreen and resetPDF.
	 */
	public void clearNoSend()
	{
		clearWhiteboard();
		clearPages();
		imageData = null;
	}

	public void setCanChangePage(boolean canChangePage)
	{
		this.canChangePage = canChangePage;
	}

	public int[] calSize(String url)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Bounds-only decode reads dimensions without allocating pixels; on an unreadable file
		// BitmapFactory leaves both sizes at -1.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(url, options); // 此时返回 bm 为空
		int[] size = new int[2];
		size[0] = options.outWidth;
		size[1] = options.outHeight;
		return size;
	}

	public void sendPhotoImageForUrl(String url,String local_url,int data_width,int data_height, int milli , String authorizeToken)
	{
		// rect holds x, y, width and height, in that order, for the picture area.
		float[] rect = BitmapUtil.getPicArea(data_width, data_height);

		WbProto3.WLImage.Builder image = WbProto3.WLImage.newBuilder();
		image.setUri(url);
		WbProto3.WLRect.Builder rectBuilder = WbProto3.WLRect.newBuilder();
		rectBuilder.setX(rect[0]);
		rectBuilder.setY(rect[1]);
		rectBuilder.setW(rect[2]);
		rectBuilder.setH(rect[3]);
		image.setRect(rectBuilder.build());
        // The local path is recorded even when url is empty, but the image message is sent only
        // for a non-empty url.
        setDownloadPath(local_url,url);
		if(!TextUtils.isEmpty(url))
		{
			sendPhotoImage(image.build(),url,milli,authorizeToken);
		}

	}

	/**
	 * Draws and caches the image locally only; nothing is sent here.
	 */
	public void userAddImage(String local_url, int image_width, int image_height,int index)
	{
		float[] rect = BitmapUtil.getPicArea(image_width, image_height);

		WBImageModel imageModel = new WBImageModel();
		imageModel.x = rect[0];
		imageModel.y = rect[1];
		imageModel.width = rect[2];
		imageModel.height = rect[3];
		imageModel.local_url = local_url;
		imageModel.index = index;
		imageModel.uid = this.userId;

		drawImage(imageModel);
		cacheImage(imageModel);
	}
	
	public void getScreenShot(final String path, final WBInterface wbInterface)
	{
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				wbController.getScreenShot(path,wbInterface);
			}
		});
	}
	
	public void setEnabled(boolean e) {
        wbController.setEnabled(e);
    }
    
    public void setToolType(int color,int type)
    {
		int androidColor = BitmapUtil.getAndroidColorByIndex(color);
		// Index colors mapping to 0 select tool 5 (the eraser case), others tool 0. type is
		// incremented, so index 0 gives width factor 1, e.g. type 1 becomes 2 and 2 * 6 * scale.
		int toolType = androidColor == 0 ? 5 : 0;
		wbController.setToolType(androidColor, ++type, toolType);
    }

    public void setPenRegion(final float displayX, final float displayY, final float receivedWidth, final float receivedHeight)
    {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				wbController.setPenRegion(displayX,displayY,receivedWidth,receivedHeight);
			}
		});
    }

    /**
     * Each pointer method posts to the UI thread so the controller and views are touched only
     * there.
     */
    public void doMouseDown(final float x,final float y,final float pressure)
	{
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				wbController.doMouseDown(x,y,pressure);
			}
		});
	}

	public void doMouseDragged(final float x,final float y,final float pressure)
	{
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				wbController.doMouseDragged(x,y,pressure);
			}
		});
	}

	public void doMouseUp(final float x,final float y,final float pressure)
	{
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				wbController.doMouseUp(x,y,pressure);
			}
		});
	}

	public void doHangDraw(final float x,final float y)
	{
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				wbController.doHangDraw(x,y);
			}
		});
	}



}
