/*
 * Connects the app's pen interface to the pen controller kept in MainDefine, and turns its
 * calibrated samples into screen events for registered listeners. The constructor creates and
 * starts the shared controller once, listens for the CHANGE_PEN_LIMIT broadcast and installs two
 * handlers. Controller status messages reach messageHandler, then FreeLogMsg, which tracks the
 * connection state; after calibration completes it starts runReadThread, which polls the
 * controller queue into MainDefine.sendActivityPen. Samples arriving at mDataHandler, the handler
 * given to MainDefine.SetRetObj, go through PenHandlerWithDictionary. The static WIDTH/HEIGHT,
 * limitedPenRegion and MainDefine fields are shared by every path.
 */
package com.norletia.sdk.pen.equil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norletia.sdk.pen.IABCPen;
import com.norletia.sdk.pen.PenEventType;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.listener.IPenBaseListener;
import com.norletia.sdk.pen.listener.IPenDataListener;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.norletia.sdk.pen.listener.IPenStateChange;
import com.norletia.sdk.utils.PaperType;
import com.norletia.sdk.utils.PrefAppStore;
import com.nortenix.bt.lib.PNFPenController;
import com.nortenix.bt.lib.PenDataClass;
import com.vise.baseble.model.BluetoothLeDevice;

public class EquilSDK implements IABCPen {

    /**
     * Created lazily by getInstance under a class lock, so the constructor's receiver registration
     * and controller setup run once per process.
     */
    private static EquilSDK instance = null;
    /**
     * One slot per listener kind; registering another listener of the same kind replaces the
     * previous one.
     */
    private IPenStateChange mIPenStateChangeListener;
    private IPenDataListener mIPenDataListener;
    private IPenRegionListener mIPenRegionListener;

    /**
     * Broadcast action that carries the region size as float extras "touchWidth" and
     * "touchHeight"; limtReceiver handles it.
     */
    public static final String CHANGE_PEN_LIMIT = "CHANGE_PEN_LIMIT";

    final String SYSTEM_DIALOG_REASON_KEY = "reason";
    final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    //0: Disconnect 1: Connect
    private int stateConnection = 0;
    /**
     * Region size in screen units, loaded from preferences by initPenRegion and overwritten by
     * limtReceiver and lazyCheckCalibration; 0 means no size is known yet, which makes the
     * calibration-complete path try lazyCheckCalibration.
     */
    private static float WIDTH;
    private static float HEIGHT;
    private Context mContext;

    final int REQUEST_MAIN = 1;
    @SuppressLint("HandlerLeak")
    Handler mDataHandler;
    /**
     * Null whenever no polling thread is running; ReadThreadStart and ReadThreadOff keep it that
     * way so at most one exists.
     */
    runReadThread penReadThread = null;
    /**
     * Replaced as a whole by PaperType.calCenterParams each time the size changes; listeners
     * receive it as left [0], top [1], right [0]+[2], bottom [1]+[3].
     */
    private float[] limitedPenRegion = new float[5]; //x : 0 , y :1 , width : 2 , height : 3 , ratio : 4

    /**
     * Requires PenSDK's context to be set before the first getInstance call; initPenRegion runs
     * last because it calls setCalibrationData on the controller created just above.
     */
    private EquilSDK() {

        mContext = PenSDK.getInstance().getContext();

        IntentFilter filter = new IntentFilter();
        filter.addAction(CHANGE_PEN_LIMIT);
        // From API 33 the receiver is registered as not exported, so only broadcasts sent from
        // inside the app reach it; newer Android versions require an export flag for such
        // receivers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(limtReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(limtReceiver, filter);
        }

        // The controller is static, so a later instance reuses it without restarting or
        // recalibrating it.
        if (MainDefine.penController == null) {
            MainDefine.penController = new PNFPenController(mContext);
            MainDefine.penController.setConnectDelay(false);
            MainDefine.penController.setCalibration(mContext);
            MainDefine.penController.startPen();
            MainDefine.penController.SetRetObjForMsg(messageHandler);
        }

