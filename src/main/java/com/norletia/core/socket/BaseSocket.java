/*
 * Base for a socket.io connection bound to one user id, room id and token, with shared reconnect
 * settings and a Gson instance. connect(url, roleType, options) discards any earlier socket,
 * creates a new one, attaches five lifecycle listeners, lets the subclass attach its own events
 * through registered(), and only then connects. Those listeners read isReconnect and socketType
 * from this object, post connection outcomes as ABCConnectEvent, and call onConnection on success.
 * close() drops the socket and options and unregisters from ABCEventBus, after which connect(url,
 * ...) can be called again.
 */
package com.norletia.core.socket;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import com.norletia.core.bus.ABCEventBus;
import com.norletia.core.listener.OnResponseEvent;
import com.google.gson.Gson;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URI;

/**
 * desc: 所有socket的基类, 将socket的全部生命周期贯穿到底
 */

public abstract class BaseSocket {

    /**
     * Null before the first connect(url, ...) and after close(); methods check it for null, except
     * registerSocketListeners, which runs only right after it is assigned.
     */
    protected Socket mSocket;
    protected IO.Options mOpts;

    protected String mUid;
    protected String mRid;
    protected String token;
    //根据具体需求创建4个option配置参数
    protected int reconnectionDelay = 1000;
    protected int reconnectionAttempts = 30;
    protected int timeout = 20000;
    protected int sendTime = 200;
    protected int mRoleType = 1;

    protected boolean isReconnect = false;
    protected boolean isInteractive = false;

    protected Gson gson;
    protected int mLiveType = 1;

    protected OnResponseEvent mOnResponseEvent;
    protected int socketType;

    public BaseSocket(String uid, String token, String rid, int liveType, OnResponseEvent onResponseEvent) {
        this.mUid = uid;
        this.mRid = rid;
        this.token = token;
        this.mLiveType = liveType;
        this.gson = new Gson();
        this.mOnResponseEvent = onResponseEvent;
        // getSocketType() runs here before the subclass constructor body, so its result should not
        // depend on subclass fields.
        this.socketType = getSocketType();
    }

    public void setToken(String token) {
        this.token = token;
    }

    public abstract void registered();

    /**
     * Used only when connect receives null options: setting reconnectionDelayMax equal to
     * reconnectionDelay keeps backoff at or below 1000 ms, so a lost connection is retried up to
     * 30 times about a second apart, each attempt timing out after 20000 ms.
     */
    @NonNull
    private IO.Options createOptions() {
        IO.Options opts = new IO.Options();
        opts.forceNew = false;
        opts.reconnection = true;
        opts.reconnectionAttempts = reconnectionAttempts;
        opts.reconnectionDelay = reconnectionDelay;
        opts.reconnectionDelayMax = reconnectionDelay;
        opts.timeout = timeout;
        return opts;
    }

    /**
     * Also clears mOpts, so the next connect(url, ...) takes the passed options or builds fresh
     * defaults rather than keeping old ones.
     */
    public void close() {
        if (mSocket != null) {
            mSocket.close();
        }
        mOpts = null;
        mSocket = null;
        ABCEventBus.getDefault().unregister(this);
    }

    public boolean isConnected() {
        if (mSocket != null) {
            return mSocket.connected();
        } else {
            return false;
        }

    }

    /**
     * Reconnects the existing socket with its current options; does nothing before the first
     * connect(url, ...) or after close().
     */
    public void connect() {
        if (mSocket != null) {
            mSocket.connect();
        }
    }

    /**
     * 连接后台，只做基础配置，连接到底层，具体业务逻辑由子类实现
     *
     * @param url
     * @param roleType
     * @param options
     */
    public void connect(String url, int roleType, IO.Options options) {
        mRoleType = roleType;
        if (mSocket != null) {
            // Tearing down the previous socket also clears mOpts, so the check below picks the
            // passed options or defaults anew.
            close();
            mSocket = null;
        }
        if (mOpts == null) {
            if (options == null) {
                mOpts = createOptions();
            } else {
                mOpts = options;
            }
        }
        mSocket = IO.socket(URI.create(url), mOpts);
        // Lifecycle listeners and the subclass's events are attached before connect() so no early
        // connect or timeout event is missed.
        registerSocketListeners();
        registered();
        mSocket.connect();
    }

    /**
     * Field initializers run before the constructor body, so each listener is bound to this
     * instance before connect can register it; disconnects post no event.
     */
    private Emitter.Listener disconnectListener = new EmptySocketListener(BaseSocket.this);
    Emitter.Listener connectListener = new ConnectListener(BaseSocket.this);

    Emitter.Listener connectTimeoutListener = new ConnectTimeoutListener(BaseSocket.this);

    Emitter.Listener reconnectingListener = new ReconnectingListener(BaseSocket.this);

    Emitter.Listener reconnectFailedListener = new ReconnectFailedListener(BaseSocket.this);

    private void registerSocketListeners() {
        mSocket.on(Socket.EVENT_CONNECT, connectListener);
        mSocket.on(Socket.EVENT_RECONNECT_FAILED, reconnectFailedListener);
        mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, connectTimeoutListener);
        mSocket.on(Socket.EVENT_RECONNECTING, reconnectingListener);
        mSocket.on(Socket.EVENT_DISCONNECT, disconnectListener);
    }

    /**
     * Called by ConnectListener on each connect or reconnect, after the ABCConnectEvent has been
     * posted.
     */
    public abstract void onConnection(Object... args);

    public abstract void release();

    public abstract int getSocketType();

    public void setIsInteractive(boolean isInteractive) {
        this.isInteractive = isInteractive;
    }

    /**
     * Lint-only check, with source retention, that an int is ROOM_TYPE or WB_TYPE; it has no
     * effect at runtime.
     */
    @IntDef({
            SocketType.ROOM_TYPE,
            SocketType.WB_TYPE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SocketTypeDef {
    }
}
