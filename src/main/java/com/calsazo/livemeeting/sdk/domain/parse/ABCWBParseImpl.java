/*
 * Converts whiteboard protobuf commands into model objects, keeps a shared whiteboard cache up to
 * date, and reports results to a parse callback through a handler on the constructing thread's
 * looper. Server commands go through dispatchCommand to a parse method per type; that method may
 * post a message and returns data that dispatchData then stores or applies to the cache. Locally
 * sent data takes the reverse path: unData queues it on a background thread, where buildCommand
 * turns it into a command builder, updates the cache and posts the builder back. The cache,
 * constraint and callback must be set before commands arrive, because the parse paths use them
 * directly. Cached whiteboard detail objects have their page counts and current page changed in
 * place from both the caller's thread and the background thread.
 */
package com.calsazo.livemeeting.sdk.domain.parse;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.calsazo.livemeeting.sdk.biz.core.IWhiteBoardParseCallBack;
import com.calsazo.livemeeting.sdk.domain.cache.IWBCache;
import com.calsazo.livemeeting.sdk.domain.model.ABCCMDData;
import com.calsazo.livemeeting.sdk.domain.model.ABCImageData;
import com.calsazo.livemeeting.sdk.domain.model.ABCLaserData;
import com.calsazo.livemeeting.sdk.domain.model.ABCPdfData;
import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBBaseData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;
import com.wbkit.proto.WbProto3;

import java.util.ArrayList;
import java.util.List;

import org.norletia.common.util.util.ALog;

public class ABCWBParseImpl implements IABCWBParse {

    /**
     * Message codes 1 to 7 that deliverMessage maps to callback methods (SHOW_LASER_POINT is 7);
     * the worker queue uses code 0, so these must stay distinct from it.
     */
    public static final int IMAGE_WHAT = 1;
    public static final int PDF_WHAT = IMAGE_WHAT + 1;
    public static final int SEGMENT_WHAT = PDF_WHAT + 1;
    public static final int CMD_WHAT = SEGMENT_WHAT + 1;
    public static final int WB_PAGE_CHANGE = CMD_WHAT + 1;
    public static final int WB_UN_PARSE_END = WB_PAGE_CHANGE + 1;
    public static final int SHOW_LASER_POINT = WB_UN_PARSE_END + 1;
    private static final String TAG = "ABCWBParseImpl";
    /**
     * Receives every delivered result and every parse error.
     */
    private IWhiteBoardParseCallBack callBack;
    /**
     * mainHandler delivers results on the constructing thread; workerHandler stays null until the
     * first unData call.
     */
    private Handler workerHandler, mainHandler;
    /**
     * Holds elements per whiteboard and page plus detail objects whose pageCount and curPage this
     * class edits directly.
     */
    private IWBCache<ABCWBBaseData> dataCache;
    private HandlerThread workerThread;
    /**
     * Decides whether data for a given whiteboard and page may be reported.
     */
    private IABCConstraint constraint;
    /**
     * Compared with each item's uid to tell this user's own data from other users' data.
     */
    private String localUserId;

