package com.calsazo.livemeeting.sdk.domain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.wbkit.proto.WbProto3.WLBezierSegment;
import com.wbkit.proto.WbProto3.WLCreateElement;
import com.wbkit.proto.WbProto3.WLEnd;
import com.wbkit.proto.WbProto3.WLFile;
import com.wbkit.proto.WbProto3.WLNewCommand;
import com.wbkit.proto.WbProto3.WLNewCommandList;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import standin.SocketProbe;

/** The whiteboard socket.io protocol against the running stand-in server (stubs/server, started by .ci/run). */
public class WhiteBoardSocketStandInTest {
    static final String[] EVENTS = {"WB_CONNECT_RESPONSE", "WB_MULTI_COWORKERLIST_SYNC", "WB_MULTI_SYNC_DOC_RESPONSE",
            "WB_MULTI_SYNC_DOC_END_RESPONSE", "WB_MULTI_SYNC_PAGE_RESPONSE", "WB_MULTI_SYNC_PAGE_END_RESPONSE"};
    final String rid = "w" + System.nanoTime();

    JSONObject connect(SocketProbe p, String uid, int roleType) throws Exception {
        p.socket.emit("WB_CONNECT_REQUEST", new JSONObject().put("rid", rid).put("uid", uid).put("roleType", roleType)
                .put("t", SocketProbe.token(uid)).toString());
        return (JSONObject) p.next("WB_CONNECT_RESPONSE");
    }

    static WLNewCommand command(WLNewCommand.Type type, int page, WLCreateElement element) {
        WLNewCommand.Builder b = WLNewCommand.newBuilder().setType(type).setPageindex(page).setWhiteboardid("0").setUserid("t1");
        return (element == null ? b : b.setCommandData(element.toByteString())).build();
    }

    byte[] sendBatch(SocketProbe p, WLNewCommand... cmds) throws Exception {
        WLNewCommandList.Builder list = WLNewCommandList.newBuilder().setWhiteboardid("0");
        for (WLNewCommand c : cmds) list.addInfo(c);
        byte[] bytes = list.build().toByteArray();
        BlockingQueue<Object> acked = new ArrayBlockingQueue<>(1);
        p.socket.emit("WB_MULTI_COWORKERLIST_REQUEST", bytes, (io.socket.client.Ack) args -> acked.add(true));
        assertEquals(true, acked.poll(5, TimeUnit.SECONDS));
        return bytes;
    }

    WLNewCommandList syncPage(SocketProbe p, int page) throws Exception {
        p.socket.emit("WB_MULTI_SYNC_PAGE_REQUEST", new JSONObject().put("rid", rid).put("destUsers", new JSONArray()
                .put(new JSONObject().put("destUId", "all").put("pageIndex", page).put("whiteboardid", "0"))).toString());
        WLNewCommandList list = WLNewCommandList.parseFrom((byte[]) p.next("WB_MULTI_SYNC_PAGE_RESPONSE"));
        assertEquals(page, WLEnd.parseFrom((byte[]) p.next("WB_MULTI_SYNC_PAGE_END_RESPONSE")).getPageindex());
        return list;
    }

    @Test
    public void commandsSentToABoardReachTheOthersAndComeBackInItsSync() throws Exception {
        SocketProbe host = new SocketProbe("wb.socket.url", EVENTS), student = new SocketProbe("wb.socket.url", EVENTS);
        try {
            assertEquals(1, connect(host, "t1", 2).getInt("user_wb_totalpages"));
            assertEquals("0", connect(student, "s1", 1).getString("shared_whiteboard_id"));

            WLCreateElement stroke = WLCreateElement.newBuilder().setType(WLCreateElement.Type.BEZIER_SGEMENT)
                    .setElementData(WLBezierSegment.newBuilder().setColor(-16777216).setSize(2).build().toByteString()).build();
            WLCreateElement pdf = WLCreateElement.newBuilder().setType(WLCreateElement.Type.FILE).setTotalpages(3)
                    .setElementData(WLFile.newBuilder().setUri("http://files/a.pdf").build().toByteString()).build();
            byte[] batch = sendBatch(host, command(WLNewCommand.Type.CREATE_ELEMENT, 0, pdf), command(WLNewCommand.Type.CREATE_ELEMENT, 1, stroke),
                    command(WLNewCommand.Type.ACTIVE_PAGE, 1, null));
            assertArrayEquals(batch, (byte[]) student.next("WB_MULTI_COWORKERLIST_SYNC"));

            WLNewCommandList page = syncPage(student, 1);
            assertEquals(1, page.getInfoCount());
            assertEquals(stroke, WLCreateElement.parseFrom(page.getInfo(0).getCommandData()));
            student.socket.emit("WB_MULTI_SYNC_DOC_REQUEST", new JSONObject().put("rid", rid).put("whiteboardid", "0").toString());
            WLNewCommandList doc = WLNewCommandList.parseFrom((byte[]) student.next("WB_MULTI_SYNC_DOC_RESPONSE"));
            assertEquals(pdf, WLCreateElement.parseFrom(doc.getInfo(0).getCommandData()));
            assertEquals(1, WLEnd.parseFrom((byte[]) student.next("WB_MULTI_SYNC_DOC_END_RESPONSE")).getPageindex());

            sendBatch(host, command(WLNewCommand.Type.CLEAR_PAGE, 1, null));
            assertEquals(0, syncPage(student, 1).getInfoCount());
            host.socket.disconnect();
            host = new SocketProbe("wb.socket.url", EVENTS);
            JSONObject again = connect(host, "t1", 2);
            assertEquals(1, again.getInt("user_wb_currpage"));
            assertEquals(3, again.getInt("user_wb_totalpages"));
        } finally {
            host.socket.disconnect();
            student.socket.disconnect();
        }
    }
}
