/*
 * Drives the teacher's live-class whiteboard end to end under Robolectric against a running server
 * whose addresses come from Responses settings. Other room members are played by OtherBoardUser
 * sockets. teacher() launches the screen through ABCLiveUIHelp, swaps the board's host interface
 * for a proxy that records every call in told, and waits until the current page is synced. Each
 * test then mixes local actions (touches, button clicks, fragment calls) with commands sent by
 * another user, and reads what that user received through its Responses. Replies arrive on other
 * threads and UI work is queued on the main looper, so progress is always awaited with until() or
 * settle(), which idle the looper between sleeps.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.abc.live.ABCLiveUIHelp;
import com.abc.live.OrderBean;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_CONNECT_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_COWORKERLIST_SYNC;
import com.calsazo.livemeeting.sdk.domain.OtherBoardUser;
import com.calsazo.livemeeting.sdk.wb.hub.WBInterface;
import com.cydetro.jiwen_teacher.chatlive.TestInteractiveActivity;
import com.norletia.open.api.model.RoomMo;
import com.wbkit.proto.WbProto3.WLBezierSegment;
import com.wbkit.proto.WbProto3.WLCreateElement;
import com.wbkit.proto.WbProto3.WLFile;
import com.wbkit.proto.WbProto3.WLImage;
import com.wbkit.proto.WbProto3.WLNewCommand;
import com.wbkit.proto.WbProto3.WLNewCommandList;
import com.wbkit.proto.WbProto3.WLRect;
import com.wbkit.proto.WbProto3.WLShowLaserPointer;
import com.wbkit.proto.WbProto3.WLTouchPoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.Responses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs L9-L15: the whiteboard of the live-class screen against the running stand-in server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class WhiteboardScreenTest {
    /**
     * nanoTime makes the room id unique, so tests run against the same server never see one
     * another's boards.
     */
    final String rid = "b" + System.nanoTime();
    /**
     * Every user created by other() is kept here so close() can shut it after the test.
     */
    final List<OtherBoardUser> others = new ArrayList<>();
    /** What the board told its host, as "method arg...". */
    final List<String> told = new CopyOnWriteArrayList<>();
    TestInteractiveActivity screen;
    org.robolectric.android.controller.ActivityController<TestInteractiveActivity> controller;

    @After
    public void close() {
        // Other users' sockets close first, then the screen goes through pause, stop and destroy.
        // controller stays null if teacher() failed before building it.
        for (OtherBoardUser s : others) s.close();
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Runs at most 800 rounds, each an idle followed by a check and a 25 ms sleep, so it gives up
     * with "timed out" after about 20 s. Checking right after each idle lets callbacks that were
     * already queued count.
     */
    static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** The teacher's live-class screen in this room, its board connected and synced. */
    ABCWhiteboardFragment teacher() throws Exception {
        // The token for t1 matches the user id given to ABCLiveUIHelp below.
        ABCLiveSDK.getInstance(RuntimeEnvironment.getApplication()).initToken(Responses.token("t1"));
        RoomMo room = new RoomMo();
        room.room_id = rid;
        room.live_type = 2;
        Activity host = Robolectric.setupActivity(Activity.class);
        // The screen is not built directly. startInteractiveLiveActivity launches it from a plain
        // host activity, and the intent it fired is taken from the host's shadow and set up with a
        // controller that is kept for teardown.
        ABCLiveUIHelp.init().setUserID("t1").setUserName("T").setRoleType(2)
                .startInteractiveLiveActivity(host, room, TestInteractiveActivity.class, new OrderBean("q", "", 1), 1L);
        controller = Robolectric.buildActivity(TestInteractiveActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        screen = controller.get();
        // The board fragment is looked up by the container id it was placed in.
        final ABCWhiteboardFragment f = (ABCWhiteboardFragment) screen.getFragmentManager().findFragmentById(com.abc.live.R.id.live_wb_container);
        // Each call through the proxy is recorded as the method name followed by its arguments,
        // separated by spaces, with a String[] argument joined inline. The proxy returns null.
        f.attachWhiteBoard((WBInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{WBInterface.class}, (p, m, a) -> {
            StringBuilder s = new StringBuilder(m.getName());
            if (a != null) for (Object o : a) s.append(' ').append(o instanceof Object[] ? String.join(" ", (String[]) o) : o);
            told.add(s.toString());
            return null;
        }));
        // until the current page's sync has ended
        until(() -> f.getCurWBIdDetail() != null && Integer.valueOf(1).equals(f.getCurWBIdDetail().lineStatus.get(f.getCurWBPage())));
        return f;
    }

    OtherBoardUser other(String uid, Responses got) throws Exception {
        // got collects whatever reaches this user. The user is registered for cleanup before being
        // returned.
        OtherBoardUser s = new OtherBoardUser(uid, rid, got);
        others.add(s);
        return s;
    }

    /**
     * Addresses a command to a board, page and user. With null data no command data is set, as the
     * ACTIVE_PAGE and CLEAR_PAGE commands here carry none.
     */
    static WLNewCommand.Builder cmd(WLNewCommand.Type type, String wb, int page, String uid, com.google.protobuf.MessageLite data) {
        WLNewCommand.Builder b = WLNewCommand.newBuilder().setType(type).setPageindex(page).setWhiteboardid(wb).setUserid(uid);
        return data == null ? b : b.setCommandData(data.toByteString());
    }

    static WLCreateElement element(WLCreateElement.Type type, com.google.protobuf.MessageLite data) {
        // Serializes the message as the element data of a create-element payload.
        return WLCreateElement.newBuilder().setType(type).setElementData(data.toByteString()).build();
    }

    static WLTouchPoint point(float x, float y) {
        return WLTouchPoint.newBuilder().setX(x).setY(y).setForce(-999).build();
    }

    /** A one-segment stroke of another user. */
    static WLNewCommand.Builder stroke(String wb, int page, String uid) {
        // One segment with fixed points; the tests count each such command as one element on the
        // receiving page.
        WLBezierSegment seg = WLBezierSegment.newBuilder().setPosition(WLBezierSegment.Type.BOTH).setColor(0xFFFF0000).setSize(2)
                .setStart(point(10, 10)).setOutHandle(point(20, 20)).setInHandle(point(30, 30)).setEnd(point(40, 40)).build();
        return cmd(WLNewCommand.Type.CREATE_ELEMENT, wb, page, uid, element(WLCreateElement.Type.BEZIER_SGEMENT, seg));
    }

    /** Commands that reached another user, until one of the given type. */
    static List<WLNewCommand> receivedUntil(Responses got, WLNewCommand.Type last) throws Exception {
        List<WLNewCommand> out = new ArrayList<>();
        // Each WB_MULTI_COWORKERLIST_SYNC reply carries a serialized WLNewCommandList in options,
        // and whole batches are appended. The loop ends only when a batch's last command has the
        // given type, so a matching command in the middle of a batch does not stop it.
        while (out.isEmpty() || out.get(out.size() - 1).getType() != last) {
            out.addAll(WLNewCommandList.parseFrom(got.next(WB_MULTI_COWORKERLIST_SYNC.class).options).getInfoList());
        }
        return out;
    }

    /** A file served by the stand-in (the open API's upload), its URL. */
    static String upload(String name, byte[] body) throws Exception {
        RequestBody file = RequestBody.create(MediaType.parse("application/octet-stream"), body);
        // The upload runs as user s1, with s1's token, to api/yunpan/uploadFile under the open API
        // URL, sent as a multipart field named file.
        Request r = new Request.Builder().url(Responses.setting("live.open.api.url") + "api/yunpan/uploadFile").header("token", Responses.token("s1"))
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", name, file).build()).build();
        String json = new OkHttpClient().newCall(r).execute().body().string();
        // The served URL is read from data.url of the JSON reply.
        return new org.json.JSONObject(json).getJSONObject("data").getString("url");
    }

    /** Runs the main looper for a while, so that queued sends and replies go through. */
    static void settle() throws Exception {
        // Thirty rounds of idle plus a 25 ms sleep, about 750 ms, with no condition. It is used
        // where queued sends must go out before another user's received commands are read.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /**
     * c may be a superclass of the object's runtime class, as with the sketch field declared on
     * ABCBaseFragment.
     */
    static Object field(Class<?> c, Object of, String name) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and meta state is 0. The event is recycled after
        // dispatch.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void l9TheBoardJoinsTheRoomAtItsCurrentDocumentAndPage() throws Exception {
        Responses got = new Responses();
        OtherBoardUser s = other("s1", got);
        // s1's connect reply is awaited so its commands are not sent before its session exists.
        got.next(WB_CONNECT_RESPONSE.class);
        WLFile pdf = WLFile.newBuilder().setUri("http://127.0.0.1:1/a.pdf").build();
        // s1 puts a 3-page file on board "0" page 0, draws on page 1, then makes page 1 active,
        // all before the teacher arrives.
        s.send(cmd(WLNewCommand.Type.CREATE_ELEMENT, "0", 0, "s1",
                WLCreateElement.newBuilder().setType(WLCreateElement.Type.FILE).setTotalpages(3).setElementData(pdf.toByteString()).build()));
        s.send(stroke("0", 1, "s1"));
        s.send(cmd(WLNewCommand.Type.ACTIVE_PAGE, "0", 1, "s1", null));
        // A fixed 600 ms pause lets the server apply s1's commands; nothing here signals that they
        // are stored.
        Thread.sleep(600);

        // Joining late, the teacher must take PDF mode, 3 pages, page 1 and s1's stroke from the
        // room state.
        ABCWhiteboardFragment f = teacher();
        assertEquals(1, f.getCurWBPage());
        assertEquals(3, f.getTotalWBPage());
        assertTrue(f.isPDFMode());
        assertEquals("s1", f.getCurPageElements().get(0).sketchId);
    }

    @Test
    public void l10AStrokeDrawnByTouchIsSentAndAckedAndAnotherUsersStrokeIsDrawn() throws Exception {
        ABCWhiteboardFragment f = teacher();
        Responses got = new Responses();
        OtherBoardUser s = other("s1", got);
        got.next(WB_CONNECT_RESPONSE.class);
        View control = f.getView().findViewById(com.norletia.live.wb.R.id.control_view);
        touch(control, MotionEvent.ACTION_DOWN, 20, 20);
        // Eleven points in all: down at (20,20), nine moves stepping by 12 and 6 up to (128,74),
        // then up at (140,80).
        for (int i = 1; i <= 9; i++) touch(control, MotionEvent.ACTION_MOVE, 20 + 12 * i, 20 + 6 * i);
        touch(control, MotionEvent.ACTION_UP, 140, 80);
        settle();
        List<WLNewCommand> sent = new ArrayList<>();
        // Batches are read until the newest command's segment has position TAIL, so the whole
        // stroke is collected however it was split. Its first command must be from t1 on board
        // "0".
        while (sent.isEmpty() || WLBezierSegment.parseFrom(WLCreateElement.parseFrom(sent.get(sent.size() - 1).getCommandData()).getElementData())
                .getPosition() != WLBezierSegment.Type.TAIL) {
            sent.addAll(WLNewCommandList.parseFrom(got.next(WB_MULTI_COWORKERLIST_SYNC.class).options).getInfoList());
        }
        assertEquals("t1", sent.get(0).getUserid());
        assertEquals("0", sent.get(0).getWhiteboardid());
        // sendCache is read by reflection on the drive's runtime class and sized through
        // reflection too. Reaching 0 is taken to mean every sent command was acknowledged.
        Object cache = field(f.getWhiteBoardDrive().getClass(), f.getWhiteBoardDrive(), "sendCache");
        until(() -> (int) cache.getClass().getMethod("size").invoke(cache) == 0);

        // s1's stroke on page 0 must become the second element, after the teacher's own.
        s.send(stroke("0", 0, "s1"));
        until(() -> f.getCurPageElements().size() == 2);
        assertEquals("s1", f.getCurPageElements().get(1).sketchId);
    }

    @Test
    public void l11PagesClearAndResetGoBothWays() throws Exception {
        ABCWhiteboardFragment f = teacher();
        Responses got = new Responses();
        OtherBoardUser s = other("s1", got);
        got.next(WB_CONNECT_RESPONSE.class);
        // changeScreen and addWbPage are each awaited until loading ends. The expected list below
        // shows they produce ACTIVE_PAGE 1 and ACTIVE_PAGE 2.
        f.changeScreen(true);
        until(() -> !f.isLoading());
        f.addWbPage();
        until(() -> !f.isLoading());
        assertEquals(2, f.getCurWBPage());
        // Clear and reset are issued back to back and must reach the server as CLEAR_PAGE 2, then
        // RESET_WB 2.
        f.userClickClearScreen();
        f.resetPDF();
        settle();
        List<WLNewCommand> sent = receivedUntil(got, WLNewCommand.Type.RESET_WB);
        // Reducing each command to "type page" checks order and page numbers in one assertion.
        assertEquals("[ACTIVE_PAGE 1, ACTIVE_PAGE 2, CLEAR_PAGE 2, RESET_WB 2]", sent.stream().map(c -> c.getType() + " " + c.getPageindex())
                .collect(java.util.stream.Collectors.toList()).toString());

        // s1 moves to page 3 and draws there. Following it, the teacher's board reaches a total of
        // 4 pages, numbered 0 to 3.
        s.send(cmd(WLNewCommand.Type.ACTIVE_PAGE, "0", 3, "s1", null));
        s.send(stroke("0", 3, "s1"));
        until(() -> f.getCurWBPage() == 3 && !f.isLoading() && f.getCurPageElements().size() == 1);
        assertEquals(4, f.getTotalWBPage());
        // A CLEAR_PAGE from s1 must empty the teacher's current page.
        s.send(cmd(WLNewCommand.Type.CLEAR_PAGE, "0", 3, "s1", null));
        until(() -> f.getCurPageElements().isEmpty());
    }

    @Test
    public void l12APhotoPickedInClassIsUploadedAndShownOnEveryBoard() throws Exception {
        ABCWhiteboardFragment f = teacher();
        Responses got = new Responses();
        OtherBoardUser s = other("s1", got);
        got.next(WB_CONNECT_RESPONSE.class);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // This blank 64 by 48 PNG serves as both s1's uploaded image and the photo the teacher
        // picks.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);

        // The image's rect matches the bitmap size, and its URI is the file just uploaded, which
        // the teacher's board must download to a local file on page 0.
        s.send(cmd(WLNewCommand.Type.CREATE_ELEMENT, "0", 0, "s1", element(WLCreateElement.Type.IMAGE,
                WLImage.newBuilder().setUri(upload("s.png", png.toByteArray())).setRect(WLRect.newBuilder().setW(64).setH(48)).build())));
        // Both the page entry and its lecture are null-checked, as either may be absent until the
        // element is handled.
        until(() -> f.pages.get(0) != null && f.pages.get(0).getLecture() != null);
        assertTrue(new File(f.pages.get(0).getLecture().getImage().local_url).isFile());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            png.writeTo(out);
        }
        // The photo button starts an activity for a result. The test answers that intent with
        // RESULT_OK and the photo's file URI, as a picker would.
        screen.findViewById(com.abc.live.R.id.live_btn_photo).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        // The first command received after the pick must be the teacher's image, on page 0, with a
        // URI under files/ of the open API URL.
        WLNewCommand image = receivedUntil(got, WLNewCommand.Type.CREATE_ELEMENT).get(0);
        assertEquals(0, image.getPageindex());
        String url = WLImage.parseFrom(WLCreateElement.parseFrom(image.getCommandData()).getElementData()).getUri();
        assertTrue(url.startsWith(Responses.setting("live.open.api.url") + "files/"));
        // the sender's own board shows it too, from the picked file
        until(() -> photo.getPath().equals(f.pages.get(0).getLecture().getImage().local_url));
    }

    @Test
    public void l13APdfOpensOnTheBoardUpToPdfiumWhichCannotLoadHere() throws Exception {
        ABCWhiteboardFragment f = teacher();
        Responses got = new Responses();
        OtherBoardUser s = other("s1", got);
        got.next(WB_CONNECT_RESPONSE.class);
        // A file holding only a PDF header is enough, because the test stops where the plugin
        // fails to load.
        String url = upload("a.pdf", "%PDF-1.4\n".getBytes());
        s.send(cmd(WLNewCommand.Type.CREATE_ELEMENT, "0", 0, "s1", WLCreateElement.newBuilder().setType(WLCreateElement.Type.FILE)
                .setTotalpages(4).setElementData(WLFile.newBuilder().setUri(url).build().toByteString()).build()));
        // downloaded, then handed to the PDF plugin, whose pdfium has no native library under Robolectric
        until(() -> told.stream().anyMatch(t -> t.startsWith("onLog 0")));
        assertTrue(f.isPDFMode());
        assertEquals(4, f.getTotalWBPage());
        String log = told.stream().filter(t -> t.startsWith("onLog 0")).findFirst().get();
        // The log text doubles as the assertion message, so a failure shows what was logged.
        assertTrue(log, log.contains("UnsatisfiedLinkError") || log.contains("native"));

        // a document of this board: the others are told to reset, and the plugin is asked for its pages
        File mine = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mine.pdf");
        // The second-to-last space-separated word of that log is taken as the downloaded file's
        // path and copied to mine.pdf, so the next step opens a file that exists.
        java.nio.file.Files.copy(new File(log.split(" ")[log.split(" ").length - 2]).toPath(), mine.toPath());
        f.loadLocalPdf(url, mine.getPath(), null);
        settle();
        // Loading a document of this board must send RESET_WB to the others, and the plugin must
        // then log the path of mine.pdf.
        assertEquals(WLNewCommand.Type.RESET_WB, receivedUntil(got, WLNewCommand.Type.RESET_WB).get(0).getType());
        until(() -> told.stream().anyMatch(t -> t.startsWith("onLog") && t.contains(mine.getPath())));
    }

    @Test
    public void l14SharingAndWatchingSwitchTheBoardAndALaserPointerShows() throws Exception {
        ABCWhiteboardFragment f = teacher();
        Responses got = new Responses();
        OtherBoardUser s = other("s1", got);
        got.next(WB_CONNECT_RESPONSE.class);
        // s1 draws on its own board "s1", page 0, before anything is shared.
        s.send(stroke("s1", 0, "s1"));
        settle();

        // Sharing must be reported as onWbShared s1 true. Switching to it must then show s1's one
        // stroke and report onWatchChange s1.
        f.shareUserWB("s1");
        until(() -> told.contains("onWbShared s1 true"));
        f.changeToShareWb(true);
        until(() -> "s1".equals(f.getCurWBId()) && f.getCurPageElements().size() == 1);
        assertTrue(told.contains("onWatchChange s1"));
        // The laser pointer is sent on board s1. It counts as shown once the sketch's private
        // showLaserIcon turns true.
        s.send(cmd(WLNewCommand.Type.SHOW_LASER_POINTER, "s1", 0, "s1", WLShowLaserPointer.newBuilder().setPostion(point(50, 60)).build()));
        Object sketch = field(ABCBaseFragment.class, f, "sketch");
        until(() -> (boolean) field(ABCBaseSketch.class, sketch, "showLaserIcon"));

        f.unShareUserWB("s1");
        // Both the unshare of s1 and the share state of board 0 must be reported before the
        // teacher returns to its own, empty, board "0".
        until(() -> told.contains("onWBUnShared s1") && told.contains("onWbShared 0 false"));
        f.changeToMineWb(true);
        until(() -> "0".equals(f.getCurWBId()) && f.getCurPageElements().isEmpty() && !f.isLoading());
    }

    @Test
    public void l15AScreenshotIsWrittenToThePathAndReported() throws Exception {
        ABCWhiteboardFragment f = teacher();
        // The shots folder is not created by the test. Passing requires a file of non-zero length
        // written at this path and an onScreenShot report naming it.
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shots/wb.png").getPath();
        // The fragment's own wbInterface, read by reflection, is passed back in; the wait below
        // expects the report to land in told.
        f.getScreenShot(path, (WBInterface) field(ABCBaseFragment.class, f, "wbInterface"));
        until(() -> told.contains("onScreenShot " + path));
        assertTrue(new File(path).length() > 0);
    }
}