    public ABCWBParseImpl(String localUserId) {
        this.localUserId = localUserId;
        // Requires the constructor to run on a thread with a Looper, since every result message is
        // handled there.
        mainHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                deliverMessage(msg);
            }
        };
    }


    @Override
    public void setABCConstraint(IABCConstraint constraint) {
        this.constraint = constraint;
    }

    @Override
    public void setParseCallBack(IWhiteBoardParseCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void setCache(IWBCache<ABCWBBaseData> cache) {
        this.dataCache = cache;
    }

    /**
     * Commands are dispatched with isRealTime false, so even this user's own elements are written
     * to the cache when history is synced.
     */
    @Override
    public void processWBSyncNotify(WbProto3.WLNewCommandList list) {
        List<WbProto3.WLNewCommand> info = list.getInfoList();
        if (info != null && info.size() > 0) {
            for (WbProto3.WLNewCommand command : info) {
                dispatchCommand(command, false);
            }
        } else {
            //无白板数据处理
            String wbId = list.getWhiteboardid();
            int pageIndex = list.getPageindex();
            // An empty list still records the page with an empty element list, so the cache knows
            // the page has no content.
            dataCache.put(wbId, pageIndex, new ArrayList<ABCWBBaseData>());
        }
    }

    @Override
    public void processDrawingSegments(WbProto3.WLNewCommandList list) {
        List<WbProto3.WLNewCommand> info = list.getInfoList();
        for (WbProto3.WLNewCommand command : info) {
            dispatchCommand(command, true);
        }
    }

    @Override
    public void receiveWhiteboardCmd(WbProto3.WLNewCommand command) {
        dispatchCommand(command, true);
    }

    @Override
    public void unData(ABCWBBaseData data) {
        if (workerHandler == null) {
            workerThread = new HandlerThread("unParse", Process.THREAD_PRIORITY_BACKGROUND);
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    WbProto3.WLNewCommand.Builder builder = buildCommand((ABCWBBaseData) msg.obj);
                    //将发送的开放数据 拼接并返回
                    Message.obtain(mainHandler, WB_UN_PARSE_END, builder).sendToTarget();
                }
            };
        }
        Message.obtain(workerHandler, 0, data).sendToTarget();
    }

    @Override
    public void release() {
        // Drops results that are queued but not yet delivered, then stops the worker looper so
        // queued outgoing data is not processed.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (workerHandler != null) {
            workerThread.quit();
            workerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Decodes the command payload by type. RESET_WB and SHOW_LASER_POINTER are decoded inside
     * their own parse methods, and other types are ignored. The catch wraps a single command, so
     * one bad entry in a list reports onParseError and the loop continues with the next entry.
     */
    private void dispatchCommand(WbProto3.WLNewCommand command, boolean isRealTime) {
        ABCWBBaseData data = null;
        try {
            if (command.getType() == WbProto3.WLNewCommand.Type.CREATE_ELEMENT) {
                WbProto3.WLCreateElement createElement = WbProto3.WLCreateElement.parseFrom(command.getCommandData());
                data = parseCreateElement(command, createElement);
            } else if (command.getType() == WbProto3.WLNewCommand.Type.CLEAR_PAGE) {
                WbProto3.WLClearPage clearPage = WbProto3.WLClearPage.parseFrom(command.getCommandData());
                data = parseClearPage(command, clearPage);
            } else if (command.getType() == WbProto3.WLNewCommand.Type.ACTIVE_PAGE) {
                WbProto3.WLActivePage activePage = WbProto3.WLActivePage.parseFrom(command.getCommandData());
                data = parseActivePage(command, activePage);
            } else if (command.getType() == WbProto3.WLNewCommand.Type.RESET_WB) {
                data = parseResetWb(command);
            } else if (command.getType() == WbProto3.WLNewCommand.Type.SHOW_LASER_POINTER) {
                data = parseLaserPointer(command);
            }
            // Null for unknown command types or element types, so nothing reaches the cache.
            if (data != null) {
                dispatchData(data, isRealTime);
            }
        } catch (Exception e) {
            this.callBack.onParseError(e);
        }
    }

    /**
     * Runs on the worker thread. It picks the builder by the runtime type of the data and stamps
     * page, whiteboard and user on it. It then stores the data with isRealTime false, so locally
     * sent elements are cached even though their uid equals localUserId.
     */
    private WbProto3.WLNewCommand.Builder buildCommand(ABCWBBaseData data) {
        WbProto3.WLNewCommand.Builder result = null;
        if (data instanceof ABCCMDData) {
            result = buildCmdCommand((ABCCMDData) data);
        } else if (data instanceof ABCSegmentData) {
            result = buildSegmentCommand((ABCSegmentData) data);
        } else if (data instanceof ABCImageData) {
            result = buildImageCommand((ABCImageData) data);
        } else if (data instanceof ABCPdfData) {
            result = buildPdfCommand((ABCPdfData) data);
        }

        if (result != null) {
            // Overwrites any page index the type-specific builder set, using the same data.pageNo
            // value.
            result.setPageindex(data.pageNo);
            result.setWhiteboardid(data.wbID);
            result.setUserid(data.uid);
        }
        dispatchData(data, false);
        return result;
    }

    /**
     * Wraps the file URI and total page count in a CREATE_ELEMENT command. The cached page count
     * only grows: with pageCount 3 and totalPage 10 it becomes 10, and with 12 it stays 12.
     */
    private WbProto3.WLNewCommand.Builder buildPdfCommand(ABCPdfData data) {
        WbProto3.WLNewCommand.Builder result = WbProto3.WLNewCommand.newBuilder();
        WbProto3.WLCreateElement.Builder createElementBuilder = WbProto3.WLCreateElement.newBuilder();
        createElementBuilder.setType(WbProto3.WLCreateElement.Type.FILE);
        WbProto3.WLFile.Builder wlFileBuilder = WbProto3.WLFile.newBuilder();
        wlFileBuilder.setUri(data.uri);
        WbProto3.WLFile wlFile = wlFileBuilder.build();
        createElementBuilder.setElementData(wlFile.toByteString());
        createElementBuilder.setTotalpages(data.totalPage);

        ABCWBDetailMo wbDetailMo = dataCache.getWBDetailData(data.wbID);
        if (wbDetailMo != null && wbDetailMo.pageCount < data.totalPage) {
            wbDetailMo.pageCount = data.totalPage;
        }
        // Posted even when no detail object exists; deliverMessage drops the null object.
        Message.obtain(mainHandler, WB_PAGE_CHANGE, wbDetailMo).sendToTarget();

        WbProto3.WLCreateElement wlCreateElement = createElementBuilder.build();
        result.setType(WbProto3.WLNewCommand.Type.CREATE_ELEMENT);
        result.setCommandData(wlCreateElement.toByteString());
        return result;
    }

    private WbProto3.WLNewCommand.Builder buildImageCommand(ABCImageData data) {
        //创建图片
        WbProto3.WLImage.Builder imageBuilder = WbProto3.WLImage.newBuilder();
        //图片Uri
        imageBuilder.setUri(data.url);
        //图片位置
        imageBuilder.setRect(data.rect);
        // Starts a fresh builder from the built image, so it carries the URI and rect; the
        // orientation is then fixed to UP.
        WbProto3.WLImage.Builder finalLImage = WbProto3.WLImage.newBuilder(imageBuilder.build());
        //最终设定Uri
        finalLImage.setUri(data.url);
        //不旋转
        finalLImage.setOrientation(WbProto3.WLImage.Orientation.UP);
        WbProto3.WLImage image = finalLImage.build();

        //创建按照类型创建元素
        WbProto3.WLCreateElement.Builder createImageBuilder = WbProto3.WLCreateElement.newBuilder();
        //元素类型
        createImageBuilder.setType(WbProto3.WLCreateElement.Type.IMAGE);
        //元素图片
        createImageBuilder.setElementData(image.toByteString());
        //设置pageID
        createImageBuilder.setPageId(data.pageNo);

        WbProto3.WLNewCommand.Builder createElementBuilder = WbProto3.WLNewCommand.newBuilder();
        createElementBuilder.setType(WbProto3.WLNewCommand.Type.CREATE_ELEMENT);
        WbProto3.WLCreateElement createElement = createImageBuilder.build();
        createElementBuilder.setCommandData(createElement.toByteString());

        return createElementBuilder;
    }

    /**
     * Copies the curve points, color, size and position into a Bezier segment inside a
     * CREATE_ELEMENT command.
     */
    private WbProto3.WLNewCommand.Builder buildSegmentCommand(ABCSegmentData data) {
        WbProto3.WLBezierSegment.Builder segmentBuilder = WbProto3.WLBezierSegment.newBuilder();
        segmentBuilder.setStart(data.start);
        segmentBuilder.setOutHandle(data.outHandle);
        segmentBuilder.setInHandle(data.inHandle);
        segmentBuilder.setEnd(data.end);
        segmentBuilder.setColor(data.color);
        segmentBuilder.setSize(data.size);
        segmentBuilder.setPosition(data.position);
        // Color 0 forces MARKER whatever pen type the data holds; any other color keeps
        // data.penType.
        WbProto3.WLBezierSegment.PenType penType = data.color == 0 ? WbProto3.WLBezierSegment.PenType.MARKER : data.penType;
        segmentBuilder.setPenType(penType);
        //create command
        WbProto3.WLNewCommand.Builder createSegmentBuilder = WbProto3.WLNewCommand.newBuilder();
        createSegmentBuilder.setType(WbProto3.WLNewCommand.Type.CREATE_ELEMENT);
        createSegmentBuilder.setPageindex(data.pageNo);
        WbProto3.WLCreateElement.Builder createElementBuilder = WbProto3.WLCreateElement.newBuilder();
        createElementBuilder.setType(WbProto3.WLCreateElement.Type.BEZIER_SGEMENT);
        WbProto3.WLBezierSegment segment = segmentBuilder.build();
        createElementBuilder.setElementData(segment.toByteString());
        WbProto3.WLCreateElement element = createElementBuilder.build();
        createSegmentBuilder.setCommandData(element.toByteString());
        return createSegmentBuilder;
    }

    /**
     * Builds the command for the command type and updates the cache to match. Types other than the
     * three handled get a builder with only the whiteboard id and no command type.
     */
    private WbProto3.WLNewCommand.Builder buildCmdCommand(ABCCMDData data) {
        WbProto3.WLNewCommand.Builder builder = WbProto3.WLNewCommand.newBuilder();
        builder.setWhiteboardid(data.wbID);
        switch (data.type) {
            case RESET:
                builder.setType(WbProto3.WLNewCommand.Type.RESET_WB);
                // The detail object is read before resetData, so the same reference can be set to
                // one page, showing page 0, after the cache is cleared.
                ABCWBDetailMo detailData = dataCache.getWBDetailData(data.wbID);
                dataCache.resetData(data.wbID);
                if (detailData != null) {
                    detailData.pageCount = 1;
                    detailData.curPage = 0;
                }
                Message.obtain(mainHandler, WB_PAGE_CHANGE, detailData).sendToTarget();
                Message.obtain(mainHandler, CMD_WHAT, data).sendToTarget();
                break;
            case CLEAN:
                builder.setType(WbProto3.WLNewCommand.Type.CLEAR_PAGE);
                builder.setPageindex(data.pageNo);
                WbProto3.WLClearPage.Builder clearBuilder = WbProto3.WLClearPage.newBuilder();
                // The page id and the page index are both the page number.
                clearBuilder.setPageId(data.pageNo);
                WbProto3.WLClearPage clearPage = clearBuilder.build();
                builder.setCommandData(clearPage.toByteString());
                dataCache.cleanData(data.wbID, data.pageNo);
                Message.obtain(mainHandler, CMD_WHAT, data).sendToTarget();
                break;
            case ACTIVE_PAGE:
                builder.setType(WbProto3.WLNewCommand.Type.ACTIVE_PAGE);
                WbProto3.WLActivePage.Builder activePageBuilder = WbProto3.WLActivePage.newBuilder();
                activePageBuilder.setPageId(data.pageNo);
                // Page id and page index are both set from the same page number.
                activePageBuilder.setPageIndex(data.pageNo);
                WbProto3.WLActivePage page = activePageBuilder.build();
                builder.setCommandData(page.toByteString());
                ABCWBDetailMo wbDetailMo = dataCache.getWBDetailData(data.wbID);
                if (wbDetailMo != null) {
                    wbDetailMo.curPage = data.pageNo;
                    // Grows the count to include the active page: pageCount 2 and pageNo 4 give 1
                    // < 4, so pageCount becomes 5. Only a page change is posted, with no CMD_WHAT.
                    if (wbDetailMo.pageCount - 1 < data.pageNo) {
                        wbDetailMo.pageCount = data.pageNo + 1;
                    }
                }
                Message.obtain(mainHandler, WB_PAGE_CHANGE, wbDetailMo).sendToTarget();
                break;
        }

        return builder;
    }

    /**
     * CLEAN clears one page and RESET clears the whole board; other command types change nothing.
     * Element data is stored unless it comes from this user in real time.
     */
    private void dispatchData(ABCWBBaseData data, boolean isRealTime) {
        if (data instanceof ABCCMDData) {
            ABCCMDData cmdData = (ABCCMDData) data;
            switch (cmdData.type) {
                case CLEAN:
                    dataCache.cleanData(data.wbID, data.pageNo);
                    break;
                case RESET:
                    dataCache.resetData(data.wbID);
                    break;
                default:
                    break;
            }
        } else {
            // This user's real-time elements are skipped here; they reach the cache through
            // unData, which calls this method with isRealTime false.
            if (TextUtils.equals(data.uid, localUserId) && isRealTime) {

            } else {
                dataCache.put(data);
            }
        }

    }

    /**
     * The current page comes from the command's page index and widens the count: curPage 4 with
     * pageCount 3 gives 4 > 2, so pageCount becomes 5. Page changes are posted only for other
     * users. CMD_WHAT goes out for any user the constraint allows.
     */
    private ABCWBBaseData parseActivePage(WbProto3.WLNewCommand data, WbProto3.WLActivePage clearPage) {
        ABCCMDData data1 = new ABCCMDData(data.getPageindex(), data.getWhiteboardid(), data.getUserid());
        data1.type = ABCCMDData.ABCCMDType.ACTIVE_PAGE;
        ABCWBDetailMo wbDetailMo = dataCache.getWBDetailData(data1.wbID);
        if (wbDetailMo != null) {
            wbDetailMo.curPage = data.getPageindex();
            if (wbDetailMo.curPage > wbDetailMo.pageCount - 1) {
                wbDetailMo.pageCount = wbDetailMo.curPage + 1;
            }
            if (shouldCallBack(data1)) {
                if (!TextUtils.equals(data1.uid, localUserId)) {
                    Message.obtain(mainHandler, WB_PAGE_CHANGE, wbDetailMo).sendToTarget();
                }
            }
        }
        if (shouldCallBack(data1)) {
            Message.obtain(mainHandler, CMD_WHAT, data1).sendToTarget();
        }
        return data1;
    }

    private ABCWBBaseData parseClearPage(WbProto3.WLNewCommand data, WbProto3.WLClearPage clearPage) {
        ABCCMDData data1 = new ABCCMDData(data.getPageindex(), data.getWhiteboardid(), data.getUserid());
        data1.type = ABCCMDData.ABCCMDType.CLEAN;
        // The page is cleared here and again by dispatchData; both clear the same whiteboard and
        // page.
        dataCache.cleanData(data1.wbID, data.getPageindex());
        if (shouldCallBack(data1)) {
            Message.obtain(mainHandler, CMD_WHAT, data1).sendToTarget();
        }
        return data1;
    }

    /**
     * The detail object is read before resetData. Only another user's reset sets it back to one
     * page at page 0 and reports it. This user's own reset leaves the detail object's page values
     * as they were.
     */
    private ABCWBBaseData parseResetWb(WbProto3.WLNewCommand data) {
        ABCCMDData data1 = new ABCCMDData(data.getPageindex(), data.getWhiteboardid(), data.getUserid());
        data1.type = ABCCMDData.ABCCMDType.RESET;
        ABCWBDetailMo detailMo = dataCache.getWBDetailData(data1.wbID);
        dataCache.resetData(data1.wbID);
        if (detailMo != null) {
            if (shouldCallBack(data1)) {
                if (!TextUtils.equals(data1.uid, localUserId)) {
                    detailMo.curPage = 0;
                    detailMo.pageCount = 1;
                    Message.obtain(mainHandler, WB_PAGE_CHANGE, detailMo).sendToTarget();
                }
            }
        }
        if (shouldCallBack(data1)) {
            Message.obtain(mainHandler, CMD_WHAT, data1).sendToTarget();
        }
        return data1;
    }

    /**
     * Coordinates are cast to int, which cuts toward zero: 12.9 becomes 12 and -0.5 becomes 0. A
     * decode error is reported here and the item is still returned with its default coordinates,
     * so dispatchCommand goes on to store it.
     */
    private ABCWBBaseData parseLaserPointer(WbProto3.WLNewCommand data) {
        ABCLaserData laserData = new ABCLaserData(data.getPageindex(), data.getWhiteboardid(), data.getUserid());
        try {
            if (data.getType() == WbProto3.WLNewCommand.Type.SHOW_LASER_POINTER) {
                WbProto3.WLShowLaserPointer wlShowLaserPointer = WbProto3.WLShowLaserPointer.parseFrom(data.getCommandData());
                float xf = wlShowLaserPointer.getPostion().getX();
                float yf = wlShowLaserPointer.getPostion().getY();
                laserData.x = (int) xf;
                laserData.y = (int) yf;
                if (shouldCallBack(laserData)) {
                    Message.obtain(mainHandler, SHOW_LASER_POINT, laserData).sendToTarget();
                }
            }
        } catch (Exception e) {
            this.callBack.onParseError(e);
        }
        return laserData;
    }

    /**
     * Handles image, file and Bezier segment elements and returns null for other element types. A
     * malformed element payload throws to dispatchCommand's handler.
     */
    private ABCWBBaseData parseCreateElement(WbProto3.WLNewCommand data, WbProto3.WLCreateElement createElement) throws InvalidProtocolBufferException {
        ABCWBBaseData data1 = null;
        if (createElement.getType() == WbProto3.WLCreateElement.Type.IMAGE) {
            ABCImageData imageData = new ABCImageData(data.getPageindex(), data.getWhiteboardid(), data.getUserid());
            data1 = imageData;
            WbProto3.WLImage wlImage = WbProto3.WLImage.parseFrom(createElement.getElementData());
            imageData.url = wlImage.getUri();
            imageData.orientation = wlImage.getOrientationValue();
            imageData.alpha = wlImage.getAlpha();
            imageData.rect = wlImage.getRect();
            if (shouldCallBack(data1)) {
                Message.obtain(mainHandler, IMAGE_WHAT, data1).sendToTarget();
            }
        } else if (createElement.getType() == WbProto3.WLCreateElement.Type.FILE) {
            WbProto3.WLFile wlFile = WbProto3.WLFile.parseFrom(createElement.getElementData());
            ABCPdfData pdfData = new ABCPdfData(data.getPageindex(), data.getWhiteboardid(), data.getUserid());
            pdfData.uri = wlFile.getUri();
            //收到createElement的totalPage 是pdf原来的页码数
            int totalPage = createElement.getTotalpages();
            //查询白板详情
            ABCWBDetailMo detailMo = dataCache.getWBDetailData(data.getWhiteboardid());
            if (detailMo != null) {
                // Grows the count to the file's page count and never shrinks it; a smaller total
                // only logs.
                if (detailMo.pageCount < totalPage) {
                    detailMo.pageCount = totalPage;
                } else {
                    ALog.d(TAG, "pdf 页数小余 本身的页码 不做处理");
                }
                if (shouldCallBack(pdfData)) {
                    // 自己的pdf不通知页数变化
                    if (!TextUtils.equals(pdfData.uid, localUserId)) {
                        Message.obtain(mainHandler, WB_PAGE_CHANGE, detailMo).sendToTarget();
                    }
                }
            }else{
                ALog.e(TAG,"数据解析PDF时 通过白板id 读不到白板实体 读取异常");
            }
            if (shouldCallBack(pdfData)) {
                Message.obtain(mainHandler, PDF_WHAT, pdfData).sendToTarget();
            }
            data1 = pdfData;
        } else if (createElement.getType() == WbProto3.WLCreateElement.Type.BEZIER_SGEMENT) {
            ABCSegmentData segmentData = new ABCSegmentData(data.getPageindex(), data.getWhiteboardid(), data.getUserid());
            data1 = segmentData;
            WbProto3.WLBezierSegment segment = WbProto3.WLBezierSegment.parseFrom(createElement.getElementData());
            segmentData.blendMode = segment.getBlendModeValue();
            segmentData.color = segment.getColor();
            segmentData.penType = segment.getPenType();
            segmentData.position = segment.getPosition();
            segmentData.size = segment.getSize();
            segmentData.timestamp = segment.getTimestamp();
            segmentData.start = segment.getStart();
            segmentData.outHandle = segment.getOutHandle();
            segmentData.inHandle = segment.getInHandle();
            segmentData.end = segment.getEnd();
            if (shouldCallBack(data1)) {
                Message.obtain(mainHandler, SEGMENT_WHAT, data1).sendToTarget();
            }
        }
        return data1;
    }

    /**
     * CLEAN and RESET commands, and the other command types that fall out of the switch, are
     * checked only against the constraint, even when they come from this user. Non-command data
     * from this user is never reported, and all other data goes to the constraint.
     */
    private boolean shouldCallBack(ABCWBBaseData data) {
        if (data instanceof ABCCMDData) {
            ABCCMDData cmdData = (ABCCMDData) data;
            switch (cmdData.type) {
                case CLEAN:
                case RESET:
                    return constraint.canDoCallBackData(data.wbID, data.pageNo);
            }
        } else if (TextUtils.equals(data.uid, localUserId)) {
            return false;
        }
        return constraint.canDoCallBackData(data.wbID, data.pageNo);
    }

    /**
     * Runs on the constructing thread's looper. It drops messages when no callback is set or the
     * payload is null, such as a missing detail object or a null builder. Unknown codes are
     * ignored.
     */
    private void deliverMessage(Message msg) {
        if (callBack == null || msg.obj == null)
            return;
        switch (msg.what) {
            case SEGMENT_WHAT:
                this.callBack.onWbSegmentData((ABCSegmentData) msg.obj);
                break;
            case IMAGE_WHAT:
                this.callBack.onWbImageData((ABCImageData) msg.obj);
                break;
            case PDF_WHAT:
                this.callBack.onWbPdfLoad((ABCPdfData) msg.obj);
                break;
            case CMD_WHAT:
                this.callBack.onWbCMDLoad((ABCCMDData) msg.obj);
                break;
            case WB_PAGE_CHANGE:
                this.callBack.onWBPageChange((ABCWBDetailMo) msg.obj);
                break;
            case WB_UN_PARSE_END:
                this.callBack.onUnParseEndData((WbProto3.WLNewCommand.Builder) msg.obj);
                break;
            case SHOW_LASER_POINT:
                this.callBack.onWbLaserPoint((ABCLaserData) msg.obj);
                break;
        }
    }
}
