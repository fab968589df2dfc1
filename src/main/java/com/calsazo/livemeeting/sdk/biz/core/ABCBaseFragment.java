/*
 * Implements a whiteboard screen that draws remote and local strokes, pictures and PDF page images
 * on stacked layers, and keeps each page's elements in the pages map. onCreate reads the paper
 * size into the shared Constants and loads the PDF plugin by reflection. onCreateView builds the
 * layers, and a one-shot layout pass computes scale and margins. When the sketch reports its size,
 * onViewSizeChanged creates wbController. Session callbacks feed strokes, images, PDFs and
 * commands in. A page change sends an ACTIVE_PAGE command, sets loading and requests a sync;
 * onWhiteboardSyncEnd rebuilds that page and refreshPage redraws it. Most drawing is posted to the
 * activity's UI thread.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.norletia.core.listener.pub.WhiteBoardAdapter;
import com.norletia.core.listener.pub.pdf.ABCIPDFPlugin;
import com.norletia.core.listener.pub.pdf.ABCResultPDFCallBack;
import com.norletia.core.listener.pub.pdf.OnBitmapLoadedListener;
import com.norletia.core.socket.BaseSocket;
import com.norletia.live.wb.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.calsazo.livemeeting.sdk.Constants;
import com.calsazo.livemeeting.sdk.WBImageModel;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_COWORKERLIST_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_COWORKER_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_SYNC_DOC_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_SYNC_PAGE_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_SYNC_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_COWORKERLIST_SYNC;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_COWORKER_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_COWORKER_SYNC;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_DOC_END_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_DOC_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_LIST_NOTIFY;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_NOTIFY;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_PAGE_END_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_PAGE_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.SWICTH_WBSHARE_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.SWITCH_WBSHARE_NOTIFY;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.WHITEBOARD_SHARE_NOTIFY;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.WHITEBOARD_SHARE_REQUEST;
import com.calsazo.livemeeting.sdk.domain.ABCWhiteBoardSession;
import com.calsazo.livemeeting.sdk.domain.OnWhiteboardListener;
import com.calsazo.livemeeting.sdk.domain.model.ABCCMDData;
import com.calsazo.livemeeting.sdk.domain.model.ABCImageData;
import com.calsazo.livemeeting.sdk.domain.model.ABCLaserData;
import com.calsazo.livemeeting.sdk.domain.model.ABCPdfData;
import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBBaseData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;
import com.calsazo.livemeeting.sdk.util.ABCUtils;
import com.calsazo.livemeeting.sdk.util.BitmapUtil;
import com.calsazo.livemeeting.sdk.util.ClassRoomDownloadUtil;
import com.calsazo.livemeeting.sdk.wb.WBEvent;
import com.calsazo.livemeeting.sdk.wb.hub.WBInterface;
import com.wbkit.proto.WbProto3;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.norletia.common.util.util.ABCBaseFileUtils;
import org.norletia.common.util.util.ALog;
import org.norletia.common.util.util.FileCacheUtil;

/**
 * Abstract base for whiteboard screens; its constructor is package-private, so only subclasses in
 * this package can exist. Most work reaches wbController, which stays null until the sketch first
 * reports a size, so drawing calls before that point have no controller.
 */
