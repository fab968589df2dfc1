/*
 * Whiteboard channel built on BaseSocket. It maps request and response model classes to their
 * action annotations, sends JSON requests, and turns incoming events into models for the inherited
 * response callback. Drawing commands from sendDrawing pass through a single-thread executor into
 * a queue. Every sendTime milliseconds a scheduler drains that queue into one batch, stores the
 * batch in sendCache and emits it as protobuf bytes; the server's ack removes it. On a reconnect
 * with batches still cached, those batches are resent first, and the reconnect callback and
 * connect response are delivered only after every resent batch is acknowledged.
 */
package com.calsazo.livemeeting.sdk.domain;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomConfig;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.core.action.ABCWBOptionsModel;
import com.norletia.core.listener.OnResponseEvent;
import com.norletia.core.socket.BaseSocket;
import com.google.gson.Gson;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_CONNECT_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_COWORKERLIST_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_COWORKER_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_SYNC_DOC_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_SYNC_PAGE_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_SYNC_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_CONNECT_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_COWORKERLIST_SYNC;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_COWORKER_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_COWORKER_SYNC;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_DOC_END_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_DOC_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_LIST_NOTIFY;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_NOTIFY;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_PAGE_END_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_PAGE_RESPONSE;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBBaseData;
import com.wbkit.proto.WbProto3;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.norletia.common.util.util.ALog;
import org.json.JSONObject;

class WhiteBoardSocket extends BaseSocket {

    private static final String TAG = "WhiteBoardSocket";
    /**
     * Set to null by release; readers copy it into a local before the null check, so a callback
     * never runs on a listener cleared in between.
     */
    private WBConnectListener wbConnectListener;

    /**
     * Filled once in the constructor. Entries marked RESP become socket listeners in registered(),
     * and entries marked REQ are the only models sendRequest will emit.
     */
    private Map<Class<? extends ABCSystemRoomActionModel>, ABCSystemActionTag> actionTags;

    /**
     * Holds batches that were emitted but not yet acknowledged; a reconnect resends whatever is
     * still here.
     */
    private WhiteboardSendCache sendCache;

    private IWBSendResult<ABCWBBaseData> sendResultCallback;
    /**
     * Held by the scheduler while it adds and sends a batch, and by the normal ack while it
     * removes that batch.
     */
    private Object cacheLock = new Object();

    /**
     * Runs the periodic batching task on a single thread.
     */
    ScheduledExecutorService scheduler = null;
    /**
     * Single thread that puts builders into pendingQueue, so they keep the order in which
     * sendDrawing was called.
     */
    ExecutorService sendExecutor = null;


    /**
     * Order matters here: actionTags must exist before any request is sent, and sendCache and both
     * executors must exist before createOptions schedules the task that uses them.
     */
    public WhiteBoardSocket(String url, String token, String rid, int userRole, OnResponseEvent onResponseEvent) {
        super(url, token, rid, userRole, onResponseEvent);

        initWhiteBoardActions();
        sendCache = new WhiteboardSendCache();

        scheduler = Executors.newSingleThreadScheduledExecutor();
        sendExecutor = Executors.newSingleThreadExecutor();

        createOptions();
    }

    public void setConnectListener(WBConnectListener wbConnectListener) {
        this.wbConnectListener = wbConnectListener;
    }

    /**
     * Every connection first sends a connect request with the inherited live type, token and role;
     * the server's WB_CONNECT_RESPONSE is handled by the listener set up in registered().
     */
    @Override
    public void onConnection(Object... args) {

        WB_CONNECT_REQUEST wb_connect_request = new WB_CONNECT_REQUEST();
        wb_connect_request.liveType = mLiveType;
        wb_connect_request.t = token;
        wb_connect_request.roleType = mRoleType;
        sendRequest(wb_connect_request);
    }


    /**
     * A class without the annotation ends construction with an exception, because
     * initWhiteBoardActions calls this method for each model class.
     */
    public ABCSystemActionTag getClassActionTag(Class<?> clz) {

        ABCSystemActionTag actionTag = clz.getAnnotation(ABCSystemActionTag.class);
        if (actionTag == null) {
            ALog.e("actionName:==>" + actionTag.actionName() + " className" + clz.getSimpleName());
            throw new RuntimeException("className " + clz.getSimpleName() + " is not add actionTag");
        }
        return actionTag;
    }

