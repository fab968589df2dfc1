/*
 * Keeps the client-side state of a meeting's whiteboards and links the socket, the parser, the
 * cache and the app listener. The constructor wires a parser to a shared cache, wraps it in
 * ABCWhiteBoardDataEvent for the socket and binds itself to the event bus; release undoes all
 * three. Room notifies move shareWbId and watchWbId, connect replies seed board details, and pages
 * load in a fixed order: the PDF layer first, then, once SYNC_DOC_END arrives, the bitmap data of
 * the current page. Display callbacks from the parser are forwarded to the listener and dropped
 * while none is set.
 */
package com.calsazo.livemeeting.sdk.domain;

import android.content.Context;
import android.text.TextUtils;

import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.core.bus.ThreadMode;
import com.norletia.core.event.bus.ABCEventUtil;
import com.norletia.core.event.bus.ABCRoomSocketErrorCode;
import com.norletia.core.event.bus.event.ABCSendSystemEvent;
import com.norletia.core.event.bus.event.AskEvent;
import com.norletia.core.socket.BaseSocket;
import com.calsazo.livemeeting.sdk.annotation.Subscribe;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.calsazo.livemeeting.sdk.biz.core.IWhiteBoardParseCallBack;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_CONNECT_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.SWICTH_WBSHARE_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.SWITCH_WBSHARE_NOTIFY;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.WHITEBOARD_SHARE_NOTIFY;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.WHITEBOARD_SHARE_REQUEST;
import com.calsazo.livemeeting.sdk.domain.cache.IWBCache;
import com.calsazo.livemeeting.sdk.domain.cache.WBLruCacheImpl;
import com.calsazo.livemeeting.sdk.domain.model.ABCCMDData;
import com.calsazo.livemeeting.sdk.domain.model.ABCImageData;
import com.calsazo.livemeeting.sdk.domain.model.ABCLaserData;
import com.calsazo.livemeeting.sdk.domain.model.ABCPdfData;
import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBBaseData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;
import com.calsazo.livemeeting.sdk.domain.parse.ABCWBParseImpl;
import com.calsazo.livemeeting.sdk.domain.parse.IABCConstraint;
import com.calsazo.livemeeting.sdk.domain.parse.IABCWBParse;
import com.wbkit.proto.WbProto3;

import org.norletia.common.util.util.ALog;

