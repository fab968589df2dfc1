/*
 * Checks how ABCWhiteBoardSession follows WHITEBOARD_SHARE_NOTIFY events, without a network.
 * session() builds a session, attaches a proxy listener that logs share callbacks and page
 * changes, and feeds it a connect response with board "0" shared and watched. The tests then push
 * share notifies and compare the callbacks heard with the board details the session keeps or
 * drops.
 */
package com.calsazo.livemeeting.sdk.domain;

import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_CONNECT_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.WHITEBOARD_SHARE_NOTIFY;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;
import com.norletia.core.event.bus.event.AskEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** How a board session follows the room's share notifies. */
@RunWith(RobolectricTestRunner.class)
public class WhiteboardShareRulesTest {

    /**
     * Wraps a notify for the given board, page and total in the AskEvent form onShareWBEvent
     * takes.
     */
    static AskEvent share(String wbId, int page, int total) {
        WHITEBOARD_SHARE_NOTIFY n = new WHITEBOARD_SHARE_NOTIFY();
        n.wb_id = wbId;
        n.currpage = page;
        n.totalpage = total;
        return new AskEvent(n);
    }

    /** A connected session of the given user and role, nothing shared; the listener calls it hears go to heard. */
    static ABCWhiteBoardSession session(String uid, int role, List<String> heard) {
        ABCWhiteBoardSession session = new ABCWhiteBoardSession(RuntimeEnvironment.getApplication(), "r1", uid, "http://127.0.0.1", 1, role);
        session.setOnWhiteboardListener((OnWhiteboardListener) Proxy.newProxyInstance(OnWhiteboardListener.class.getClassLoader(),
                new Class[]{OnWhiteboardListener.class}, (p, m, a) -> {
                    // Only onShare* and onWBPageChange calls are logged, as the name, the wbID of
                    // the first argument, and the second argument if there is one. For example,
                    // onShareChange with detail s1 and true becomes "onShareChange s1 true".
                    if (m.getName().startsWith("onShare") || m.getName().equals("onWBPageChange")) {
                        heard.add(m.getName() + " " + ((ABCWBDetailMo) a[0]).wbID + (a.length > 1 ? " " + a[1] : ""));
                    }
                    // Boolean methods get false because a null result cannot be unboxed; all
                    // others get null.
                    return m.getReturnType() == boolean.class ? false : null;
                }));
        WB_CONNECT_RESPONSE connected = new WB_CONNECT_RESPONSE();
        // A chained assignment sets both ids to "0"; other fields keep their defaults.
        connected.shared_whiteboard_id = connected.watched_whiteboaed_id = "0";
        session.onWBEvent(new ABCWhiteBoardEvent(ABCWhiteBoardStatus.WB_CONNECT_RESP, connected));
        return session;
    }

    @Test
    public void sharesStartSwitchAndEndWithTheirCallbacks() {
        final List<String> heard = new ArrayList<>();
        // the user's own board id, held in another String object than the notify's
        ABCWhiteBoardSession session = session(new String("s1"), 1, heard);
        try {
            session.onShareWBEvent(share("s1", 2, 5));
            assertEquals("[onShareChange s1 true]", heard.toString());
            // The detail takes its page count from the notify's totalpage, here 5.
            assertEquals(5, session.getWhiteboardDetail("s1").pageCount);

            // A new share replaces the old one: onShareStop for s1 comes before anything about s2.
            session.onShareWBEvent(share("s2", 0, 1));
            assertEquals("onShareStop s1", heard.get(1));
            assertNotNull("the user's own board is kept when its share is replaced", session.getWhiteboardDetail("s1"));

            heard.clear();
            // A share of "0" ends sharing. s2 stops, 0 is reported with false, and s2's detail is
            // dropped because it is another user's board.
            session.onShareWBEvent(share("0", 0, 1));
            assertEquals("[onShareStop s2, onShareChange 0 false]", heard.toString());
            assertNull("another user's board is dropped when its share ends", session.getWhiteboardDetail("s2"));
            // A second end while nothing is shared adds no callback, so the list stays at 2.
            session.onShareWBEvent(share("0", 0, 1));
            assertEquals("an end with nothing shared is not reported", 2, heard.size());
            session.onShareWBEvent(share("s1", 2, 5));
            session.onShareWBEvent(share("0", 0, 1));
            assertNotNull("the user's own board is kept when its share ends", session.getWhiteboardDetail("s1"));
        } finally {
            session.release();
        }
    }

    @Test
    public void theOwnBoardOfTheHostIsBoardZero() {
        List<String> heard = new ArrayList<>();
        ABCWhiteBoardSession host = session("t1", 2, heard), student = session("s1", 1, heard);
        try {
            // Role 2's own board is "0", while role 1's own board is its user id. Each call fires
            // one onWBPageChange with that id.
            assertEquals("0", host.getMineWbData(false));
            assertEquals("s1", student.getMineWbData(false));
            assertEquals("[onWBPageChange 0, onWBPageChange s1]", heard.toString());
        } finally {
            host.release();
            student.release();
        }
    }
}