    /**
     * Registers 6 request classes and 9 response classes. WB_CONNECT_RESPONSE is left out and is
     * listened for separately in registered(), under its class's simple name.
     */
    public void initWhiteBoardActions() {
        actionTags = new HashMap<>();
        actionTags.put(WB_CONNECT_REQUEST.class, getClassActionTag(WB_CONNECT_REQUEST.class));
        actionTags.put(WB_MULTI_COWORKER_REQUEST.class, getClassActionTag(WB_MULTI_COWORKER_REQUEST.class));
        actionTags.put(WB_MULTI_COWORKERLIST_REQUEST.class, getClassActionTag(WB_MULTI_COWORKERLIST_REQUEST.class));
        actionTags.put(WB_MULTI_SYNC_DOC_REQUEST.class, getClassActionTag(WB_MULTI_SYNC_DOC_REQUEST.class));
        actionTags.put(WB_MULTI_SYNC_PAGE_REQUEST.class, getClassActionTag(WB_MULTI_SYNC_PAGE_REQUEST.class));
        actionTags.put(WB_MULTI_SYNC_REQUEST.class, getClassActionTag(WB_MULTI_SYNC_REQUEST.class));

        actionTags.put(WB_MULTI_COWORKER_RESPONSE.class, getClassActionTag(WB_MULTI_COWORKER_RESPONSE.class));
        actionTags.put(WB_MULTI_COWORKER_SYNC.class, getClassActionTag(WB_MULTI_COWORKER_SYNC.class));
        actionTags.put(WB_MULTI_COWORKERLIST_SYNC.class, getClassActionTag(WB_MULTI_COWORKERLIST_SYNC.class));
        actionTags.put(WB_MULTI_SYNC_DOC_END_RESPONSE.class, getClassActionTag(WB_MULTI_SYNC_DOC_END_RESPONSE.class));
        actionTags.put(WB_MULTI_SYNC_DOC_RESPONSE.class, getClassActionTag(WB_MULTI_SYNC_DOC_RESPONSE.class));
        actionTags.put(WB_MULTI_SYNC_LIST_NOTIFY.class, getClassActionTag(WB_MULTI_SYNC_LIST_NOTIFY.class));
        actionTags.put(WB_MULTI_SYNC_NOTIFY.class, getClassActionTag(WB_MULTI_SYNC_NOTIFY.class));
        actionTags.put(WB_MULTI_SYNC_PAGE_END_RESPONSE.class, getClassActionTag(WB_MULTI_SYNC_PAGE_END_RESPONSE.class));
        actionTags.put(WB_MULTI_SYNC_PAGE_RESPONSE.class, getClassActionTag(WB_MULTI_SYNC_PAGE_RESPONSE.class));

    }

