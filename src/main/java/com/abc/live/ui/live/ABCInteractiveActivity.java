/*
 * Builds a live classroom from the launch extras. onCreate attaches the whiteboard fragment,
 * creates the push and play videos, builds an ABCRoomSession with this activity as every listener,
 * and hooks a pen to the board. Room callbacks then drive the flow: a successful login starts the
 * camera push and the student's playback, while room close, a finish status and login errors route
 * to the abstract hooks. The classFinished flag keeps a class this side ended from being reported
 * as finished a second time. destroyData undoes the setup and may run more than once.
 */
package com.abc.live.ui.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.abc.live.ABCLiveUIHelp;
import com.abc.live.ImageBean;
import com.abc.live.OrderBean;
import com.abc.live.R;
import com.abc.live.widget.common.KeyBoardWindow;
import com.abc.live.widget.common.ABCSendMsgView;
import com.abc.live.widget.common.ShowQuestionsDialog;
import com.calsazo.livemeeting.sdk.ABCErrorCode;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveCloudVideo;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.calsazo.livemeeting.sdk.biz.core.ABCWhiteboardFragment;
import com.calsazo.livemeeting.sdk.model.ImMsgMo;
import com.calsazo.livemeeting.sdk.wb.hub.WBInterface;
import com.norletia.core.control.ABCRoomSession;
import com.norletia.core.define.ABCConstants;
import com.norletia.core.event.mo.ABCRoomParams;
import com.norletia.core.listener.pub.ABCConnectListener;
import com.norletia.core.listener.pub.ABCLiveMsgListener;
import com.norletia.core.listener.pub.ABCLiveUserListener;
import com.norletia.core.listener.pub.ABCLivingStatusListener;
import com.norletia.open.api.model.ABCUserMo;
import com.norletia.open.api.model.RoomMo;
import com.norletia.pdf.PDFPlugin;
import com.norletia.sdk.pen.PenEventType;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.listener.IPenDataListener;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.List;

/**
 * The live-class screen: joins the room given by the launch extras, hosts the whiteboard (which a
 * connected pen writes on), pushes the teacher's camera and microphone, and offers chat, photos and
 * the order's question. Subclasses decide what happens when the class ends or is interrupted.
 */
