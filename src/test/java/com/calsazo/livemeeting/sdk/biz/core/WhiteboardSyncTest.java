/*
 * Tests the board's socket traffic without a server. WireSocket extends the socket.io client
 * Socket, records every emit with its arguments, and replays server events to the listeners
 * registered on it. board() adds a fragment to a plain activity, injects a WireSocket into the
 * drive's private mSocket, registers listeners, and plays a connect response plus the end-of-sync
 * markers for page 0. The tests then read the batched WB_MULTI_COWORKERLIST_REQUEST emits,
 * acknowledge them by calling their trailing Ack, and replay connect responses to see what is sent
 * again.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norletia.core.socket.BaseSocket;
import com.wbkit.proto.WbProto3;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.Ack;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A board on a socket that records what it emits and lets the test play the server's messages.
 */
@RunWith(RobolectricTestRunner.class)
public class WhiteboardSyncTest {

    /** Records emits instead of sending them; receive() plays a server message. */
    static class WireSocket extends Socket {
        /**
         * Each entry is the event name followed by the emit's arguments. A copy-on-write list lets
         * the batch timer emit while the test iterates.
         */
        final List<Object[]> sent = new CopyOnWriteArrayList<>();

        WireSocket() {
            // emit is overridden, so nothing reaches a transport.
            super(new Manager(), "/", new Manager.Options());
        }

        @Override
        public Emitter emit(String event, Object... args) {
            // The event name goes in slot 0, so slot 1 holds the payload and the last slot any
            // Ack; commands() and the ack loops rely on these positions.
            Object[] entry = new Object[args.length + 1];
            entry[0] = event;
            System.arraycopy(args, 0, entry, 1, args.length);
            sent.add(entry);
            return this;
        }

        void receive(String event, Object arg) {
            // Listeners run synchronously on the caller's thread, in registration order, each with
            // the single argument.
            for (Emitter.Listener l : listeners(event)) l.call(arg);
        }

        List<Object[]> sent(String event) {
            List<Object[]> out = new ArrayList<>();
            for (Object[] e : sent) if (event.equals(e[0])) out.add(e);
            return out;
        }
    }

    /**
     * org.json accepts the unquoted keys and single quotes. Everything sits on board "0", page 0
     * of 1. The key watched_whiteboaed_id is spelled as WB_CONNECT_RESPONSE spells the field.
     */
    private static final String CONNECT = "{shared_whiteboard_id:'0',watched_whiteboaed_id:'0',currpage:0,totalpages:1,"
            + "user_wb_currpage:0,user_wb_totalpages:1,shared_wb_currpage:0,shared_wb_totalpages:1}";