public class ABCWhiteBoardSession implements
		IWhiteBoardParseCallBack, WBConnectListener, IABCConstraint {
	/**
	 * Id of the host's or own default board; in a share notify it means that nothing is shared any
	 * more.
	 */
	public static final String HOST_WB_ID = "0";
	private Context context;
	/**
	 * Value 2 stores the own board under HOST_WB_ID instead of myWbId, as handleConnectResponse
	 * and getMineWbData both check.
	 */
	private int sessionType = 1;
	private IWBCache<ABCWBBaseData> cache;
	private OnWhiteboardListener listener;
	private IABCWBParse parser;
	/**
	 * Own board id, taken from the trid argument and also given to the parser and the socket.
	 */
	private String myWbId;
	private String watchWbId; // 观察者模式 当前白板的白板id
	private String shareWbId; // 当前打开的白板中，共享的白板ID ==> 否则根据shareid类展示

	private WhiteBoardSocket socket;
	private ABCWhiteBoardDataEvent dataEvent;

	private static final String TAG = "ABCWhiteBoardSession";


	/**
	 * The parser gets its cache, callback and constraint before the data event and socket are
	 * built, so the socket is never handed an unconfigured parser.
	 */
	public ABCWhiteBoardSession(Context context, String userId, String trid,
                                String host, int port, int sessionType) {
		this.myWbId = trid;
		this.context=context;
		cache = new WBLruCacheImpl();

		parser = new ABCWBParseImpl(myWbId);
		parser.setCache(cache);
		parser.setParseCallBack(this);
		parser.setABCConstraint(this);
		this.sessionType = sessionType;

		dataEvent = new ABCWhiteBoardDataEvent(trid, parser);

		socket = new WhiteBoardSocket(trid, userId, host, port, dataEvent);
		socket.setConnectListener(this);
		// Registers the @Subscribe methods below with the event bus.
		ABCEventUtil.bind(this);
	}

	public void release() {
		if (socket != null) {
			socket.release();
		}
		// The socket goes first, then the parser, and the bus binding is removed last, so no later
		// event reaches a released session.
		parser.release();
		ABCEventUtil.unBind(this);
	}

	/**
	 * 注册了一个房间内白板相关的消息通知
	 * */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShareWBEvent(AskEvent event) {
		// Only the two share notifies are handled; any other AskEvent result is ignored here.
		if (event.result instanceof SWITCH_WBSHARE_NOTIFY) {
			handleSwitchNotify((SWITCH_WBSHARE_NOTIFY) event.result);
		} else if (event.result instanceof WHITEBOARD_SHARE_NOTIFY) {
			handleShareNotify((WHITEBOARD_SHARE_NOTIFY) event.result);
		}
	}

    /**
     * A wb_id equal to HOST_WB_ID ends the current share; any other id starts a share and replaces
     * the one in progress. Example: shareWbId is "u7" and a notify names "u9": the listener gets
     * onShareStop for u7's detail, u7's cached data is removed unless it is myWbId, then u9 is
     * stored with the notify's pages and reported through onShareChange with true.
     */
    private void handleShareNotify(WHITEBOARD_SHARE_NOTIFY notify) {
        String newShareWbID = notify.wb_id;
        ALog.d("SDBUG", "shareWBChange begin curShareWbID curWatchWbId",
                shareWbId, watchWbId);

        /**
         * newShareWbID不等于0,说明有白板开始分享；
         * newShareWbID等于0,才有白板结束分享；
         */
        if (TextUtils.equals(newShareWbID, HOST_WB_ID)) { // 白板分享结束

            //如果当前的白板ID和消息中的白板ID不等,白板停止分享
            if (!TextUtils.equals(shareWbId, notify.wb_id)) {
                // The old board's detail is read here, before its cache entries are removed below.
                if (listener != null) {
                    listener.onShareStop(cache.getWBDetailData(shareWbId));
                }

                // Cached data for a stopped share is dropped only when it was another user's
                // board.
                if (!TextUtils.equals(shareWbId, HOST_WB_ID)
                        && !TextUtils.equals(shareWbId, myWbId)) {
                    cache.removeData(shareWbId);
                    cache.removeWBDetailData(shareWbId);
                }

                // The HOST_WB_ID entry takes the notify's pages and becomes the shared id, so a
                // repeated end notify finds shareWbId equal and changes nothing.
                ABCWBDetailMo bean = new ABCWBDetailMo(notify.wb_id, notify.currpage, notify.totalpage, notify.uid);
                cache.addWBDetailData(bean);
                shareWbId = notify.wb_id;
                if (listener != null) {
                    listener.onShareChange(bean, false);
                }
            }
        } else {

            /**
             * 如果当前有已经分享的白板，在接受到新的白板分享通知的时候，要表情原始的分享的白板
             */
            if (!TextUtils.equals(shareWbId, HOST_WB_ID)) {
                //取出当前的分享的白板
                ABCWBDetailMo currentShareWb = cache.getWBDetailData(shareWbId);

                // The own board's data is kept; only another user's board is dropped.
                if(!TextUtils.equals(shareWbId, myWbId)) {
                    cache.removeData(shareWbId);
                    cache.removeWBDetailData(shareWbId);
                }

                // The error is posted whenever the listener is unset or the old board has no
                // cached detail.
                if (listener != null && currentShareWb != null) {
                    listener.onShareStop(currentShareWb);
                } else {
                    ABCEventUtil
                            .sendError(new ABCRoomSocketErrorCode(-10000, " cache not find wb"));
                }

            } else {
                // A start notify while nothing is shared posts this error but still records the
                // new share below.
                ABCEventUtil.sendError(new ABCRoomSocketErrorCode(-10000,
                        " unShare userId error  , wb is not share"));
            }

            shareWbId = newShareWbID;
            ABCWBDetailMo shareWB = new ABCWBDetailMo(newShareWbID, notify.currpage, notify.totalpage, notify.uid);
            cache.addWBDetailData(shareWB);
            if (listener != null) {
                listener.onShareChange(shareWB, true);
            }
        }

        ALog.d("SDBUG", "shareWBChange end curShareWbID curWatchWbId",
                shareWbId, watchWbId);
    }

    private void handleSwitchNotify(SWITCH_WBSHARE_NOTIFY notify) {
        // The watched id changes even when no detail is cached; an existing detail is updated in
        // place, so later getWBDetailData calls return the new page.
        watchWbId = notify.wb_id;

        ABCWBDetailMo detailData = cache.getWBDetailData(notify.wb_id);
        if (detailData != null) {
            if (notify.currpage != detailData.curPage || notify.totalpage != detailData.pageCount) {
                detailData.pageCount = notify.totalpage;
                detailData.curPage = notify.currpage;
            }
        } else {
            ALog.e(TAG, "白板异常  操作白板watch到时候 找不到当前白板 数据读取异常");
        }

        if (listener != null) {
            listener.onWatchChange(cache.getWBDetailData(notify.wb_id));
        }

        // canDoCallBackData returns false without a listener, so listener is set here; with no
        // cached detail it can still return true and pass null as the detail.
        if (canDoCallBackData(notify.wb_id, notify.currpage)) {
            listener.onWBPageChange(detailData);
        }
    }

	/**
	 * 注册了一个room内白板的状态事件，比如：
	 * 1. LOIN_FAILE：登陆失败
	 * 2. LOGIN_WB_SUCCESS：登陆成功
	 * 3. WB_CONNECT_RESP：返回监听白板详情错误的用户相关信息
	 * 4. SYNC_DOC_END：同步Pdf数据结束
	 * 5. SYNC_END：同步白板Bitmap数据结束
	 *
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onWBEvent(final ABCWhiteBoardEvent event) {

		ALog.d("wb  onWBEvent");
		// Every case, including the cache status updates, runs only while a listener is set.
		if (listener != null) {
			switch (event.action) {
			case ABCWhiteBoardStatus.SYNC_END:
				ALog.d("SDBUG", "SYNC_END, ABCWBDetailMo.COMPLET", event.wbID,
						event.pageIndex);
                /**
                 * bitmap数据同步结束,记录状态
                 */
				cache.setPageDataStatus(event.wbID, event.pageIndex,
						1);
				// Makes sure a page entry exists even when the sync brought no data, so the
				// following get has an entry to return.
				if (cache.get(event.wbID, event.pageIndex) == null) {
					cache.newCache(event.wbID, event.pageIndex);
				}

				// canCallBack lets the listener decide per board id whether the data is delivered.
				if (listener.canCallBack(event.wbID)) {
					listener.onWhiteboardSyncEnd(event.wbID, event.pageIndex,
							cache.get(event.wbID, event.pageIndex));
				}
				break;
			case ABCWhiteBoardStatus.SYNC_DOC_END:
				ALog.d("SDBUG", "SYNC_DOC_END, ABCWBDetailMo.COMPLET", event.wbID,
						event.pageIndex);
				/**
				 * PDF同步结束
				 * */
				cache.setPageDocStatus(event.wbID, 1);
				// Same pattern for the document layer: status 1, an entry created if missing, then
				// a gated callback.
				if (cache.getPDFData(event.wbID) == null) {
					cache.newCachePDF(event.wbID);
				}
				if (listener.canCallBack(event.wbID)) {
					listener.onProcessWBDocEnd(event.wbID, cache.getPDFData(event.wbID));
				}

				//当pdf数据同步完成时，自动请求当前页bitmap数据
				ABCWBDetailMo detailMo = cache.getWBDetailData(event.wbID);
				// With the document layer complete, the bitmap of the board's current page is
				// requested next, keeping the PDF-then-bitmap order.
				if (detailMo != null) {
					requestSyncWB(event.wbID, detailMo.curPage);
				}
				break;

			case ABCWhiteBoardStatus.WB_CONNECT_RESP:
				/**
				 * 连接成功返回监听的白板ID
				 * */
				handleConnectResponse(event.wb_connect_response);
				break;
			}
		}
	}

	/**
	 * With isSwitchLayer the room is asked to switch to the shared board and its id returned
	 * without a callback; otherwise the watched board's detail is re-reported and watchWbId
	 * returned.
	 */
	public String getShareWBData(boolean isSwitchLayer) {
		ALog.d("SDBUG", "getShareWBData curShareWbID curWatchWbId",
				shareWbId, watchWbId);

		if (isSwitchLayer) {
			sendSwitchRequest(shareWbId);
			return shareWbId;
		}

		if (listener != null) {
			listener.onWBPageChange(cache.getWBDetailData(watchWbId));
		}
		return watchWbId;
	}

	/**
	 * Re-reports the watched board's detail and returns its id, without any request to the room.
	 */
	public String followWatchChange() {
		if (listener != null) {
			listener.onWBPageChange(cache.getWBDetailData(watchWbId));
		}
		return watchWbId;
	}

	/**
	 * Example: sessionType 2 returns HOST_WB_ID and sessionType 1 returns myWbId; with
	 * isSwitchLayer it sends a switch request and returns HOST_WB_ID in both cases.
	 */
	public String getMineWbData(boolean isSwitchLayer) {
		if (isSwitchLayer) {
			sendSwitchRequest(HOST_WB_ID);
			return HOST_WB_ID;
		}

		// The host's own board is stored as HOST_WB_ID (handleConnectResponse).
		String mine = sessionType == 2 ? HOST_WB_ID : myWbId;
		if (listener != null) {
			listener.onWBPageChange(cache.getWBDetailData(mine));
		}
		return mine;

	}

	public void shareWbData(String wb) {
		ALog.d(TAG, "shareWbData wbid ", wb);
		sendShareRequest(wb);
	}

	/**
	 * 白板分享请求
	 * */
	private void sendShareRequest(String wb) {
		ALog.d("sendShareWBData", "wb " + wb);
		// The request travels in an ABCSendSystemEvent through the live SDK singleton, not over
		// the whiteboard socket.
		ABCSendSystemEvent event = new ABCSendSystemEvent();
		WHITEBOARD_SHARE_REQUEST request = new WHITEBOARD_SHARE_REQUEST();
		request.wb_id = wb;
		event.model = request;

		ABCLiveSDK.getInstance(context).sendRoomSystemAction(event);
	}

	/**
	 * 切换分享和查看时的状态请求
	 * */
	private void sendSwitchRequest(String wb) {
		// Built like the share request but with the switch model, so the room changes the viewed
		// board rather than the shared one.
		ABCSendSystemEvent event = new ABCSendSystemEvent();
		SWICTH_WBSHARE_REQUEST request = new SWICTH_WBSHARE_REQUEST();
		request.wb_id = wb;
		event.model = request;

		ABCLiveSDK.getInstance(context).sendRoomSystemAction(event);
	}

	/**
	 * Seeds every board detail from the connect reply: the own board, the shared board and the
	 * watched board, then starts loading the watched one.
	 */
	private void handleConnectResponse(WB_CONNECT_RESPONSE response) {
		int currpage = response.currpage;
		int totalpages = response.totalpages;

		shareWbId = response.shared_whiteboard_id;
		watchWbId = response.watched_whiteboaed_id;
		int shared_wb_totalpages = response.shared_wb_totalpages;
		int shared_wb_currpage = response.shared_wb_currpage;
		int user_wb_currpage = response.user_wb_currpage;
		int user_wb_totalpages = response.user_wb_totalpages;

		ABCWBDetailMo bean;
		/**
		 * 根据session的sessionType初始化自己的白板对象：
		 * sessionType为2时白板ID用HOST_WB_ID，否则用自己的白板ID
		 * */
		if (sessionType == 2) {
			// Example: sessionType 2 with user_wb_currpage 3 and user_wb_totalpages 10 stores the
			// detail (HOST_WB_ID, 3, 10, myWbId).
			bean = new ABCWBDetailMo(HOST_WB_ID, user_wb_currpage, user_wb_totalpages, myWbId);
		} else {
			bean = new ABCWBDetailMo(myWbId, user_wb_currpage, user_wb_totalpages, myWbId);
		}

		cache.addWBDetailData(bean);

		ABCWBDetailMo shareWB = null, watchWB = null;
		// Three cases: nothing shared and the host board watched uses currpage and totalpages;
		// watching the shared board uses the shared counts and also stores the default board under
		// HOST_WB_ID; watching another board stores the watch and share details separately.
		if (TextUtils.equals(shareWbId, watchWbId)) {
			if (TextUtils.equals(shareWbId, HOST_WB_ID)) { // 没有分享和查看别人的
				shareWB = new ABCWBDetailMo(shareWbId, currpage, totalpages, watchWbId);
			} else {
				shareWB = new ABCWBDetailMo(shareWbId, shared_wb_currpage,
						shared_wb_totalpages, watchWbId);//分享中
				ABCWBDetailMo myDefWhiteBoard = new ABCWBDetailMo(HOST_WB_ID, currpage, totalpages, watchWbId);
				cache.addWBDetailData(myDefWhiteBoard);
			}
			cache.addWBDetailData(shareWB);
			watchWB = shareWB;
		} else {
			watchWB = new ABCWBDetailMo(watchWbId, currpage, totalpages, watchWbId);
			cache.addWBDetailData(watchWB);
			shareWB = new ABCWBDetailMo(shareWbId, shared_wb_currpage, shared_wb_totalpages,
					shareWbId);
			cache.addWBDetailData(shareWB);
		}

		cache.cleanAll(); // 清场


		// Only the watched board is loaded; its bitmap page follows from SYNC_DOC_END or from
		// requestPDF's cached path.
		requestPDF(watchWbId);// 只拉取 watch的

		// Share and watch callbacks fire only while someone shares; onInitWb fires on each connect
		// reply while a listener is set.
		if (listener != null && !TextUtils.equals(shareWbId, HOST_WB_ID)) { // 有人分享白板
			listener.onShareChange(shareWB, true);
			listener.onWatchChange(watchWB);
		}
		if (listener != null) {
			listener.onInitWb(watchWB, bean);
		}
	}

	public ABCWBDetailMo getWatchWhiteboardDetail() {
		return cache.getWBDetailData(watchWbId);
	}

	public ABCWBDetailMo getWhiteboardDetail(String wbId) {
		return cache.getWBDetailData(wbId);
	}

	/**
	 * 用户绘制白板时，调用该方法，上传绘制信息到服务器
	 * */
	public void sendDrawing(ABCWBBaseData data) {
		// Encoding is left to the parser; builders it returns through onUnParseEndData are written
		// to the socket.
		parser.unData(data);
	}

	public void setOnWhiteboardListener(OnWhiteboardListener listener) {
		this.listener = listener;
	}

	/**
	 * Both connection callbacks clear the cache, so data from before the connection is not served
	 * from it.
	 */
	@Override
	public void onReconnect() {
		cache.cleanAll();
	}

	@Override
	public void onConnect() {
		cache.cleanAll();
	}

    /**
     * wbId的第几页Bitmap数据 和 pdf数据是否同步完毕
     * */
	@Override
	public boolean canDoCallBackData(String wbId, int pageNum) {
		// True only when a listener exists and its canCallBack agrees, and either the board has no
		// cached detail or the page is ready; the parser reaches this through the constraint set
		// in the constructor.
		ABCWBDetailMo detailMo = cache.getWBDetailData(wbId);
		/**
         * 如果detailMo为空，或数据返回就绪，判断监听回调对象是否有效，如果有效，认为数据已经回调，可做拉取同步请求
         */
		if (detailMo == null || detailMo.getIsReady(pageNum)) {
			if (listener != null) {
				return listener.canCallBack(wbId);
			}
		}
		return false;
	}

	@Override
	public void onWbImageData(ABCImageData data) {

		if (listener != null) {
			listener.onWbImageData(data);
		}
	}

	@Override
	public void onWbPdfLoad(ABCPdfData data) {
		if (listener != null) {
			listener.onWbPdfLoad(data);
		}
	}

	@Override
	public void onWbCMDLoad(ABCCMDData data) {
		if (listener != null) {
			listener.onWbCMDLoad(data);
		}
	}

	@Override
	public void onWbSegmentData(ABCSegmentData data) {
		if (listener != null) {
			listener.onWbSegmentData(data);
		}

	}

	@Override
	public void onParseError(Exception e) {
		if (listener != null) {
			listener.onParseError(e);
		}

	}

	@Override
	public void onWBPageChange(ABCWBDetailMo data) {
		ALog.d(TAG, "onWBPageChange", data);
		if (listener != null) {
			listener.onWBPageChange(data);
		}
	}

	@Override
	public void onUnParseEndData(WbProto3.WLNewCommand.Builder builder) {
		// Unlike the other callbacks this one needs no listener: the encoded command goes straight
		// to the socket.
		socket.sendDrawing(builder);
	}

	@Override
	public void onWbLaserPoint(ABCLaserData data) {
		ALog.d(TAG, "laserData", data);
		if (listener != null) {
			listener.onWBLaserData(data);
		}
	}

	/**
	 * Nothing happens for a board without cached detail. A cached page is reported first; then, if
	 * the page is ready, its status is set to 0 and a fresh sync is sent, and SYNC_END later sets
	 * the status back to 1.
	 */
	public void requestSyncWB(String wbid, int pageNum) {
		ALog.d("PAGEDEBUG", "requestSyncWB, wbid ,pageindex", wbid, pageNum);
		ABCWBDetailMo detailMo = cache.getWBDetailData(wbid);
		if (detailMo != null) {
			/**
			 * 如果已经缓存了某个pageNum的bitmap数据,回调给用户
			 * */
			if (cache.hasCache(wbid, pageNum)) {
				if (listener != null) {
					listener.onWhiteboardSyncEnd(wbid, pageNum, cache.get(wbid, pageNum));
				}
			}
			/**
			 * 接着判断是否需要去服务器上请求这个bitmap数据
			 * */
			if (detailMo.getIsReady(pageNum)) {
				ALog.d("SDBUG", "requestSyncWB, ABCWBDetailMo.LOADING", wbid, pageNum);
				cache.setPageDataStatus(wbid, pageNum, 0);
				// The reply holds the whole page, so what was cached for it is dropped.
				cache.cleanData(wbid, pageNum);
				socket.sendWBSyncRequest(wbid, pageNum);
			}
		}

	}

    /**
     * 拉取wbId这个白板的PDF数据，之后再请求当前页的Bitmap数据
     * */
	public void requestAllWbData(String wbid) {
		// Same as requestPDF; the bitmap request for the current page follows from it.
		requestPDF(wbid);
	}

    /**
     * 先去缓存中查找这个WbId白板对象相应的pdf数据，如果有，回调请求数据就绪方法；
     * 否则，主动请求这个pdf数据
     * */
	public void requestPDF(String wbid) {
		// A cached PDF is reported at once and followed by the current page's bitmap request;
		// otherwise the doc status is set to 0, the socket fetches the PDF and SYNC_DOC_END
		// continues the chain.
		ALog.d("SDBUG", "requestPDF, ABCWBDetailMo.LOADING", wbid);
		if (cache.hasCachePDF(wbid)) {
			if (listener.canCallBack(wbid)) {
				listener.onProcessWBDocEnd(wbid, cache.getPDFData(wbid));
			}
            /**
             * 如果有这个WbId的白板详情，请求它当前页的bitmap数据
             */
			ABCWBDetailMo detailMo = cache.getWBDetailData(wbid);
			if (detailMo != null) {
				requestSyncWB(wbid, detailMo.curPage);
			}
		} else {
			cache.setPageDocStatus(wbid, 0);
			socket.sendPDFSyncRequest(wbid);
		}
	}

	public BaseSocket getWhiteBoardDrive() {
		// Exposes the whiteboard socket to callers that need it directly.
		return socket;
	}
}