        //Pen data receive
        mDataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                PenDataClass pdc = (PenDataClass) msg.obj;
                if (pdc != null) {
                    PenHandlerWithDictionary(pdc);
                }
            }
        };
        MainDefine.SetRetObj(mDataHandler);

        initPenRegion();
    }

    public static EquilSDK getInstance() {
        if (instance == null) {
            synchronized (EquilSDK.class) {
                if (instance == null)
                    instance = new EquilSDK();
            }
        }
        return instance;
    }

    @Override
    public void startScan(int strength, boolean mErrorConnection) {

    }

    @Override
    public void stopScan() {

    }

    @Override
    public boolean connectDevice(BluetoothLeDevice device) {
        return false;
    }

    @Override
    public void disconnectDevice() {
        MainDefine.penController.disconnectPen();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void addOnPenListener(IPenBaseListener listener) {
        Log.d("EquilSDK", "addOnPenListener");
        // The checks run in order, so a listener implementing several interfaces is stored only in
        // the first matching slot, the state slot first.
        if (listener instanceof IPenStateChange) {
            this.mIPenStateChangeListener = (IPenStateChange) listener;
        } else if (listener instanceof IPenDataListener) {
            this.mIPenDataListener = (IPenDataListener) listener;
        } else if (listener instanceof IPenRegionListener) {
            this.mIPenRegionListener = (IPenRegionListener) listener;
        }
    }

    /**
     * Missing extras read as 0; the size is saved to preferences so initPenRegion restores it on
     * the next start, and the region listener is told only when both dimensions are positive,
     * through the SDK's UI handler.
     */
    BroadcastReceiver limtReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(CHANGE_PEN_LIMIT)) {
                WIDTH = intent.getFloatExtra("touchWidth", 0);
                HEIGHT = intent.getFloatExtra("touchHeight", 0);

                limitedPenRegion = PaperType.calCenterParams(WIDTH, HEIGHT);

                PrefAppStore.setEquilPenRegionWidth(mContext, WIDTH);
                PrefAppStore.setEquilPenRegionHeight(mContext, HEIGHT);

                MainDefine.SetRetObj(mDataHandler);

                if (WIDTH > 0 && HEIGHT > 0) {
                    PenSDK.getInstance().getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIPenRegionListener != null) {
                                mIPenRegionListener.setPenRegion(limitedPenRegion[0], limitedPenRegion[1], limitedPenRegion[0] + limitedPenRegion[2], limitedPenRegion[1] + limitedPenRegion[3]);
                            }
                        }
                    });
                }
            }
        }
    };


    /**
     * Registered only through registerActivity; screen-on repeats the constructor's controller
     * start-up and re-points the data handler, and screen-off disconnects the pen.
     */
    BroadcastReceiver keyGuardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                MainDefine.penController.setConnectDelay(false);
                MainDefine.penController.setCalibration(mContext);
                MainDefine.penController.startPen();
                MainDefine.SetRetObj(mDataHandler);
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                MainDefine.penController.disconnectPen();
            }
        }
    };

    /**
     * Forwards only msg.what to FreeLogMsg; any payload in the message is not read.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            FreeLogMsg(msg.what);
        }
    };

    @Override
    public void removeListener(IPenBaseListener listener) {
        Log.d("EquilSDK", "removeListener");
        if (listener instanceof IPenStateChange) {
            mIPenStateChangeListener = null;
        } else if (listener instanceof IPenDataListener) {
            mIPenDataListener = null;
        } else if (listener instanceof IPenRegionListener) {
            mIPenRegionListener = null;
        }
    }

    @Override
    public void unregisterActivity(Activity activity) {
        Log.d("EquilSDK", "unregisterActivity");
        MainDefine.SetRetObj(null);
        MainDefine.SetRetObjForMsg(null);
        mIPenStateChangeListener = null;
        mIPenDataListener = null;
        mIPenRegionListener = null;
        if (activity == null) return;
        try {
            activity.unregisterReceiver(keyGuardReceiver);
        } catch (Exception e) {
        }
    }


    @Override
    public void registerActivity(Activity activity) {
        if (activity == null) return;
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        activity.registerReceiver(keyGuardReceiver, filter);

        MainDefine.SetRetObj(mDataHandler);
        MainDefine.SetRetObjForMsg(messageHandler);
    }

    @Override
    public void initPenRegion() {
        WIDTH = PrefAppStore.getEquilPenRegionWidth(mContext);
        HEIGHT = PrefAppStore.getEquilPenRegionHeight(mContext);
        PointF screenPoint[] = new PointF[4];

        screenPoint[0] = new PointF(0, 0);
        screenPoint[1] = new PointF(WIDTH, 0);
        screenPoint[2] = new PointF(WIDTH, HEIGHT);
        screenPoint[3] = new PointF(0, HEIGHT);
        PointF[] rtPoint;

        rtPoint = PrefAppStore.getLastRestultPoint(mContext);
        for (int i = 0; i < rtPoint.length; i++) {
            Log.d("zc", "get Point" + rtPoint[i]);
        }

        // The cast drops fractions: a saved width of 1080.6 becomes 1080, which
        // lazyCheckCalibration and the landscape mapping later use.
        MainDefine.iDisGetWidth = (int) WIDTH;
        MainDefine.iDisGetHeight = (int) HEIGHT;
        limitedPenRegion = PaperType.calCenterParams(WIDTH, HEIGHT);
        MainDefine.penController.setCalibrationData(screenPoint, 0, rtPoint);
        Log.d("zc", "WIDTH" + WIDTH + "  HEIGHT" + HEIGHT);
    }

    @Override
    public void setLimitedPenRegion(float width, float height, IPenRegionListener listener) {

    }

    @Override
    public void setPenRegionListener(IPenRegionListener listener) {
        mIPenRegionListener = listener;
    }

    /**
     * The state flag is the only stop signal; cancel sets it and the loop exits at its next check.
     */
    class runReadThread implements Runnable {
        final int RUNNING = 0;
        final int STOPPED = 1;
        int state = RUNNING;
        int testCnt = 0;
        /**
         * Created with this runnable but not started until start is called.
         */
        Thread thread = new Thread(this);

        public runReadThread() {
            state = RUNNING;
        }

        public void run() {
            // Each pass reads at most one queued sample while holding the MainDefine.penHandler
            // lock, then sleeps 10 ms, which limits delivery to about 100 samples a second; an
            // exception ends only the current pass.
            while (state != STOPPED) {
                try {
                    testCnt = 0;
                    if (MainDefine.penHandler != null) {
                        synchronized (MainDefine.penHandler) {
                            testCnt = 1;
                            PenDataClass pdc = MainDefine.penController.ReadQ();
                            testCnt = 2;
                            if (pdc != null) {
                                testCnt = 3;
                                MainDefine.sendActivityPen(pdc);
                                testCnt = 4;
                            }
                            testCnt = 5;
                            Thread.sleep(10);
                            testCnt = 6;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        public void cancel() {
            // Does not interrupt the thread; a pass already sleeping finishes its 10 ms first.
            state = STOPPED;
        }

        public void start() {
            thread.start();
        }
    }

    /**
     * Samples are dropped before conversion when no data listener is set; the raw point is turned
     * into calibrated coordinates by the controller, which may return null.
     */
    void PenHandlerWithDictionary(PenDataClass pdc) {
        if (mIPenDataListener == null) {
            return;
        }
        PointF rt = MainDefine.penController.getCoordinatePostionXY(pdc.ptRaw.x, pdc.ptRaw.y, pdc.bRight);
        // Pressure is scaled so a raw 400 gives 1.0 and 200 gives 0.5; it is not clamped, so 600
        // gives 1.5.
        float p = (float) pdc.pressure / 400;
        if (rt == null || limitedPenRegion == null) {
            return;
        }
        Log.d("zc", "PenDataClass  x:" + rt.x + " y:" + rt.y);

        float ratio = limitedPenRegion[4];

        float x;
        float y;

        // Portrait: points outside 0..WIDTH by 0..HEIGHT send onResetTouchUp(-1, -1) and no event;
        // otherwise, with ratio 0.5 and offset (100, 50), point (200, 300) becomes (200, 200).
        if (PaperType.getIsVertical()) {
            if (rt.x < 0 || rt.x > WIDTH || rt.y < 0 || rt.y > HEIGHT) {
                mIPenDataListener.onResetTouchUp(-1, -1);
                return;
            }
            x = rt.x * ratio + limitedPenRegion[0];
            y = rt.y * ratio + limitedPenRegion[1];
        } else {
            // Landscape turns the point a quarter turn: with iDisGetWidth 1000, ratio 1 and zero
            // offsets, (200, 300) becomes (300, 800); no bounds check is made here.
            x = rt.y * ratio + limitedPenRegion[0];
            y = (MainDefine.iDisGetWidth - rt.x) * ratio + limitedPenRegion[1] ;
        }

        // pen status: 1 down, 2 move, 3 up, 4 hover
        switch (pdc.PenStatus) {
            case 1:
                mIPenDataListener.onDataSet(PenEventType.PEN_DOWN, x, y, p, -1);
                break;
            case 2:
                mIPenDataListener.onDataSet(PenEventType.PEN_MOVE, x, y, p, -1);
                break;
            case 3:
                mIPenDataListener.onDataSet(PenEventType.PEN_UP, x, y, p, -1);
                break;
            case 4:
                mIPenDataListener.onDataSet(PenEventType.PEN_HOVER, x, y, p, -1);
                break;
        }
    }

    void ReadThreadOff() {
        // Nulling the field lets the next ReadThreadStart create a new thread, since a Java thread
        // cannot be started twice.
        if (penReadThread != null) {
            penReadThread.cancel();
            penReadThread = null;
        }
        if (MainDefine.penController != null)
            MainDefine.penController.EndReadQ();
    }

    void ReadThreadStart() {
        // The guard keeps a single polling thread, but StartReadQ is still called on every start.
        if (penReadThread == null) {
            penReadThread = new runReadThread();
            penReadThread.start();
        }

        if (MainDefine.penController != null)
            MainDefine.penController.StartReadQ();
    }

    void FreeLogMsg(int msgId) {
        // Ids 3 and 2 both report 0 and id 5 reports 1; only id 2 also stops polling, and other
        // ids are ignored.
        int MSG_BLUETOOTH_SOCKET_ERROR = 2;
        int MSG_BLUETOOTH_STATE_CONNECT = 3;
        int MSG_BLUETOOTH_STATE_RECEIVE = 5;
        int MSG_CALIBRATION_COPLETE = 7;

        if (msgId == MSG_BLUETOOTH_SOCKET_ERROR) {
            stateConnection = 0;
            if (mIPenStateChangeListener != null) {
                mIPenStateChangeListener.onStateChange(stateConnection);
            }
            ReadThreadOff();
        } else if (msgId == MSG_CALIBRATION_COPLETE) {
            // Runs on the looper of the thread handling the message; after 1.5 s it tries
            // calibration only when no region size is known, then starts polling in either case.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                public void run() {
                    if (WIDTH == 0 || HEIGHT == 0) {
                        lazyCheckCalibration();
                    }
                    ReadThreadStart();
                }
            }, 1500);
        } else if (msgId == MSG_BLUETOOTH_STATE_RECEIVE) {
            stateConnection = 1;
            if (mIPenStateChangeListener != null) {
                mIPenStateChangeListener.onStateChange(stateConnection);
            }
        } else if (msgId == MSG_BLUETOOTH_STATE_CONNECT) {
            stateConnection = 0;
            if (mIPenStateChangeListener != null) {
                mIPenStateChangeListener.onStateChange(stateConnection);
            }
        }
    }

    @Override
    public int getStateConnection() {
        // 0 until a controller message sets it; only FreeLogMsg changes it.
        return stateConnection;
    }

    /**
     * Model below 3 selects mode 1, model 3 selects mode 2, and higher models choose by station: 1
     * gives 3, 4 gives 6, any other value gives 4. Returns true only when the mode changes, so
     * model 5 at station 4 returns true once and false on repeat calls.
     */
    boolean changeCalibrationMode() {
        if (MainDefine.penController == null) {
            return false;
        }
        int m = MainDefine.penController.getModelCode();

        if (m < 3) {
            if (MainDefine.calibrationMode != 1) {
                MainDefine.calibrationMode = 1;
                return true;
            }
        } else if (m < 4) {
            if (MainDefine.calibrationMode != 2) {
                MainDefine.calibrationMode = 2;
                return true;
            }
        } else {
            // station position: 1 top, 4 bottom, otherwise left
            int sp =
                    MainDefine.penController.getStationPostion();
            if (sp == 1) {
                if (MainDefine.calibrationMode != 3) {
                    MainDefine.calibrationMode = 3;
                    return true;
                }
            } else if (sp == 4) {
                if (MainDefine.calibrationMode != 6) {
                    MainDefine.calibrationMode = 6;
                    return true;
                }
            } else {
                if (MainDefine.calibrationMode != 4) {
                    MainDefine.calibrationMode = 4;
                    return true;
                }
            }
        }
        return false;
    }

    void lazyCheckCalibration() {
        if (MainDefine.penController == null) {
            return;
        }
        // Recalibrates only when the mode just changed; otherwise the controller keeps its current
        // calibration.
        if (changeCalibrationMode() == false) {
            return;
        }

        int m = MainDefine.penController.getModelCode();
        PointF screenPoint[] = new PointF[4];
        PointF paperPoint[] = new PointF[4];

        // Models below 4 (modes 1 and 2) share the A4 rectangle; higher models pick the rectangle
        // matching their station, in the same corner order as screenPoint.
        if (m < 4) {
            paperPoint[0] = new PointF(MainDefine.caliSP_A4.left, MainDefine.caliSP_A4.top);
            paperPoint[1] = new PointF(MainDefine.caliSP_A4.right, MainDefine.caliSP_A4.top);
            paperPoint[2] = new PointF(MainDefine.caliSP_A4.right, MainDefine.caliSP_A4.bottom);
            paperPoint[3] = new PointF(MainDefine.caliSP_A4.left, MainDefine.caliSP_A4.bottom);
        } else {
            int sp = MainDefine.penController.getStationPostion();
            if (sp == 1) {
                paperPoint[0] = new PointF(MainDefine.caliSM_TOP_4X6.left, MainDefine.caliSM_TOP_4X6.top);
                paperPoint[1] = new PointF(MainDefine.caliSM_TOP_4X6.right, MainDefine.caliSM_TOP_4X6.top);
                paperPoint[2] = new PointF(MainDefine.caliSM_TOP_4X6.right, MainDefine.caliSM_TOP_4X6.bottom);
                paperPoint[3] = new PointF(MainDefine.caliSM_TOP_4X6.left, MainDefine.caliSM_TOP_4X6.bottom);
            } else if (sp == 4) {
                paperPoint[0] = new PointF(MainDefine.caliSM_BOTTOM_4X6.left, MainDefine.caliSM_BOTTOM_4X6.top);
                paperPoint[1] = new PointF(MainDefine.caliSM_BOTTOM_4X6.right, MainDefine.caliSM_BOTTOM_4X6.top);
                paperPoint[2] = new PointF(MainDefine.caliSM_BOTTOM_4X6.right, MainDefine.caliSM_BOTTOM_4X6.bottom);
                paperPoint[3] = new PointF(MainDefine.caliSM_BOTTOM_4X6.left, MainDefine.caliSM_BOTTOM_4X6.bottom);
            } else {
                paperPoint[0] = new PointF(MainDefine.caliSM_LEFT_8X5.left, MainDefine.caliSM_LEFT_8X5.top);
                paperPoint[1] = new PointF(MainDefine.caliSM_LEFT_8X5.right, MainDefine.caliSM_LEFT_8X5.top);
                paperPoint[2] = new PointF(MainDefine.caliSM_LEFT_8X5.right, MainDefine.caliSM_LEFT_8X5.bottom);
                paperPoint[3] = new PointF(MainDefine.caliSM_LEFT_8X5.left, MainDefine.caliSM_LEFT_8X5.bottom);
            }
        }

        screenPoint[0] = new PointF(0, 0);
        screenPoint[1] = new PointF(MainDefine.iDisGetWidth, 0);
        screenPoint[2] = new PointF(MainDefine.iDisGetWidth, MainDefine.iDisGetHeight);
        screenPoint[3] = new PointF(0, MainDefine.iDisGetHeight);

        // Takes the integer size that initPenRegion stored, so a fractional saved size is
        // truncated here too.
        WIDTH = MainDefine.iDisGetWidth;
        HEIGHT = MainDefine.iDisGetHeight;

        if (WIDTH == 0 || HEIGHT == 0) {
            Intent intent = new Intent(mContext, CalibrationPointActivity.class);
            // A non-Activity context can only start an activity in a new task; the region and
            // calibration are still computed afterwards, even with a zero size.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }

        limitedPenRegion = PaperType.calCenterParams(WIDTH, HEIGHT);

        // Called directly on the current thread, unlike limtReceiver, which posts the call to the
        // UI handler.
        if (mIPenRegionListener != null) {
            mIPenRegionListener.setPenRegion(limitedPenRegion[0], limitedPenRegion[1], limitedPenRegion[0] + limitedPenRegion[2], limitedPenRegion[1] + limitedPenRegion[3]);

        }

        // The 0 matches the argument initPenRegion passes, and paperPoint replaces the saved
        // result points used there.
        MainDefine.penController.setCalibrationData(screenPoint, 0, paperPoint);
    }
}