    private ActivityController<Activity> controller;
    private Activity activity;
    private LinearLayout root;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        root = new LinearLayout(activity);
        // A vertical root lets several boards stack, each box taking an equal share of the height.
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy(); // the boards' sessions leave the shared event bus
    }

    private ABCWhiteboardFragment board(String uid, WireSocket wire) throws Exception {
        FrameLayout box = new FrameLayout(activity);
        box.setId(View.generateViewId());
        // Width -1 is MATCH_PARENT; height 0 with weight 1 splits the root's height between the
        // boxes.
        root.addView(box, new LinearLayout.LayoutParams(-1, 0, 1));
        ABCWhiteboardFragment f = ABCWhiteboardFragment.getInstance(1, 1920, 1080, null);
        activity.getFragmentManager().beginTransaction().add(box.getId(), f).commitNow();
        f.initWhiteBoardAdapter("room1", uid, "http://127.0.0.1", 1, 1);
        BaseSocket socket = f.getWhiteBoardDrive();
        // The socket is swapped before registered(), so the listeners land on the WireSocket that
        // receive() reads from. Registering first would bind them to the replaced socket.
        Field field = BaseSocket.class.getDeclaredField("mSocket");
        field.setAccessible(true);
        field.set(socket, wire);
        socket.registered();
        idle();
        // A connect response followed by doc-end and page-end for page 0 brings the board to
        // synced before any test draws.
        wire.receive("WB_CONNECT_RESPONSE", new JSONObject(CONNECT));
        wire.receive("WB_MULTI_SYNC_DOC_END_RESPONSE", end(0));
        wire.receive("WB_MULTI_SYNC_PAGE_END_RESPONSE", end(0));
        idle();
        return f;
    }

    private static byte[] end(int page) {
        return WbProto3.WLEnd.newBuilder().setWhiteboardid("0").setPageindex(page).build().toByteArray();
    }

    private static void idle() {
        // Advances the main looper clock by 50 ms and runs what falls due, so delayed posts can
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /**
     * Waits until the socket's 200 ms batch timer has sent more than the given number of batches
     * and then nothing more for a while; all batches so far.
     */
    private static List<Object[]> batches(WireSocket wire, int after) throws InterruptedException {
        // quiet counts consecutive rounds in which the count exceeds after and has not changed.
        // For example, with after 0 and counts 0, 1, 1, …, quiet reaches 8 nine rounds after the
        // first batch appears. After 150 rounds the method returns whatever was sent.
        int last = -1, quiet = 0;
        for (int i = 0; i < 150 && quiet < 8; i++) {
            Thread.sleep(20);
            idle();
            int n = wire.sent("WB_MULTI_COWORKERLIST_REQUEST").size();
            quiet = n > after && n == last ? quiet + 1 : 0;
            last = n;
        }
        return wire.sent("WB_MULTI_COWORKERLIST_REQUEST");
    }

    private static List<WbProto3.WLNewCommand> infos(List<Object[]> batches, int from) throws Exception {
        List<WbProto3.WLNewCommand> out = new ArrayList<>();
        // Flattens the commands of every batch from index from to the end.
        for (Object[] b : batches.subList(from, batches.size())) out.addAll(commands(b).getInfoList());
        return out;
    }

    private static WbProto3.WLNewCommandList commands(Object[] batch) throws Exception {
        // The payload is the first argument after the event name, a serialized WLNewCommandList.
        return WbProto3.WLNewCommandList.parseFrom((byte[]) batch[1]);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void drawStroke(ABCWhiteboardFragment f) {
        View control = f.getView().findViewById(com.norletia.live.wb.R.id.control_view);
        touch(control, MotionEvent.ACTION_DOWN, 20, 20);
        for (int i = 1; i <= 9; i++) touch(control, MotionEvent.ACTION_MOVE, 20 + 12 * i, 20 + 6 * i);
        touch(control, MotionEvent.ACTION_UP, 140, 80);
        idle();
    }

    @Test
    public void unacknowledgedBatchIsResentAfterReconnect() throws Exception {
        WireSocket wire = new WireSocket();
        ABCWhiteboardFragment a = board("u1", wire);
        BaseSocket socket = a.getWhiteBoardDrive();
        // With isReconnect set, the connect response played later is handled as a reconnect.
        Field reconnect = BaseSocket.class.getDeclaredField("isReconnect");
        reconnect.setAccessible(true);
        reconnect.set(socket, true);

        drawStroke(a);
        // Nothing is acknowledged here, so every batch of the stroke stays pending.
        List<WbProto3.WLNewCommand> first = infos(batches(wire, 0), 0);
        // Clearing the record means everything seen after the replay comes from the reconnect.
        wire.sent.clear();
        wire.receive("WB_CONNECT_RESPONSE", new JSONObject(CONNECT));
        // Read with no idle in between, so the resend must happen inside the connect handler
        // itself.
        List<Object[]> resent = wire.sent("WB_MULTI_COWORKERLIST_REQUEST");
        assertEquals(first, infos(resent, 0));
        // the room state is asked for again only once every resent batch is acknowledged
        assertTrue(wire.sent("WB_MULTI_SYNC_DOC_REQUEST").isEmpty());
        // Each batch's Ack is its last argument and is called with no arguments.
        for (Object[] b : resent) ((Ack) b[b.length - 1]).call();
        idle();
        assertEquals(1, wire.sent("WB_MULTI_SYNC_DOC_REQUEST").size());

        // an acknowledged batch is not sent again
        int n = wire.sent("WB_MULTI_COWORKERLIST_REQUEST").size();
        // The clear produces batches past index n, and they are acknowledged before the next
        // reconnect. That reconnect must then resend nothing and ask for the room state once.
        a.userClickClearScreen();
        List<Object[]> clear = batches(wire, n);
        for (Object[] b : clear.subList(n, clear.size())) ((Ack) b[b.length - 1]).call();
        wire.sent.clear();
        wire.receive("WB_CONNECT_RESPONSE", new JSONObject(CONNECT));
        idle();
        assertTrue(wire.sent("WB_MULTI_COWORKERLIST_REQUEST").isEmpty());
        assertEquals(1, wire.sent("WB_MULTI_SYNC_DOC_REQUEST").size());
        assertNotNull(a.getCurWBIdDetail());
    }

    @Test
    public void aTapDotLeavesTheStrokeCanvasAsItFoundIt() throws Exception {
        ABCWhiteboardFragment a = board("u1", new WireSocket());
        Field field = ABCBaseFragment.class.getDeclaredField("sketch");
        field.setAccessible(true);
        // mainCanvas is read through the private sketch field declared on ABCBaseFragment.
        android.graphics.Canvas canvas = ((ABCBaseSketch) field.get(a)).mainCanvas;
        // A down and up at one point with no move draws a dot. Every save the dot makes must be
        // matched by a restore, so the count returns to this value.
        int saves = canvas.getSaveCount();
        View control = a.getView().findViewById(com.norletia.live.wb.R.id.control_view);
        touch(control, MotionEvent.ACTION_DOWN, 50, 50);
        touch(control, MotionEvent.ACTION_UP, 50, 50);
        idle();
        assertEquals(saves, canvas.getSaveCount());
    }
}