    /**
     * Only tags whose type is ABC_WB_SYSTEM and whose method is RESP get a listener, so request
     * entries in the same map are skipped here.
     */
    @Override
    public void registered() {
        for (final Map.Entry<Class<? extends ABCSystemRoomActionModel>, ABCSystemActionTag> entry : actionTags.entrySet()) {
            if (entry == null) {
                continue;
            }
            if (entry.getValue().type() == ABCActionType.ABC_WB_SYSTEM) {
                if (entry.getValue().method() == ABCMethodType.RESP) {
                    mSocket.on(entry.getValue().actionName(), new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            // Events that arrive while gson is null are dropped.
                            if (gson == null) {
                                return;
                            }
                            ABCSystemRoomActionModel serverModel = null;
                            try {
                                // Only a class whose direct superclass is ABCWBOptionsModel takes
                                // the binary branch: it is created through its no-argument
                                // constructor and receives args[0] as raw bytes. Every other class
                                // is parsed from the JSON text of args[0].
                                if (entry.getKey().getSuperclass() == ABCWBOptionsModel.class) {
                                    serverModel = entry.getKey().newInstance();
                                    if (serverModel instanceof ABCWBOptionsModel) {
                                        ((ABCWBOptionsModel) serverModel).options = (byte[]) args[0];
                                    }
                                } else {
                                    serverModel = gson.fromJson(args[0].toString(), entry.getKey());
                                }

                                if (mOnResponseEvent != null) {
                                    mOnResponseEvent.onResponse(serverModel);
                                }
                            } catch (Exception e) {
                                // Parse and delivery failures are only logged, so the event is
                                // lost and nothing reaches the callback.
                                ALog.e(e.getMessage() + "class name" + (serverModel != null ? serverModel.getClass().getSimpleName() : " empty"));
                            }

                        }
                    });
                }
            }
        }

        // Three outcomes. On a reconnect with cached batches, the response is saved and the
        // batches are resent. On a reconnect with an empty cache, onReconnect fires and then the
        // response is forwarded. On a first connect, onConnect fires and then the response is
        // forwarded.
        mSocket.on(WB_CONNECT_RESPONSE.class.getSimpleName(), new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (isReconnect) {
                    // Locks the cache object itself, so the size check and the start of the resend
                    // happen without a change to the cache in between.
                    synchronized (sendCache) {
                        if (sendCache.size() > 0) {
                            // Saved here because it is forwarded only when the last resent batch
                            // is acknowledged in resendCache.
                            reconnectResponse = args[0];
                            resending = true;
                            resendCache(sendCache);
                        } else {
                            // wbConnectListener becomes null after release, so a connect response
                            // that arrives later skips the callback.
                            WBConnectListener listener = wbConnectListener;
                            if (listener != null) {
                                listener.onReconnect();
                            }
                            sendInitWBReq(args[0]);
                        }
                    }
                } else {
                    WBConnectListener listener = wbConnectListener;
                    if (listener != null) {
                        listener.onConnect();
                    }
                    sendInitWBReq(args[0]);
                }
            }
        });
    }


    /**
     * Expects a JSONObject and re-parses its text into WB_CONNECT_RESPONSE with a fresh Gson
     * before handing it to the response callback. Any other argument type, or a parse error, is
     * printed and ignored.
     */
    public void sendInitWBReq(Object args) {
        try {
            JSONObject jsonObject = (JSONObject) args;
            Class<?> clz = WB_CONNECT_RESPONSE.class;

            WB_CONNECT_RESPONSE response = (WB_CONNECT_RESPONSE) new Gson().fromJson(jsonObject.toString(), clz);
            if (mOnResponseEvent != null) {
                mOnResponseEvent.onResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a page sync with a single destination entry: destUId "all", the given page index
     * and the given whiteboard id.
     */
    public void sendWBSyncRequest(String wbId, int pageIndex) {
        WB_MULTI_SYNC_PAGE_REQUEST sync_request = new WB_MULTI_SYNC_PAGE_REQUEST();
        sync_request.destUsers = new ArrayList<>();
        WB_MULTI_SYNC_PAGE_REQUEST.DestUsers users = new WB_MULTI_SYNC_PAGE_REQUEST.DestUsers();
        users.destUId = "all";
        users.pageIndex = pageIndex;
        users.whiteboardid = wbId;
        sync_request.userid = mUid;
        sync_request.destUsers.add(users);
        sendRequest(sync_request);
    }


    /**
     * send cmd
     */

    public void sendWhiteboardCmd(WbProto3.WLNewCommand.Builder cmderBuilder, int index) {

        // Sends one command straight away, outside the queue and send cache, so it is not resent
        // after a reconnect. The page index and user id are written into the caller's builder
        // before it is encoded.
        WB_MULTI_COWORKER_REQUEST coworker_request = new WB_MULTI_COWORKER_REQUEST();
        cmderBuilder.setPageindex(index);
        cmderBuilder.setUserid(String.valueOf(mUid));
        coworker_request.options = cmderBuilder.build().toByteArray();
        sendRequest(coworker_request);
    }

    /**
     * Null builders are ignored; all others are sent later in a batch, not immediately.
     */
    public void sendDrawing(final WbProto3.WLNewCommand.Builder builder) {
        if (builder == null) {
            return;
        }
        enqueueCommand(builder);
    }


    /**
     * Unbounded queue that sendExecutor fills and the scheduled task empties.
     */
    private LinkedBlockingQueue<WbProto3.WLNewCommand.Builder> pendingQueue = new LinkedBlockingQueue<WbProto3.WLNewCommand.Builder>();


    /**
     * enqueue command data
     *
     * @param builder command data builder
     */
    private void enqueueCommand(final WbProto3.WLNewCommand.Builder builder) {
        // After release the executor is shut down and would reject new tasks, so the command is
        // dropped instead.
        if (sendExecutor.isShutdown()) {
            return;
        }
        sendExecutor.submit(new Runnable() {
            @Override
            public void run() {
                pendingQueue.offer(builder);
            }
        });
    }


    /**
     * Fixed-rate task; its first run comes one sendTime interval after construction, and it runs
     * again every sendTime milliseconds.
     */
    private void createOptions() {
        // periodically batch the queued commands and send them
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                ArrayList<WbProto3.WLNewCommand.Builder> pendingList = new ArrayList<>();
                // Takes everything queued at this moment. For example, 5 builders queued since the
                // last run become one batch of 5.
                pendingQueue.drainTo(pendingList);

                // A run with nothing queued returns, so empty batches never enter the cache.
                if (pendingList.size() == 0) {
                    return;
                }

                // Adding and then taking the last entry under one lock means the batch emitted is
                // the one just cached.
                synchronized (cacheLock) {
                    sendCache.add(pendingList);

                    sendCommandBatch(sendCache.getLast());
                }
            }
        }, sendTime, sendTime, TimeUnit.MILLISECONDS);
    }

    /**
     * Packs a batch into one WLNewCommandList. The list's whiteboard id is overwritten for each
     * command, so the last one wins: commands for boards A then B give B. Only the ack removes the
     * batch from the cache; if nothing is emitted, no ack arrives and the batch stays for
     * resending.
     */
    private void sendCommandBatch(final WhiteboardSendCache.WhiteboardCommand command) {
        if(command == null){
            return;
        }
        ArrayList<WbProto3.WLNewCommand.Builder> mCmd = command.mCmd;
        if (mCmd.size() > 0) {
            WB_MULTI_COWORKERLIST_REQUEST coworker_list_request = new WB_MULTI_COWORKERLIST_REQUEST();
            WbProto3.WLNewCommandList.Builder cmdListBuilder = WbProto3.WLNewCommandList.newBuilder();
            for (int i = 0; i < mCmd.size(); i++) {
                cmdListBuilder.addInfo(mCmd.get(i));
                cmdListBuilder.setWhiteboardid(mCmd.get(i).getWhiteboardid());
            }
            coworker_list_request.options = cmdListBuilder.build().toByteArray();

            sendOptionsRequest(coworker_list_request, new Ack() {
                @Override
                public void call(Object... args) {
                    synchronized (cacheLock) {
                        sendCache.remove(command);
                    }
                }
            });
        }
    }


    /**
     * Stamps room and user ids, then emits the model as Gson JSON under its action name if its tag
     * is REQ and ABC_WB_SYSTEM. The ack is only logged. Classes missing from actionTags, or tagged
     * otherwise, are logged and not sent.
     */
    private void sendRequest(ABCSystemRoomActionModel model) {
        if (mSocket == null)
            return;

        model.rid = mRid;
        model.uid = mUid;
        if (actionTags.containsKey(model.getClass())) {
            ABCSystemActionTag actionTag = actionTags.get(model.getClass());
            if (actionTag != null && actionTag.method() == ABCMethodType.REQ && actionTag.type() == ABCActionType.ABC_WB_SYSTEM) {
                mSocket.emit(actionTag.actionName(), gson.toJson(model), new Ack() {
                    @Override
                    public void call(Object... args) {
                        ALog.e("ack ", args);
                    }
                });
            } else {
                ALog.e("this " + model.getClass() + " is not send actionTag={\t" + actionTag + "\t}");
            }
        } else {
            ALog.e("this " + model.getClass() + " is not add action ");
        }
    }


    /**
     * Looks the tag up in ABCRoomConfig.systemActionModels, not in actionTags, and emits the raw
     * options bytes with the caller's ack. When the socket is null or the tag does not match, it
     * returns silently, so the ack never fires.
     */
    private void sendOptionsRequest(ABCWBOptionsModel requestModel, Ack callBack) {

        if (mSocket == null)
            return;

        requestModel.rid = mRid;
        requestModel.uid = mUid;

        if (ABCRoomConfig.systemActionModels.containsKey(requestModel.getClass())) {
            ABCSystemActionTag actionTag = ABCRoomConfig.systemActionModels.get(requestModel.getClass());
            if (actionTag != null && actionTag.method() == ABCMethodType.REQ && actionTag.type() == ABCActionType.ABC_WB_SYSTEM) {
                mSocket.emit(actionTag.actionName(), requestModel.options, callBack);
            }
        }
    }


    /**
     * Holds the connect response while a resend is running; it is cleared once forwarded.
     */
    private Object reconnectResponse;

    /**
     * Re-encodes and emits each cached batch that has commands. Each ack removes its batch from
     * the cache and from the resent copy. For example, with 3 cached batches there are 3 emits,
     * and the third ack empties the copy, fires onReconnect and forwards the saved response.
     */
    private void resendCache(WhiteboardSendCache sendCache) {

        if (sendCache == null) {
            return;
        }

        ArrayList<WhiteboardSendCache.WhiteboardCommand> commands = sendCache.getCommands();

        if (commands == null || commands.size() == 0) {
            return;
        }

        // Tracks which resent batches still await their ack. Each ack updates it under its own
        // monitor, so the emptiness check sees a consistent count.
        final ArrayList<WhiteboardSendCache.WhiteboardCommand> resent = new ArrayList<>(commands);

        for (int i = 0; i < commands.size(); i++) {
            final WhiteboardSendCache.WhiteboardCommand command = commands.get(i);
            ArrayList<WbProto3.WLNewCommand.Builder> mCmd = command.mCmd;
            if (mCmd.size() > 0) {
                WB_MULTI_COWORKERLIST_REQUEST coworker_list_request = new WB_MULTI_COWORKERLIST_REQUEST();
                WbProto3.WLNewCommandList.Builder cmdListBuilder = WbProto3.WLNewCommandList.newBuilder();
                for (int j = 0; j < mCmd.size(); j++) {
                    cmdListBuilder.addInfo(mCmd.get(j));
                }
                coworker_list_request.options = cmdListBuilder.build().toByteArray();

                sendOptionsRequest(coworker_list_request, new Ack() {
                    @Override
                    public void call(Object... args) {

                        WhiteBoardSocket.this.sendCache.remove(command);
                        boolean done;
                        synchronized (resent) {
                            resent.remove(command);
                            done = resent.isEmpty();
                        }
                        // resending is cleared before the callbacks run, which with the null check
                        // on reconnectResponse keeps this completion step to a single run.
                        if (done && resending && reconnectResponse != null) {
                            resending = false;
                            WBConnectListener listener = wbConnectListener;
                            if (listener != null) {
                                listener.onReconnect();
                            }
                            sendInitWBReq(reconnectResponse);
                            reconnectResponse = null;
                        }
                    }
                });
            }
        }
    }

    /**
     * Asks for the document sync of one whiteboard. The room id set here is set again by
     * sendRequest.
     */
    public void sendPDFSyncRequest(String wbId) {
        WB_MULTI_SYNC_DOC_REQUEST request = new WB_MULTI_SYNC_DOC_REQUEST();
        request.userid = mUid;
        request.rid = mRid;
        request.whiteboardid = wbId;
        sendRequest(request);
    }

    /**
     * True from when a reconnect finds cached batches until the last resent batch is acknowledged.
     */
    protected boolean resending = false;

    /**
     * Empties the cache and the queue, and shuts down both executors, which stops further batching
     * runs and new enqueues. It then nulls the response callback and connect listener, so events
     * that arrive later are dropped by their null checks.
     */
    @Override
    public void release() {

        if (sendCache != null) {
            sendCache.clear();
        }

        if (scheduler != null) {
            scheduler.shutdown();
        }
        if (sendExecutor != null) {
            sendExecutor.shutdown();
        }

        if (pendingQueue != null) {
            pendingQueue.clear();
        }

        mOnResponseEvent = null;
        wbConnectListener = null;
    }

    @Override
    public int getSocketType() {
        return 1;
    }

}
