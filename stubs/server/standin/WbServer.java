// Stand-in for the whiteboard socket.io server: keeps each room's boards (a document and the
// commands of each page, as WbProto3 messages), answers the connect and the document and page
// sync requests, and passes command batches on to the room's other users.
package standin;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wbkit.proto.WbProto3.WLCreateElement;
import com.wbkit.proto.WbProto3.WLEnd;
import com.wbkit.proto.WbProto3.WLNewCommand;
import com.wbkit.proto.WbProto3.WLNewCommandList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import static standin.StandIn.*;

/**
 * Board state is kept only in memory in the static BOARDS map, and board() creates a room or board
 * on its first lookup, so a sync request for an unknown board id gets an empty board on page 0 of
 * 1 and not an error. A command batch is parsed and applied under the class lock before it is
 * acked and rebroadcast. A batch from a client that has not connected, and so has no rid, is
 * dropped without an ack.
 */
class WbServer {
    static class Board {
        final List<WLNewCommand> doc = new ArrayList<>();
        final Map<Integer, List<WLNewCommand>> pages = new TreeMap<>();
        int curr, total = 1;
    }

    /** Boards by room id, then by board id ("0" is the host's). */
    static final Map<String, Map<String, Board>> BOARDS = new ConcurrentHashMap<>();

    static Board board(String rid, String wbId) {
        return BOARDS.computeIfAbsent(rid, k -> new ConcurrentHashMap<>()).computeIfAbsent(wbId, k -> new Board());
    }

    /** {current page, total pages} of a board. */
    static int[] pages(String rid, String wbId) {
        Board b = board(rid, wbId);
        return new int[]{b.curr, b.total};
    }

    static void start(int port) {
        SocketIOServer server = RoomServer.socketServer(port);
        server.addEventListener("WB_CONNECT_REQUEST", String.class, (c, data, ack) -> {
            JsonObject req = JsonParser.parseString(data).getAsJsonObject();
            if (OpenApi.user(str(req, "t")) == null) {
                c.disconnect();
                return;
            }
            String rid = str(req, "rid"), share = (String) RoomServer.room(rid).get("share");
            c.set("rid", rid);
            c.joinRoom(rid);
            int[] own = pages(rid, num(req, "roleType") == 2 ? "0" : str(req, "uid")), shared = pages(rid, share);
            c.sendEvent("WB_CONNECT_RESPONSE", RoomServer.map("shared_whiteboard_id", share, "shared_wb_totalpages", shared[1],
                    "shared_wb_currpage", shared[0], "watched_whiteboaed_id", share, "user_wb_currpage", own[0], "user_wb_totalpages", own[1],
                    "totalpages", shared[1], "currpage", shared[0]));
        });
        server.addEventListener("WB_MULTI_SYNC_DOC_REQUEST", String.class, (c, data, ack) -> {
            String wbId = str(JsonParser.parseString(data).getAsJsonObject(), "whiteboardid");
            Board b = board(c.get("rid"), wbId);
            send(c, "WB_MULTI_SYNC_DOC", b.doc, wbId, b.curr);
        });
        server.addEventListener("WB_MULTI_SYNC_PAGE_REQUEST", String.class, (c, data, ack) -> {
            for (JsonElement e : JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("destUsers")) {
                String wbId = str(e.getAsJsonObject(), "whiteboardid");
                int page = (int) num(e.getAsJsonObject(), "pageIndex");
                send(c, "WB_MULTI_SYNC_PAGE", board(c.get("rid"), wbId).pages.getOrDefault(page, new ArrayList<>()), wbId, page);
            }
        });
        server.addEventListener("WB_MULTI_COWORKERLIST_REQUEST", byte[].class, (c, data, ack) -> {
            String rid = c.get("rid");
            if (rid == null) return;
            for (WLNewCommand cmd : WLNewCommandList.parseFrom(data).getInfoList()) apply(board(rid, cmd.getWhiteboardid()), cmd);
            if (ack.isAckRequested()) ack.sendAckData("ok");
            server.getRoomOperations(rid).sendEvent("WB_MULTI_COWORKERLIST_SYNC", c, data);
        });
        server.start();
    }

    /** A board's commands, then the end mark of that document or page. */
    static void send(SocketIOClient c, String event, List<WLNewCommand> cmds, String wbId, int page) {
        synchronized (WbServer.class) {
            c.sendEvent(event + "_RESPONSE", WLNewCommandList.newBuilder().addAllInfo(cmds).setWhiteboardid(wbId).setPageindex(page).build().toByteArray());
        }
        c.sendEvent(event + "_END_RESPONSE", WLEnd.newBuilder().setWhiteboardid(wbId).setPageindex(page).build().toByteArray());
    }

    static synchronized void apply(Board b, WLNewCommand cmd) throws Exception {
        int page = cmd.getPageindex();
        switch (cmd.getType()) {
            case CREATE_ELEMENT:
                WLCreateElement el = WLCreateElement.parseFrom(cmd.getCommandData());
                if (el.getType() == WLCreateElement.Type.FILE) { // one document a board
                    b.doc.clear();
                    b.doc.add(cmd);
                    b.total = Math.max(b.total, el.getTotalpages());
                } else {
                    b.pages.computeIfAbsent(page, k -> new ArrayList<>()).add(cmd);
                }
                break;
            case CLEAR_PAGE:
                b.pages.remove(page);
                break;
            case ACTIVE_PAGE:
                b.curr = page;
                b.total = Math.max(b.total, page + 1);
                break;
            case RESET_WB:
                b.doc.clear();
                b.pages.clear();
                b.curr = 0;
                b.total = 1;
                break;
            default: // the laser pointer is passed on, not kept
        }
    }
}