public abstract class ABCInteractiveActivity extends Activity implements WBInterface, ABCLiveUserListener,
        ABCLiveMsgListener, ABCLivingStatusListener, ABCConnectListener, ABCLiveSDK.OnABCLiveSDKListener {
    /**
     * Request code of the gallery pick; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_PICK_PHOTO = 1001;

    protected RoomMo mRoomMo;
    protected OrderBean orderBean;
    protected int orderType;
    protected long studentId;
    protected ABCLiveUIHelp liveHelp;
    protected ABCWhiteboardFragment mWhiteboardFragment;
    protected ABCRoomSession mRoomSession;
    protected ABCLiveCloudVideo mCloudVideo;
    protected ABCLiveCloudVideo mPlayVideo;
    private KeyBoardWindow keyBoardWindow;
    /**
     * Set only by finishClass. While it is true, onStatusChange and onRoomClose skip
     * onMeetingFinish.
     */
    private boolean classFinished;

    /**
     * A single listener instance, so destroyData removes exactly the object that onCreate
     * registered.
     */
    private final PenBoardListener penListener = new PenBoardListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_interactive);
        Intent intent = getIntent();
        // liveHelp and mRoomMo are used further down without null checks, so a launch missing
        // either extra fails in onCreate. The order is optional and gives orderType 0 when absent.
        liveHelp = (ABCLiveUIHelp) intent.getSerializableExtra(ABCLiveUIHelp.EXTRA_HELP);
        mRoomMo = intent.getParcelableExtra(ABCLiveUIHelp.EXTRA_ROOM);
        orderBean = (OrderBean) intent.getSerializableExtra(ABCLiveUIHelp.EXTRA_ORDER);
        orderType = orderBean != null ? orderBean.getOrderType() : 0;
        studentId = intent.getLongExtra(ABCLiveUIHelp.EXTRA_STUDENT_ID, 0);

        ABCLiveSDK sdk = ABCLiveSDK.getInstance(this);
        sdk.registerPDFPlugin(PDFPlugin.class);
        // Registered for login-elsewhere and logout events; destroyData removes it again.
        sdk.addOnABCLiveSDKListener(this);

        // The fragment must be attached before the session hands it the room (initWhiteBoardAdapter).
        mWhiteboardFragment = ABCWhiteboardFragment.getInstance(liveHelp.roleType, 1920, 1080, this);
        getFragmentManager().beginTransaction().add(R.id.live_wb_container, mWhiteboardFragment).commit();
        // commit() only schedules the add. Running the pending transactions now attaches the
        // fragment before the session below is built with it.
        getFragmentManager().executePendingTransactions();

        // The room hands its addresses to the one video object it knows: the push one passes the
        // play address on to the player of the student's video.
        mPlayVideo = new ABCLiveCloudVideo(this, 1);
        mPlayVideo.setPreView((FrameLayout) findViewById(R.id.live_video_play));
        mCloudVideo = new ABCLiveCloudVideo(this, 2) {
            @Override
            public void setAddress(String pushUrl, String playUrl) {
                super.setAddress(pushUrl, playUrl);
                mPlayVideo.setAddress(pushUrl, playUrl);
            }
        };
        mCloudVideo.setPreView((FrameLayout) findViewById(R.id.live_video_preview));
        // Identity, name and avatar come from the helper; the room id, live type and record flag
        // come from the room. The seventh argument is passed as null.
        ABCRoomParams roomParams = new ABCRoomParams(liveHelp.userID, mRoomMo.room_id, liveHelp.roleType, mRoomMo.live_type,
                liveHelp.userName, liveHelp.userAvatarUrl, null, mRoomMo.isRecord);
        // Every listener is this activity, so the session reports to the callbacks further down in
        // this class.
        mRoomSession = new ABCRoomSession.Build()
                .setRoomParams(roomParams)
                .setImMsgListener(this)
                .setUserListener(this)
                .setLiveStatusListener(this)
                .setWhiteBoardAdapter(mWhiteboardFragment)
                .setCloudeView(mCloudVideo)
                .setABCConnectListener(this)
                .build(this);

        // The pen in use writes here; with none chosen, the SDK's default pen service (RobotPen,
        // the default tag of PenUtils) is used.
        PenSDK.init(this);
        PenSDK penSDK = PenSDK.getInstance();
        // getPenImpl() is dereferenced right after the listener is added, so a pen type is chosen
        // here when none is set yet.
        if (penSDK.getPenImpl() == null) {
            penSDK.setPenType(PenSDK.PEN_NORLETIA);
        }
        penSDK.addOnPenListener(penListener);
        penSDK.getPenImpl().registerActivity(this);

        // Runs last because its click handlers reach the session and the whiteboard built above.
        initViews();
    }

    private void initViews() {
        final View guide = findViewById(R.id.live_guide);
        // The guide overlay starts visible only when the helper asks for it, and it hides on its
        // first tap.
        guide.setVisibility(liveHelp.isShowGuide ? View.VISIBLE : View.GONE);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.live_btn_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyBoardWindow();
            }
        });
        findViewById(R.id.live_btn_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, REQUEST_PICK_PHOTO);
            }
        });
        findViewById(R.id.live_btn_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCoursePointDialog();
            }
        });
        findViewById(R.id.live_btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
    }

    /**
     * Creates the chat window on first use and reuses it afterwards. A sent message goes to the
     * session only if the session still exists, and the window then closes. The window is anchored
     * to the bottom of the whiteboard container.
     */
    private void showKeyBoardWindow() {
        if (keyBoardWindow == null) {
            keyBoardWindow = new KeyBoardWindow(this);
            keyBoardWindow.setOnABCSendMsgListener(new ABCSendMsgView.OnABCSendMsgListener() {
                @Override
                public void onSendMsg(String msg) {
                    if (mRoomSession != null) {
                        mRoomSession.sendMessage(msg);
                    }
                    keyBoardWindow.dismiss();
                }
            });
        }
        keyBoardWindow.showAtLocation((View) findViewById(R.id.live_wb_container), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the order's question; a picked image goes onto the current page of the board.
     */
    public void showCoursePointDialog() {
        // The order may be null when the launch carried none. A picked image keeps the width and
        // height from its ImageBean and goes onto the board's current page and board id.
        new ShowQuestionsDialog(this, new ShowQuestionsDialog.OnImgClickListener() {
            @Override
            public void onClick(Dialog dialog, ImageBean imageBean) {
                mWhiteboardFragment.sendPhotoImageForUrl(imageBean.url, "", imageBean.width, imageBean.height,
                        mWhiteboardFragment.getCurWBPage(), mWhiteboardFragment.getCurWBId());
            }
        }, orderBean).show();
    }

    private void showExitDialog() {
        String[] items = {getString(R.string.abc_temp_leave), getString(R.string.abc_leave_class),
                getString(R.string.abc_common_cancel)};
        // Item 0 interrupts and item 1 finishes. The cancel item matches neither branch, so
        // choosing it only closes the list.
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    onMeetingInterrupt();
                } else if (which == 1) {
                    onMeetingFinish();
                }
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back cannot finish the activity directly; it
        // always goes through the exit list.
        showExitDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires this request code, a RESULT_OK result and a content Uri. A cancelled pick comes
        // back without data and is ignored.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = getImagePath(data.getData());
            // The returned array is used as width, then height. Both go to the subclass's upload
            // together with the board page and id current at that moment.
            int[] size = mWhiteboardFragment.calSize(path);
            upLoadImgAndSendMsg(path, size[0], size[1], mWhiteboardFragment.getCurWBPage(), mWhiteboardFragment.getCurWBId());
        }
    }

    /**
     * Resolves a picked Uri to a file path by reading the media DATA column of the first row. If
     * the query gives no cursor, no row or a null value, it falls back to the Uri's own path. The
     * cursor is closed in finally, including when the value is returned.
     */
    private String getImagePath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /**
     * Tells the room the class is over; the room's own close that follows is not reported again.
     */
    public void finishClass() {
        // The flag is set before the finish is sent, so a room close or finish status that arrives
        // in reply already finds it set.
        classFinished = true;
        if (mRoomSession != null) {
            mRoomSession.sendFinishMeeting();
        }
    }

    /**
     * Leaves the room: stops the pushed stream (the room is told), releases the player and the
     * session (and its video), and lets go of the pen and the SDK.
     */
    public void destroyData() {
        // Each released object is set to null. A second call, such as onDestroy after onErrorOpen,
        // therefore skips the player and the session.
        if (mPlayVideo != null) {
            mPlayVideo.release();
            mPlayVideo = null;
        }
        if (mRoomSession != null) {
            // The push is stopped while the session still exists; only then is the session
            // released.
            mCloudVideo.stopLive();
            mRoomSession.release();
            mRoomSession = null;
        }
        if (keyBoardWindow != null) {
            keyBoardWindow.dismiss();
        }
        PenSDK penSDK = PenSDK.getInstance();
        // The pen is released only when a pen implementation exists.
        if (penSDK != null && penSDK.getPenImpl() != null) {
            penSDK.removeListener(penListener);
            penSDK.getPenImpl().unregisterActivity(this);
        }
        ABCLiveSDK.getInstance(this).removeOnABCLiveSDKListener(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the room, the video and the pen before the platform tears the activity down.
        destroyData();
        super.onDestroy();
    }

    /**
     * The user's token was refused: leave the room.
     */
    public void onErrorOpen() {
        destroyData();
    }

    /**
     * Called from onRoomClose, just before onMeetingFinish, when the room closes without this side
     * having finished the class.
     */
    public abstract void onRemoteDoCloseLive();

    /**
     * Called when the user picks the temporary leave, or when the room login fails.
     */
    protected abstract void onMeetingInterrupt();

    /**
     * Called from the exit list, from a finish status and from a room close. The last two call it
     * only while classFinished is false.
     */
    protected abstract void onMeetingFinish();

    /**
     * Receives a picked photo's path and size, plus the board page and id that were current when
     * it was picked.
     */
    public abstract void upLoadImgAndSendMsg(String filePath, int width, int height, int pageNo, String wbId);

    public abstract void onShareViewClick(RoomMo roomMo);

    // ABCLiveSDK.OnABCLiveSDKListener
    @Override
    public void onLoginOtherDevice() {
        onErrorOpen();
    }

    @Override
    public void onUnLogin() {
        onErrorOpen();
    }

    // ABCLivingStatusListener
    @Override
    public void onStatusChange(int type) {
        // Other status types are ignored here.
        if (type == ABCConstants.FINISH_MEETING && !classFinished) {
            onMeetingFinish();
        }
    }

    @Override
    public void onError(int errorCode, Object... args) {
        // Only these two codes are handled; every other error code is ignored. A login failure
        // shows a toast and then interrupts.
        if (errorCode == ABCErrorCode.LOGIN_OTHER_DEVICE) {
            onErrorOpen();
        } else if (errorCode == ABCErrorCode.LOGIN_FAIL) {
            Toast.makeText(this, R.string.live_join_fail, Toast.LENGTH_SHORT).show();
            onMeetingInterrupt();
        }
    }

    @Override
    public void onRoomClose() {
        if (!classFinished) {
            onRemoteDoCloseLive();
            onMeetingFinish();
        }
    }

    @Override
    public void onHostStatusChange(ABCUserMo fromUserInfo, int isOnLine) {
    }

    // ABCConnectListener
    @Override
    public void onConnectSuccess(int roleType) {
    }

    @Override
    public void onConnectError(int roleType) {
        Toast.makeText(this, R.string.live_connect_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReConnectIng(int roleType) {
    }

    // ABCLiveUserListener
    @Override
    public void onLoginSuccess(ABCUserMo myInfo) {
        // Does nothing once destroyData has cleared the player. The camera opens only when the
        // helper asks for it, and the microphone is set either way. The push starts before the
        // student's video is played.
        if (mPlayVideo == null) return;
        if (liveHelp.defaultOpenCamera) {
            mCloudVideo.openCamera();
        }
        mCloudVideo.setOpenMic(liveHelp.defaultOpenMic);
        mCloudVideo.startLiving();
        mPlayVideo.startLiving();
    }

    @Override
    public void onUserStatusChange(ABCUserMo entityMo, int type) {
    }

    @Override
    public void onUsersJoin(ABCUserMo vo) {
    }

    @Override
    public void onUserLeave(String uid, int type) {
    }

    @Override
    public void onRoomUserNums(int nums) {
    }

    @Override
    public void onUserPassive(ABCUserMo reqUserInfo, ABCUserMo fromUserInfo, int netWorkCode) {
    }

    // ABCLiveMsgListener
    @Override
    public void onImMsgRec(ImMsgMo msg) {
        // Incoming chat is shown as a long toast in the form "name: text".
        Toast.makeText(this, msg.name + ": " + msg.msgValue, Toast.LENGTH_LONG).show();
    }

    // WBInterface
    @Override
    public void onFragmentCreated() {
    }

    @Override
    public void onLog(int level, String... logStr) {
    }

    @Override
    public void onPageChanged(int pageSize, int currentPage, int maxPage, int direction) {
    }

    @Override
    public void onWatchChange(String mUserId) {
    }

    @Override
    public void onWbShared(String string, boolean isCollaboration) {
    }

    @Override
    public void onWBUnShared(String string) {
    }

    @Override
    public void onPageTxt(int type, int currentPage) {
    }

    @Override
    public void onScreenShot(String result) {
    }

    /**
     * Puts what a connected pen writes onto the whiteboard.
     */
    private class PenBoardListener implements IPenDataListener, IPenRegionListener {
        @Override
        public void setPenRegion(float left, float top, float right, float bottom) {
            mWhiteboardFragment.setPenRegion(left, top, right, bottom);
        }

        @Override
        public void onDataSet(int type, float x, float y, float pressure, int pageId) {
            // Down, move and up map to the board's mouse calls with pressure. Hover draws without
            // pressure. Any other event type is dropped.
            if (type == PenEventType.PEN_DOWN) {
                mWhiteboardFragment.doMouseDown(x, y, pressure);
            } else if (type == PenEventType.PEN_MOVE) {
                mWhiteboardFragment.doMouseDragged(x, y, pressure);
            } else if (type == PenEventType.PEN_UP) {
                mWhiteboardFragment.doMouseUp(x, y, pressure);
            } else if (type == PenEventType.PEN_HOVER) {
                mWhiteboardFragment.doHangDraw(x, y);
            }
        }

        @Override
        public void onResetTouchUp(int index, int count) {
            mWhiteboardFragment.resetTouchUp(index, count);
        }

        @Override
        public void onScanAdd(BluetoothLeDevice device) {
        }

        @Override
        public void onScanResult(List<BluetoothLeDevice> devices) {
        }

        @Override
        public void onScanClear() {
        }

        @Override
        public void onConnection(boolean connected) {
        }
    }
}
