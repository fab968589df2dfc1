package com.calsazo.livemeeting.sdk.domain;

import static org.junit.Assert.assertEquals;

import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_COWORKERLIST_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_CONNECT_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_COWORKERLIST_SYNC;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_DOC_END_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_DOC_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_PAGE_END_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_PAGE_RESPONSE;
import com.wbkit.proto.WbProto3.WLBezierSegment;
import com.wbkit.proto.WbProto3.WLCreateElement;
import com.wbkit.proto.WbProto3.WLEnd;
import com.wbkit.proto.WbProto3.WLFile;
import com.wbkit.proto.WbProto3.WLNewCommand;
import com.wbkit.proto.WbProto3.WLNewCommandList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Responses;

/** The SDK's WhiteBoardSocket against the running stand-in server (stubs/server, started by .ci/run). */
@RunWith(RobolectricTestRunner.class)
public class WhiteBoardSocketStandInTest {
    final String rid = "w" + System.nanoTime();

    WhiteBoardSocket connect(String uid, int roleType, Responses got) throws Exception {
        WhiteBoardSocket s = new WhiteBoardSocket(uid, Responses.token(uid), rid, 2, got);
        s.setConnectListener(new WBConnectListener() {
            @Override
            public void onConnect() {
            }

            @Override
            public void onReconnect() {
            }
        });
        s.connect(Responses.setting("wb.socket.url"), roleType, null);
        return s;
    }

    static WLNewCommand.Builder command(WLNewCommand.Type type, int page, WLCreateElement element) {
        WLNewCommand.Builder b = WLNewCommand.newBuilder().setType(type).setPageindex(page).setWhiteboardid("0").setUserid("t1");
        return element == null ? b : b.setCommandData(element.toByteString());
    }

    /** The commands that reach the other user, however the sender batched them. */
    static int received(Responses got, int count) throws Exception {
        int n = 0;
        while (n < count) n += WLNewCommandList.parseFrom(got.next(WB_MULTI_COWORKERLIST_SYNC.class).options).getInfoCount();
        return n;
    }

    static WLNewCommandList syncPage(WhiteBoardSocket s, Responses got, int page) throws Exception {
        s.sendWBSyncRequest("0", page);
        WLNewCommandList list = WLNewCommandList.parseFrom(got.next(WB_MULTI_SYNC_PAGE_RESPONSE.class).options);
        assertEquals(page, WLEnd.parseFrom(got.next(WB_MULTI_SYNC_PAGE_END_RESPONSE.class).options).getPageindex());
        return list;
    }

    @Test
    public void commandsSentToABoardReachTheOthersAndComeBackInItsSync() throws Exception {
        ABCLiveSDK.getInstance(RuntimeEnvironment.getApplication());
        ABCLiveSDK.regsterSystemAction(WB_MULTI_COWORKERLIST_REQUEST.class);
        Responses hostGot = new Responses(), studentGot = new Responses(), againGot = new Responses();
        WhiteBoardSocket host = connect("t1", 2, hostGot), student = connect("s1", 1, studentGot), again = null;
        try {
            assertEquals(1, hostGot.next(WB_CONNECT_RESPONSE.class).user_wb_totalpages);
            assertEquals("0", studentGot.next(WB_CONNECT_RESPONSE.class).shared_whiteboard_id);

            WLCreateElement stroke = WLCreateElement.newBuilder().setType(WLCreateElement.Type.BEZIER_SGEMENT)
                    .setElementData(WLBezierSegment.newBuilder().setColor(-16777216).setSize(2).build().toByteString()).build();
            WLCreateElement pdf = WLCreateElement.newBuilder().setType(WLCreateElement.Type.FILE).setTotalpages(3)
                    .setElementData(WLFile.newBuilder().setUri("http://files/a.pdf").build().toByteString()).build();
            host.sendDrawing(command(WLNewCommand.Type.CREATE_ELEMENT, 0, pdf));
            host.sendDrawing(command(WLNewCommand.Type.CREATE_ELEMENT, 1, stroke));
            host.sendDrawing(command(WLNewCommand.Type.ACTIVE_PAGE, 1, null));
            assertEquals(3, received(studentGot, 3));

            WLNewCommandList page = syncPage(student, studentGot, 1);
            assertEquals(1, page.getInfoCount());
            assertEquals(stroke, WLCreateElement.parseFrom(page.getInfo(0).getCommandData()));
            student.sendPDFSyncRequest("0");
            WLNewCommandList doc = WLNewCommandList.parseFrom(studentGot.next(WB_MULTI_SYNC_DOC_RESPONSE.class).options);
            assertEquals(pdf, WLCreateElement.parseFrom(doc.getInfo(0).getCommandData()));
            assertEquals(1, WLEnd.parseFrom(studentGot.next(WB_MULTI_SYNC_DOC_END_RESPONSE.class).options).getPageindex());

            host.sendDrawing(command(WLNewCommand.Type.CLEAR_PAGE, 1, null));
            received(studentGot, 1);
            assertEquals(0, syncPage(student, studentGot, 1).getInfoCount());
            again = connect("t1", 2, againGot);
            WB_CONNECT_RESPONSE back = againGot.next(WB_CONNECT_RESPONSE.class);
            assertEquals(1, back.user_wb_currpage);
            assertEquals(3, back.user_wb_totalpages);
        } finally {
            for (WhiteBoardSocket s : new WhiteBoardSocket[]{host, student, again}) if (s != null) { s.release(); s.close(); }
        }
    }
}