public abstract class ABCBaseFragment extends Fragment
        implements WhiteBoardAdapter, OnViewSizeChangedListener, OnWhiteboardListener, WBEvent {
    public static final String TAG = "ABCBaseFragment";

    /**
     * Host callbacks, set through attachWhiteBoard; every use here checks it for null first.
     */
    protected WBInterface wbInterface;

    /**
     * Created once by initWhiteBoardAdapter; the page getters read it without a null check, so it
     * must exist before any page query.
     */
    protected ABCWhiteBoardSession session;
    private RelativeLayout rootLayout;
    private ABCControlView controlView;
    /**
     * Mode passed in at init; mode 2 is the only value that enables page changes by fling.
     */
    protected int wbMode;

    protected KProgressHUD loadingDialog;
    /**
     * Set true by requestChangeScreen and back to false by refreshPage; while true, addWbPage and
     * changeScreen return without doing anything.
     */
    protected boolean loading = false;

    protected String localPdfPath = null;

    /**
     * pdfUrl and pdfCacheKey are set together by setPdfInfo; openPdf does nothing while either is
     * empty.
     */
    protected String pdfUrl;
    protected String pdfCacheKey;
    //当前绘制模式
    protected int drawMode = 0;
    /**
     * Uid of the last image entry seen in a sync list.
     */
    protected String imageUid;
    protected String userId;

    protected ABCPdfData pdfData = null;
    /**
     * Last image for the current page, drawn again by refreshPage after the screen is redrawn;
     * CLEAN and RESET set it to null.
     */
    protected ABCImageData imageData = null;
    /**
     * Page index to its elements; entries are created on first use, and a sync replaces its page
     * from scratch.
     */
    protected HashMap<Integer, ABCPage> pages = new HashMap<>();
    /**
     * scale, scaleX and pageScale all get the same value in computeScale.
     */
    private float scale = 1.f;

    private float scaleX;

    private ABCBaseSketch sketch;
    protected ABCWBController wbController;
    protected BackgroundLayer backgroundLayer;
    protected PicLayer picLayer;

    private int viewWidth;
    private int viewHeight;
    private int paperWidth;
    private int paperHeight;

    /**
     * True when the paper width is not greater than its height; it decides which margin goes on
     * which side and is passed to the controller.
     */
    private boolean portrait = false;
    /**
     * Set to false after the first layout pass, so margins and view sizes are applied only once.
     */
    public boolean initLayout = true;
    private ClassRoomDownloadUtil downloadUtil;
    /**
     * True only for mode 2; onFling ignores gestures otherwise.
     */
    protected boolean canChangePage = false;
    private View.OnClickListener contextClickListener;
    /**
     * The stroke that later segments are appended to across calls to addSegmentToPage; a HEAD or
     * BOTH segment starts a new one.
     */
    private ABCLineStroke currentStroke = null;
    private ABCIPDFPlugin pdfPlugin;
    /**
     * "0" means no board chosen yet; onInitWb replaces it only while it still holds "0".
     */
    protected String curWbId = "0";

    ABCBaseFragment() {
    }

    /**
     * marginX is measured along the short side of the view and marginY along the long side,
     * whatever the orientation.
     */
    private float marginX;
    private float marginY;
    private float pageScale;



    @Override
    public void initWhiteBoardAdapter(String roomID, String uid, String logUrl, int index, int mode) {
        if (this.session == null) {
            this.userId = uid;
            this.wbMode = mode;
            if(mode==2){
                canChangePage = true;
            }else{
                canChangePage =false;
            }
            this.session = new ABCWhiteBoardSession(this.getActivity(), roomID, uid, logUrl, index, mode);
            this.session.setOnWhiteboardListener(this);
        }
    }

    @Override
    public BaseSocket getWhiteBoardDrive() {
        // Null until initWhiteBoardAdapter has run.
        return this.session != null ? this.session.getWhiteBoardDrive() : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The paper size must be in Constants before the layout pass, because computeScale and the
        // bounds checks read it.
        this.readArguments();
        //获取pdf插件
        initPlugins();
    }

    /**
     * If the SDK supplies a plugin class, it is built through its (Context) constructor. If that
     * fails, the error is logged and pdfPlugin stays null, so every PDF decode path returns early.
     * The message classes are then registered with the SDK, and one download helper is created.
     */
    private void initPlugins() {
        Class cls = ABCLiveSDK.getInstance(getActivity()).getPDFPlugin();
        if (cls != null) {
            try {
                Constructor ctr = cls.getConstructor(Context.class);
                this.pdfPlugin = (ABCIPDFPlugin) ctr.newInstance(this.getActivity());
            } catch (Exception e) {
                ALog.e(e);
            }
        }

        ABCLiveSDK.regsterSystemAction(SWICTH_WBSHARE_REQUEST.class);
        ABCLiveSDK.regsterSystemAction(SWITCH_WBSHARE_NOTIFY.class);
        ABCLiveSDK.regsterSystemAction(WHITEBOARD_SHARE_REQUEST.class);
        ABCLiveSDK.regsterSystemAction(WHITEBOARD_SHARE_NOTIFY.class);

        ABCLiveSDK.regsterSystemAction(WB_MULTI_COWORKER_REQUEST.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_COWORKERLIST_REQUEST.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_SYNC_DOC_REQUEST.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_SYNC_PAGE_REQUEST.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_SYNC_REQUEST.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_COWORKER_RESPONSE.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_COWORKER_SYNC.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_COWORKERLIST_SYNC.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_SYNC_DOC_END_RESPONSE.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_SYNC_DOC_RESPONSE.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_SYNC_LIST_NOTIFY.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_SYNC_NOTIFY.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_SYNC_PAGE_END_RESPONSE.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_SYNC_PAGE_RESPONSE.class);

        if (this.pdfPlugin != null) this.pdfPlugin.init();
        if (this.downloadUtil == null) this.downloadUtil = new ClassRoomDownloadUtil(this.getActivity());
    }

    /**
     * bw is the long side of the paper and bh the short side, taken from the orientation-free
     * Constants. The view is swapped so fw is its long side. With paper 1920x1080 and a view of
     * 2048x1536, the target ratio is 1.778 and the real ratio 1.333, so scale = 2048/1920 = 1.067
     * and marginX = (1536 - 1152)/2 = 192. With a view of 2340x1080, scale = 1080/1080 = 1 and
     * marginY = (2340 - 1920)/2 = 210.
     */
    protected void computeScale() {
        // 默认屏幕是竖向的.
        int bw = (int) Constants.STANDARD_HEIGHT, bh = (int) Constants.STANDARD_WIDTH;

        // 获取实际宽 高.
        int fw = this.viewWidth, fh = this.viewHeight;

        // 翻转宽 高
        if (fw < fh) {
            // From here on fw is the long side, so the result is the same in portrait and in
            // landscape.
            fw = this.viewHeight;
            fh = this.viewWidth;
        }

        //目标宽高比.
        float targetRatio = 1.0f * bw / bh;
        //实际宽高比
        float realRatio = 1.0f * fw / fh;

        // 目标画布宽高比 大于 设备宽高比, 画布以宽为标准.
        if (targetRatio >= realRatio) {
            // The paper fills the long side; the leftover space on the short side is split into
            // two equal marginX bands.
            this.scale = 1.0f * fw / bw;
            this.scaleX = scale;
            this.pageScale = scale;
            this.marginX = Math.abs((fh - this.scale * bh) * 0.5f);
            this.marginY = 0;
        } else {
            // 目标画布宽高比 小于设备宽高比, 画布以高为标准
            this.scale = 1.0f * fh / bh;
            this.scaleX = scale;
            this.pageScale = scale;
            this.marginX = 0;
            this.marginY = Math.abs((fw - this.scale * bw) * 0.5f);


        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the root's own layout_ parameters from the XML are not
        // applied here.
        this.rootLayout = (RelativeLayout) inflater.inflate(R.layout.abc_interactive_main, null);
        controlView = (ABCControlView) this.rootLayout.findViewById(R.id.control_view);
        this.backgroundLayer = (BackgroundLayer) this.rootLayout.findViewById(R.id.abc_background_layer);
        this.picLayer = (PicLayer) this.rootLayout.findViewById(R.id.abc_picLayer);

        // Waits for the first layout, when the control view has measured sizes, then applies
        // margins and sizes once and removes itself.
        controlView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                if (initLayout) {
                    //获取view宽高信息。
                    viewWidth = controlView.getMeasuredWidth();
                    viewHeight = controlView.getMeasuredHeight();
                    //计算缩放大小。
                    computeScale();

                    //设置边距。
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) controlView.getLayoutParams();
                    // In portrait the short side is horizontal, so marginX goes left and right and
                    // marginY top and bottom; in landscape they swap.
                    int ml = (int) (portrait ? marginX : marginY);
                    int mr = (int) (portrait ? marginX : marginY);
                    int mt = (int) (portrait ? marginY : marginX);
                    int mb = (int) (portrait ? marginY : marginX);
                    lp.setMargins(ml, mt, mr, mb);
                    initLayout = false;
                    //设置viewSize
                    controlView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Size left for drawing. For a 1080x2340 portrait view with marginY 210 this
                    // is 1080x1920, the paper at scale 1.
                    int w = viewWidth - ml - mr;
                    int h = viewHeight - mt - mb;
                    sketch.setViewSize(w, h);
                    backgroundLayer.setViewSize(w, h);
                    picLayer.setViewSize(w, h);
                    controlView.requestLayout();

                    // This sketch type also gets the screen rectangle minus the margins, measured
                    // from the display metrics instead of the view.
                    if (sketch instanceof ABCCinreadSketch) {
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        int fw = dm.widthPixels;
                        int fh = dm.heightPixels;
                        ((ABCCinreadSketch) sketch).setCinRect(new Rect(ml, mt, fw - mr, fh - mb));
                    }
                    // Tells the host only after every layer has its size.
                    onFragmentCreated();
                }
            }


        });
        // -1 is MATCH_PARENT for both sides.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (ABCLiveSDK.isCinread) {
            this.sketch = new ABCCinreadSketch(this.getActivity(), null);
            controlView.addView(this.sketch, layoutParams);
        } else {
            this.sketch = new ABCSketch(this.getActivity(), null);
            controlView.addView(this.sketch, layoutParams);
        }

        // The sketch reports its size through onViewSizeChanged, and that is where wbController is
        // created.
        sketch.setOnViewSizeChangedListener(this);
        return this.rootLayout;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The session and controller are released if they exist; pdfPlugin is only dropped.
        if (this.session != null) this.session.release();
        if (this.wbController != null) this.wbController.release();

        this.pdfPlugin = null;
        if (this.downloadUtil != null) {
            this.downloadUtil.release();
        }
    }

    //==============================================================================================
    // Method
    //==============================================================================================


    //读取数据
    private void readArguments() {
        // With no arguments, the paper fields stay 0 and Constants keeps its previous values.
        Bundle args = this.getArguments();
        if (args == null) return;
        // 读取宽高数据.
        this.paperWidth = args.getInt("paper_width", 1080);
        this.paperHeight = args.getInt("paper_height", 1920);

        // Constants is static and shared: STANDARD_WIDTH gets the smaller side and STANDARD_HEIGHT
        // the larger. Arguments of 1920x1080 give 1080 and 1920 with portrait false; equal sides
        // count as portrait.
        Constants.STANDARD_WIDTH = this.paperWidth < this.paperHeight ?
                this.paperWidth : this.paperHeight;
        Constants.STANDARD_HEIGHT = this.paperWidth < this.paperHeight ?
                this.paperHeight : this.paperWidth;
        if (this.paperWidth > this.paperHeight) {
            this.portrait = false;
        } else {
            this.portrait = true;
        }
    }


    //设置白板接口.
    public void attachWhiteBoard(WBInterface whiteBoard) {
        this.wbInterface = whiteBoard;
    }

    //控件加载成功.
    public void onFragmentCreated() {
        // Does nothing until a host is attached.
        if (wbInterface == null) return;
        this.wbInterface.onFragmentCreated();
    }

    /**
     * Posted to the UI thread. It reloads the PDF for the session's current page, not for
     * pageIndex, updates the page text and redraws the draw screen. It then clears loading and
     * puts back the last image for pageIndex.
     */
    protected void refreshPage(final int pageIndex) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (drawMode == 1) {
                    loadPdf(pdfUrl, getCurWBPage());
                }

                notifyPageText(getCurWBPage(), getTotalWBPage());

                wbController.changeDrawScreen();

                setLoading(false);

                //必须clearDrawing完成后画，不然会被清空
                if (imageData != null) {
                    ALog.d("lastImageData " + imageData.url);
                    loadImage(imageData, pageIndex, imageUid);
                } else {
                    ALog.d("lastIamgeData null");
                }

            }

        });

    }

    //通知页码更新。
    private void notifyPageText(final int curPage, final int totalPage) {
        ALog.d("onPageTxt " + curPage + "totalPage " + totalPage);
        if (getActivity() == null || getActivity().isFinishing()) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (wbInterface != null) wbInterface.onPageTxt(curPage, totalPage);
            }
        });
    }


    /**
     * Page indexes start at 0, so the new page index equals the page count: with 3 pages it
     * activates page 3. It then shows loading, switches the draw screen and syncs the new page.
     */
    public void addWbPage() {
        if (loading) {
            return;
        }
        int index = getCurWBPage();
        this.sendActivePage(getTotalWBPage(), (int) this.getGapRecTime());
        this.requestChangeScreen(index);
        this.requestSync(getTotalWBPage());
        ALog.e("addWbPage", "Utils.getUsePage" + getTotalWBPage() + " index " + index);
    }


    /**
     * 设置图片模式
     */
    public void setImageMode() {
        this.drawMode = 0;
    }


    @Override
    public void onWbImageData(ABCImageData data) {
        // Images this user sent are skipped here; sendPhotoImage already loaded them.
        if (data == null || TextUtils.equals(data.uid, userId)) {
            return;
        }
        this.loadImage(data, data.pageNo, data.wbID);
    }

    @Override
    public void onWbPdfLoad(ABCPdfData data) {
        ALog.d("onWbPdfLoad pdfData");
        if (data != null && !TextUtils.equals(data.uid, userId)) {
            wbController.resetViewport();

            ALog.d("onWbPdfLoad " + data.uri);
            this.setPdfMode();
            this.clearPages();
            this.clearWhiteboard();
            this.loadPdf(data.uri, data.pageNo);
        }
        notifyPageText(getCurWBPage(), getTotalWBPage());

    }

    @Override
    public void onWbCMDLoad(ABCCMDData data) {
        ALog.d("onWbCmdLoad" + data.type);
        if (data == null || TextUtils.equals(data.uid, userId)) {
            return;
        }
        if (data.type == ABCCMDData.ABCCMDType.ACTIVE_PAGE) {
            int pageIndex = data.pageNo;
            wbController.resetViewport();
            this.requestChangeScreen(pageIndex);
            this.requestSync(pageIndex);

        } else if (data.type == ABCCMDData.ABCCMDType.CLEAN) {
            wbController.resetViewport();
            this.clearPicAndDrawing();
            this.clearPages();
            this.imageData = null;
            notifyPageText(getCurWBPage(), getTotalWBPage());

        } else if (data.type == ABCCMDData.ABCCMDType.RESET) {
            wbController.resetViewport();
            this.setImageMode();
            this.clearWhiteboard();
            this.clearPages();
            this.imageData = null;
            notifyPageText(getCurWBPage(), getTotalWBPage());
        }
    }

    @Override
    public void onWbSegmentData(ABCSegmentData data) {
        if(wbController!=null){
            wbController.setLaserEnabled(false);
        }
        this.addSegmentToPage(data, false);
    }

    @Override
    public void onWBLaserData(final ABCLaserData laserData) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(wbController!=null){
                        wbController.setLaserEnabled(true);
                        wbController.setLaserPos(laserData.x, laserData.y);
                    }

                }
            });
        }
    }

    @Override
    public boolean canCallBack(String wbID) {
        ALog.d("SDBUG","canCallBack curWbId ",this.curWbId);
        if (!TextUtils.equals(this.curWbId, wbID))
            return false;
        return true;
    }

    @Override
    public void onParseError(Exception e) {

    }


    @Override
    public void onWhiteboardSyncEnd(String wbID, int index, List<ABCWBBaseData> wb) {
        if (wb != null) {
            ALog.d("onWhiteboardSyncEnd wbId " + wbID + " pageindex " + index + " wb.size= " + wb.size());
        } else {
            ALog.d("onWhiteboardSyncEnd wbId " + wbID + " pageindex " + index + " wb.size= null");
        }

        this.imageData = null;
        if (wb != null) {
            // Drops the old content of this page, so nothing from before the sync remains.
            this.pages.put(index, null);
            // A local variable, separate from currentStroke, so a sync does not affect strokes
            // being drawn live.
            ABCLineStroke stroke = null;
            ABCWBBaseData baseWb = null;
            for (int i = 0; i < wb.size(); i++) {
                baseWb = wb.get(i);
                if (baseWb instanceof ABCSegmentData) {
                    ABCSegmentData segment = (ABCSegmentData) baseWb;
                    ABCPage page = this.pages.get(index);
                    if (page == null) {
                        page = new ABCPage();
                        this.pages.put(index, page);
                    }
                    if (segment.position == WbProto3.WLBezierSegment.Type.HEAD || segment.position == WbProto3.WLBezierSegment.Type.BOTH) {
                        stroke = new ABCLineStroke(segment.color, segment.size, segment.uid);
                        page.addElement(stroke);
                    }
                    if (stroke != null) {
                        stroke.addSegment(segment);
                    }
                } else if (baseWb instanceof ABCImageData) {
                    this.imageUid = baseWb.uid;
                    this.imageData = (ABCImageData) baseWb;
                    if (this.imageData != null) {
                        ALog.d("ABCImageData " + this.imageData.url);
                    } else {
                        ALog.d("ABCImageData " + "null");
                    }

                } else if (baseWb instanceof ABCCMDData) {
                    ABCCMDData cmd = (ABCCMDData) baseWb;
                    if (cmd.type == ABCCMDData.ABCCMDType.CLEAN) {
                        // The command names its own page, which may differ from the page being
                        // synced; a missing page is skipped.
                        ABCPage page = this.pages.get(cmd.pageNo);
                        if (page != null) {
                            page.clearElements();
                        }
                        // A CLEAN drops any image found earlier in the list, but an image listed
                        // after it is kept.
                        imageData = null;
                    } else if (cmd.type == ABCCMDData.ABCCMDType.RESET) {
                        this.imageData = null;
                        ABCPage page = this.pages.get(cmd.pageNo);
                        if (page != null) {
                            page.clearElements();
                        }

                    }
                }
            }
        }
        this.refreshPage(index);
    }


    @Override
    public void onProcessWBDocEnd(String wbID, ABCPdfData pdfData) {
        ALog.d("onProcessWBDocEnd", " " + (pdfData == null));
        this.pdfData = pdfData;

        if (pdfData == null) {
            setImageMode();
            return;
        } else {
            setPdfInfo(this.pdfData.uri, ABCUtils.getCacheDirFromPath(this.pdfData.uri));
            setPdfMode();
        }

    }

    @Override
    public void onInitWb(ABCWBDetailMo changeWbDetail, ABCWBDetailMo mineWB) {
        if (mineWB == null) {
            return;
        }
        ALog.d("share", "onInitWb mindeWb.wbID=" + mineWB.wbID + " mineWB.curPag" + mineWB.curPage);
        if (TextUtils.equals(this.curWbId, "0")) {
            this.curWbId = changeWbDetail.wbID;
        }
        if (this.wbController != null) {
            this.wbController.clearWhiteboard();
            this.wbController.clearPdfView();
            this.wbController.clearPic();
        }
        notifyPageText(getCurWBPage(), getTotalWBPage());

    }


    @Override
    public void onShareChange(ABCWBDetailMo changeView, boolean isSharing) {
        if (wbInterface != null) {
            if (changeView != null) {
                this.wbInterface.onWbShared(changeView.wbID, isSharing);
            }
        }
    }

    @Override
    public void onShareStop(ABCWBDetailMo mineWB) {
        if (wbInterface != null) {
            if (mineWB != null) {
                this.wbInterface.onWBUnShared(mineWB.wbID);
            }
        }
    }


    /**
     * The whole segment is dropped if any of its four points is off the paper. It is stored under
     * its own pageNo, and HEAD or BOTH starts a new stroke. With isLocalDraw true the segment is
     * only recorded, because the local drawing already shows it.
     */
    public void addSegmentToPage(ABCSegmentData segment, boolean isLocalDraw) {
        if (segment == null) return;

        WbProto3.WLTouchPoint cur = segment.start;
        WbProto3.WLTouchPoint inHandle = segment.inHandle;
        WbProto3.WLTouchPoint outHandle = segment.outHandle;
        WbProto3.WLTouchPoint end = segment.end;
        if (this.isOutOfBounds(cur) ||
                this.isOutOfBounds(inHandle) ||
                this.isOutOfBounds(outHandle) ||
                this.isOutOfBounds(end)) {
            return;
        }
        ABCPage page = this.pages.get(segment.pageNo);
        if (page == null) {
            page = new ABCPage();
            this.pages.put(segment.pageNo, page);
        }
        if (segment.position == WbProto3.WLBezierSegment.Type.HEAD || segment.position == WbProto3.WLBezierSegment.Type.BOTH) {
            currentStroke = new ABCLineStroke(segment.color, segment.size, segment.uid);
            page.addElement(currentStroke);
        }
        if (currentStroke != null) {
            currentStroke.addSegment(segment);
        }
        if (!isLocalDraw && wbController != null) {
            wbController.drawSegment(segment);
        }

    }

    /**
     * x runs along the long side, up to STANDARD_HEIGHT, and y along the short side, up to
     * STANDARD_WIDTH. With 1080x1920 paper, (1950, 500) is out and (1920, 0) is in, since the
     * edges count as inside.
     */
    private boolean isOutOfBounds(WbProto3.WLTouchPoint point) {
        float x = point.getX();
        float y = point.getY();
        if (x < 0 || x > Constants.STANDARD_HEIGHT ||
                y < 0 || y > Constants.STANDARD_WIDTH) {
            return true;
        }

        return false;
    }

    //加载网络图片以及缓存。
    //需要在画布里面绘制
    protected void loadImage(final ABCImageData imageData, final int pageNo, final String wbId) {
        if (imageData == null) {
            return;
        }
        ALog.d("downloadImage" + imageData.url);
        final String cacheDis = this.downloadUtil.getCacheDis(imageData.url);
        final String curWbIdLocal = this.getCurWBId();
        //如果本地缓存存在，那走本地。没有就走网络+缓存。
        if (ABCBaseFileUtils.isExist(cacheDis)) {
            this.addImageToPage(imageData, pageNo, cacheDis, wbId, curWbIdLocal);
            return;
        }
        downloadUtil.downLoadNet(0, imageData.url, new ClassRoomDownloadUtil.OnDownLoadCallBack() {


            @Override
            public void onDownLoadSuccess(String url, final String localUrl) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            addImageToPage(imageData, pageNo, localUrl, wbId, curWbIdLocal);
                        }
                    });
                }
            }

            @Override
            public void onDownLoadFail() {
                ALog.d("onDownloadFail");
            }

        });

    }

    /**
     * The picture's rectangle becomes x, y, width and height through getPicArea, is stored on its
     * page and is then drawn. It is skipped unless its page and captured board id are still the
     * current ones.
     */
    private void addImageToPage(ABCImageData imageData, int pageNo, String localUrl, String wbId, String curWbIdLocal) {
        //只有是当前页才要绪绘制
        if (!isCurrentPage(pageNo, curWbIdLocal)) {
        } else {
            ALog.d("addImageWithParams ");
            float[] pic = BitmapUtil.getPicArea(imageData.rect.getW(), imageData.rect.getH());

            WBImageModel imageModel = new WBImageModel();
            imageModel.x = pic[0];
            imageModel.y = pic[1];
            imageModel.width = pic[2];
            imageModel.height = pic[3];
            imageModel.local_url = localUrl;
            imageModel.index = pageNo;
            imageModel.uid = wbId;
            //请求成功吧bitmap设置到textureRegion
            this.cacheImage(imageModel);
            //图像添加到画布。
            this.drawImage(imageModel);

        }

    }

    /**
     * Both the page index and the board id must match.
     */
    protected boolean isCurrentPage(int pageNo, String wbId) {
        return (pageNo == getCurWBPage() && TextUtils.equals(getCurWBId(), wbId));
    }


    //==============================================================================================
    // PDF
    //==============================================================================================

    //设置模式
    protected void setPdfMode() {
        this.drawMode = 1;
    }


    public boolean isLoading() {
        return this.loading;
    }

    public boolean isPDFMode() {
        return this.drawMode == 1;
    }

    //==============================================================================================
    // WhiteBoard
    //==============================================================================================

    /**
     * 绘制图片。
     */
    protected void drawImage(final WBImageModel model) {
        // The draw itself runs on the UI thread through the controller; getActivity() must not be
        // null here.
        if (model == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wbController.drawImage(model);
            }
        });
    }


    /**
     * 缓存本地图片。
     *
     * @param model
     */
    protected void cacheImage(final WBImageModel model) {

        //首先存入到page里面

        ABCPage myPage = this.pages.get(model.index);
        if (myPage == null) {
            myPage = new ABCPage();
            this.pages.put(model.index, myPage);
        }
        ABCBitmapTexture bitmap = new ABCBitmapTexture(model.uid);
        bitmap.setImage(model);
        myPage.setLecture(bitmap);
    }

    /**
     * 请求清除画布。
     */
    protected void sendClean(long offset, int pageIndex) {

        // Builds a CLEAN command for the current board and sends it. The screen is changed only
        // when a command comes back from the session.
        ABCCMDData cmdData = new ABCCMDData(pageIndex, this.curWbId, this.userId);
        cmdData.type = ABCCMDData.ABCCMDType.CLEAN;
        this.sendWBCommand(cmdData);


    }

    protected void sendReset(int pageIndex) {
        ABCCMDData cmdData = new ABCCMDData(pageIndex, this.curWbId, this.userId);
        cmdData.type = ABCCMDData.ABCCMDType.RESET;
        this.sendWBCommand(cmdData);
    }

    /**
     * Sends an ACTIVE_PAGE command naming the target page for the current board.
     */
    private void sendActivePage(int page, int gapRecTime) {
        ALog.d("PAGEDEBUG", " to " + page);
        ABCCMDData pagedata = new ABCCMDData(page, this.curWbId, this.userId);
        pagedata.type = ABCCMDData.ABCCMDType.ACTIVE_PAGE;
        this.sendWBCommand(pagedata);
    }


    /**
     * 向服务器发送添加PDF命令。
     *
     * @param uri
     */
    public void sendAddPDF(String uri, long end, int pageCount) {
        // The command carries the current page, the URI and the total page count.
        ABCPdfData data = new ABCPdfData(getCurWBPage(), this.curWbId, this.userId);
        data.totalPage = pageCount;
        data.uri = uri;
        this.sendWBCommand(data);
    }


    /**
     * 发送 ABCImageData大小。
     *
     * @param image     返回的图片信息。
     * @param localPath 本地图片url。
     * @param pageIndex 页码。
     * @param wbId      平台id。
     */
    public void sendPhotoImage(WbProto3.WLImage image, String localPath, int pageIndex, String wbId) {
        //缓存本地之前要计算出来center位置大小 。
        ALog.d("sendPhotoImage pageNo " + pageIndex + " wbId " + wbId + " url " + localPath);
        // The image data carries this user's id, so its echo is skipped by onWbImageData, and only
        // loadImage below puts it on this board.
        ABCImageData imageData = new ABCImageData(pageIndex, this.curWbId, this.userId);
        imageData.orientation = image.getOrientationValue();
        imageData.url = localPath;
        imageData.rect = image.getRect();
        imageData.alpha = image.getAlpha();
        this.sendWBCommand(imageData);
        // Others get it from the board; this board shows it now (from the picked file if one was recorded).
        this.loadImage(imageData, pageIndex, this.curWbId);
    }

    /**
     * Does nothing when there is no session.
     */
    public void sendWBCommand(ABCWBBaseData data) {
        if (session != null) {
            ALog.d("SDBUG", "sendWBCommand wbid", this.curWbId);
            session.sendDrawing(data);
        }
    }


    /**
     * Only the lower bound is checked here: on page 0, going back does nothing; on page 2, going
     * forward goes to page 3. It sends the page change, starts the local screen switch, then
     * requests that page's content.
     */
    public void changeScreen(final boolean next) {
        if (this.isLoading()) return; //当前正在加载
        int index = getCurWBPage();
        if (!next && index <= 0) {
            return;
        }
        if (next) {
            index++;
        } else {
            index--;
        }
        final int count = (int) this.getGapRecTime();
        this.sendActivePage(index, count);
        this.requestChangeScreen(index);
        this.requestSync(index);
    }

    //请求同步。
    private void requestSync(final int index) {
        if (session != null) {
            session.requestSyncWB(this.curWbId, index);
        }
    }


    /**
     * An empty page is created and stored if the current page has none.
     */
    public ArrayList<ABCElement> getCurPageElements() {
        ABCPage page = pages.get(getCurWBPage());
        if (page == null) {
            page = new ABCPage();
            this.pages.put(getCurWBPage(), page);
        }
        return page.getElements();
    }


    /**
     * Adds to the current page, creating the page if needed.
     */
    public void addElement(ABCElement element) {
        ABCPage page = pages.get(getCurWBPage());
        if (page == null) {
            page = new ABCPage();
            this.pages.put(getCurWBPage(), page);
        }
        page.addElement(element);
    }

    //解析pdf两种方式1）网络下载缓存，2）本地打开。
    protected void loadPdf(String uri, final int pageIndex) {

        String cacheDis = this.downloadUtil.getCacheDis(uri);
        ALog.d("cacheDis", "cacheDis " + cacheDis + " uri " + uri);
        if (!TextUtils.isEmpty(cacheDis)) {
            this.localPdfPath = cacheDis;
            String cachePdfDir = ABCUtils.getCacheDirFromPath(uri);
            this.setPdfInfo(uri, cachePdfDir);
            openPdf(localPdfPath, pageIndex);
            return;
        }

        this.downloadUtil.downLoadNet(1, uri, new ClassRoomDownloadUtil.OnDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(String url, String localPath) {
                ALog.d("onDownloadSuccess " + url + " path " + localPath);
                localPdfPath = localPath;
                String cachePdfDir = ABCUtils.getCacheDirFromPath(url);
                setPdfInfo(url, cachePdfDir);
                setDownloadPath(localPdfPath, url);
                openPdf(localPdfPath, getCurWBPage());
            }

            @Override
            public void onDownLoadFail() {

            }
        });
    }


    //打开pdf
    @TargetApi(11)
    protected void openPdf(String localPath, final int pageIndex) {

        // 打开指定页.
        if (!this.isPDFMode() ||
                TextUtils.isEmpty(this.pdfUrl) ||
                TextUtils.isEmpty(this.pdfCacheKey)) return;

        // The plugin is released first, so the decode below starts with no earlier document open.
        this.releasePdf();

        clearPdfView();

        String filename = "pdf_cache_" + pageIndex + ".cache";

        final Activity activity = this.getActivity();

        // 本地pdf 比例缓存校验
        File cacheDir = FileCacheUtil.getCacheDirectory(activity, this.pdfCacheKey);
        if (cacheDir == null) return;

        File cacheFile = new File(cacheDir, filename);
        if (!cacheFile.exists()) {
            final String pdfUrl = this.pdfUrl;
            final String finalFilename = cacheFile.getAbsolutePath();
            decodePdfPages(pdfUrl, localPath, pageIndex, finalFilename);

        } else {

            if (activity == null) return;

            // Returns x, y, width and height in that order, which become the image model.
            float[] center = BitmapUtil.getBitmapCenterParams(activity,
                    cacheFile.getAbsolutePath(), false);

            WBImageModel image = new WBImageModel();
            image.x = center[0];
            image.y = center[1];
            image.width = center[2];
            image.height = center[3];
            image.local_url = cacheFile.getAbsolutePath();
            image.index = pageIndex;
            this.addPdfImage(image);

        }

    }

    //分析pdf。
    private void decodePdfPages(final String pdfUrlLocal,
                                final String localPath,
                                final int pageIndex, final String finalFilename) {
        if (this.pdfPlugin == null) {
            return;
        }
        this.pdfPlugin.decodePdf(localPath, "", new ABCResultPDFCallBack() {
            @Override
            public void onLoadPDFComplete(ABCIPDFPlugin pdfPlugin) {

                int page = pdfPlugin.getPageCount();

                if (page < 0) {
                    return;
                }
                if (pageIndex + 1 > page) {
                    return;
                }
                renderPdfPage(pageIndex, finalFilename);

            }

            @Override
            public void onLoadError(Throwable throwable) {
                // Records an empty local path for this URL, the same call that a successful
                // download uses to record its file.
                setDownloadPath("", pdfUrlLocal);
                if (wbInterface != null) {
                    if (throwable != null) {
                        wbInterface.onLog(0, throwable.getMessage(), localPath, finalFilename);
                    }
                }
                releasePdf();
            }

        });
    }


    //分析pdf的某一页。
    private void renderPdfPage(final int pageIndex, String filePath) {
        this.pdfPlugin.openPage(pageIndex);
        int pageWidth = this.pdfPlugin.getPageWidth(pageIndex);
        int pageHeight = this.pdfPlugin.getPageHeight(pageIndex);

        if (pageWidth == 0) {
            return;
        }
        if (this.getActivity() == null) return;

        int width = this.getActivity().getResources().getDisplayMetrics().widthPixels;
        int height = width * pageHeight / pageWidth;

        width = (int) (width * 0.5f);
        height = (int) (height * 0.5f);

        this.pdfPlugin.addRenderingTask(pageIndex, pageIndex,
                width, height, new RectF(0, 0, 1, 1), false, 0,
                false, false,
                filePath, new OnBitmapLoadedListener() {
                    @Override
                    public void onBitmapLoadedComplete(String filepath) {
                        addBitmapPage(filepath, pageIndex);
                    }

                    @Override
                    public void onBitmapLoadedError(Exception ex) {
                        // The error only releases the plugin, and only while the activity still
                        // exists.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                releasePdf();
                            }
                        });
                    }
                });

    }


    /**
     * Shows the rendered file the same way as a cache hit in openPdf, then releases the plugin.
     * Each cache miss therefore decodes the document again.
     */
    private void addBitmapPage(String finalFilename, int pageIndex) {
        Activity activity = this.getActivity();
        if (activity == null) return;

        float[] center = BitmapUtil.getBitmapCenterParams(activity, finalFilename, false);
        WBImageModel image = new WBImageModel();
        image.x = center[0];
        image.y = center[1];
        image.width = center[2];
        image.height = center[3];
        image.local_url = finalFilename;
        image.index = pageIndex;
        this.addPdfImage(image);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                releasePdf();
            }
        });
    }


    //设置pdf的数据参数。
    protected void setPdfInfo(String url, String cacheKey) {
        this.pdfUrl = url;
        this.pdfCacheKey = cacheKey;
    }


    @TargetApi(3)
    private void releasePdf() {

        if (this.pdfPlugin != null) {

            this.pdfPlugin.release();
        }
    }

    //获取PDF页码。
    protected void getPdfPageCount(final String srcPdfPath, final OnPdfLoadCallBack callBack) {
        if (this.pdfPlugin == null) return;
        this.pdfPlugin.decodePdf(srcPdfPath, "", new ABCResultPDFCallBack() {
            @Override
            public void onLoadPDFComplete(ABCIPDFPlugin pdfPlugin) {

                int totalPage = pdfPlugin.getPageCount();
                releasePdf();

                if (callBack != null) callBack.onPdfPageCount(totalPage);
            }

            @Override
            public void onLoadError(Throwable throwable) {

                if (wbInterface != null) {
                    wbInterface.onLog(1, throwable.getMessage(), srcPdfPath);
                }
                releasePdf();
                if (callBack != null) callBack.onPdfPageCount(-1);

            }

        });
    }

    /**
     * The first argument is the local path and the second the URL, matching how loadPdf calls it.
     */
    protected void setDownloadPath(String url, String cacheDis) {
        if (this.downloadUtil != null) this.downloadUtil.setDownLoadPath(url, cacheDis);
    }

    public interface OnPdfLoadCallBack {
        void onPdfPageCount(int totalPage);
    }


    //==============================================================================================
    // WhiteBoard Delegate
    //==============================================================================================


    //收回切换页面消息。暂停当前
    public void resetTouchUp(final int index, final int count) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wbController.resetTouchUp(index, count);
            }
        });
    }

    /**
     * 清空pdf视图.
     */
    protected void clearPdfView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wbController.clearPdfView();
            }
        });

    }

    /**
     * clearDrawing.
     */

    protected void clearDrawing() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wbController.clearDrawing();
            }
        });

    }

    /**
     * clearBitmap.
     */

    protected void clearPic() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wbController.clearPic();
            }
        });

    }

    /**
     * Removes pictures and strokes together in one UI task; the PDF view stays.
     */
    protected void clearPicAndDrawing() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wbController.clearPic();
                wbController.clearDrawing();
            }
        });
    }


    protected void clearWhiteboard() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wbController.clearWhiteboard();
            }
        });

    }

    @Override
    public void onWatchChange(ABCWBDetailMo changeWbDetail) {
        if (wbInterface != null) {
            this.wbInterface.onWatchChange(changeWbDetail.wbID);
        }
    }


    @Override
    public void onWBPageChange(ABCWBDetailMo changeWbDetail) {
        ALog.d("onWBPageChange", "changeWbDetail.wbID,pageindex,pagecount ", changeWbDetail.wbID, changeWbDetail.curPage, changeWbDetail.pageCount);
        if (this.downloadUtil != null) {
            this.downloadUtil.disMissDialog();
        }

        if (wbInterface != null) {
            this.wbInterface.onPageChanged(0, changeWbDetail.curPage, changeWbDetail.pageCount, 0);
        }

    }

    @Override
    public void onFling(final float velocityX, final float velocityY) {
        if(!canChangePage)return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Math.abs(velocityX) > controlView.getWidth() / 4 &&
                        Math.abs(velocityY) < controlView.getHeight() / 4) {
                    if (velocityX > 0) {
                        changeScreen(true);
                    } else {
                        changeScreen(false);
                    }
                }
            }
        });

    }

    @Override
    public void onViewSizeChanged(int measuredWidth, int measuredHeight) {

        if (this.wbController == null) {
            this.wbController = new ABCWBController(this, sketch, backgroundLayer, picLayer, portrait, this);
        }

        this.wbController.setSize(measuredWidth, measuredHeight);
        this.controlView.setWBController(wbController);
    }


    public void setOnContextClick(View.OnClickListener listener) {
        this.contextClickListener = listener;
    }

    @Override
    public void onClick() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (contextClickListener != null) {
                    contextClickListener.onClick(controlView);
                }
            }
        });

    }


    /**
     * Needs a session; returns whatever the session holds for curWbId.
     */
    public ABCWBDetailMo getCurWBIdDetail() {
        return this.session.getWhiteboardDetail(this.curWbId);
    }


    /**
     * 0 when the session has no details for the current board.
     */
    public int getCurWBPage() {
        ABCWBDetailMo mo = this.session.getWhiteboardDetail(this.curWbId);
        if (mo == null) return 0;
        return mo.curPage;
    }

    public int getTotalWBPage() {
        ABCWBDetailMo mo = this.session.getWhiteboardDetail(this.curWbId);
        if (mo == null) return 0;
        return mo.pageCount;
    }

    public String getCurWBId() {
        return this.curWbId;
    }


    /**
     * A dialog is created on first use. If one exists it is dismissed before being shown again, so
     * only one instance is ever shown.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            } else {
                loadingDialog = ABCLiveSDK.getDefaultLoadingDialog(getActivity(), true, "");

            }
            loadingDialog.show();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

        }
    }

    /**
     * Posted to the UI thread for the controller.
     */
    protected void addPdfImage(final WBImageModel image) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wbController.addPDFImage(image);
            }
        });
    }

    /**
     * Needs wbController to exist.
     */
    public long getGapRecTime() {
        return wbController.getGapRecTime();
    }

    /**
     * loading is checked on the UI thread. While a switch is pending, further requests do nothing
     * until refreshPage clears the flag.
     */
    protected void requestChangeScreen(final int index) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isLoading()) {
                    setLoading(true);
                    wbController.requestChangeDrawScreen();
                }
            }
        });

    }

    /**
     * Drops every page, including its strokes and pictures.
     */
    protected void clearPages() {
        this.pages.clear();
    }


    public String getUid() {
        return this.userId;
    }
}
