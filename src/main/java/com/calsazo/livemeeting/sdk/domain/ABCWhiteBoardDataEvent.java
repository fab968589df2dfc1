/*
 * Handles the room responses of one whiteboard connection and routes each one by its runtime type.
 * Sync bodies and coworker drawing commands are parsed from their protobuf options bytes and
 * passed to the parser the session built, so the resulting page data lands in the session's cache.
 * Connect replies and the two end markers are posted on the event bus as ABCWhiteBoardEvent, where
 * the session's onWBEvent handles them. This keeps decoding here and leaves the state changes to
 * the session.
 */
package com.calsazo.livemeeting.sdk.domain;

import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.core.control.BaseRespEvent;
import com.norletia.core.event.bus.ABCEventUtil;
import com.google.protobuf.InvalidProtocolBufferException;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_CONNECT_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_COWORKERLIST_SYNC;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_COWORKER_SYNC;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_DOC_END_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_DOC_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_PAGE_END_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_PAGE_RESPONSE;
import com.calsazo.livemeeting.sdk.domain.parse.IABCWBParse;
import com.wbkit.proto.WbProto3;

public class ABCWhiteBoardDataEvent extends BaseRespEvent {

    /**
     * Shared with the session; the session registered itself as this parser's callback, so parsed
     * commands reach it from there.
     */
    private IABCWBParse parser;

    public ABCWhiteBoardDataEvent(String mydwid, IABCWBParse parser) {
        super(mydwid);

        this.parser = parser;
    }

    /**
     * A model of any other type is ignored. Page and document sync bodies both go to
     * processWBSyncNotify, while their end markers post SYNC_END or SYNC_DOC_END with the board id
     * and page index read from WLEnd.
     */
    @Override
    public void onResponse(ABCSystemRoomActionModel model) {
        try {
            if (model instanceof WB_CONNECT_RESPONSE) {
                WB_CONNECT_RESPONSE connectResponse = (WB_CONNECT_RESPONSE) model;
                postEvent(new ABCWhiteBoardEvent(ABCWhiteBoardStatus.WB_CONNECT_RESP, connectResponse));
            } else if (model instanceof WB_MULTI_SYNC_PAGE_RESPONSE) {
                WbProto3.WLNewCommandList cmds = WbProto3.WLNewCommandList.parseFrom(((WB_MULTI_SYNC_PAGE_RESPONSE) model).options);
                parser.processWBSyncNotify(cmds);
            } else if (model instanceof WB_MULTI_SYNC_PAGE_END_RESPONSE) {
                WbProto3.WLEnd end = WbProto3.WLEnd.parseFrom(((WB_MULTI_SYNC_PAGE_END_RESPONSE) model).options);
                postEvent(new ABCWhiteBoardEvent(ABCWhiteBoardStatus.SYNC_END, end.getWhiteboardid(), end.getPageindex()));
            } else if (model instanceof WB_MULTI_COWORKERLIST_SYNC) {
                // A coworker list carries several drawing commands and goes to
                // processDrawingSegments, while a single coworker command goes to
                // receiveWhiteboardCmd.
                WbProto3.WLNewCommandList cmdlist = WbProto3.WLNewCommandList.parseFrom(((WB_MULTI_COWORKERLIST_SYNC) model).options);
                parser.processDrawingSegments(cmdlist);
            } else if (model instanceof WB_MULTI_COWORKER_SYNC) {
                WbProto3.WLNewCommand cmd = WbProto3.WLNewCommand.parseFrom(((WB_MULTI_COWORKER_SYNC) model).options);
                parser.receiveWhiteboardCmd(cmd);
            } else if (model instanceof WB_MULTI_SYNC_DOC_RESPONSE) {
                WbProto3.WLNewCommandList cmds = WbProto3.WLNewCommandList.parseFrom(((WB_MULTI_SYNC_DOC_RESPONSE) model).options);
                parser.processWBSyncNotify(cmds);
            } else if (model instanceof WB_MULTI_SYNC_DOC_END_RESPONSE) {
                WbProto3.WLEnd end = WbProto3.WLEnd.parseFrom(((WB_MULTI_SYNC_DOC_END_RESPONSE) model).options);
                postEvent(new ABCWhiteBoardEvent(ABCWhiteBoardStatus.SYNC_DOC_END, end.getWhiteboardid(), end.getPageindex()));
            }

        } catch (InvalidProtocolBufferException e) {
            // A malformed options payload only prints the stack trace: the message is dropped and
            // no end event is posted for it.
            e.printStackTrace();
        }
    }

    /**
     * Sends on the global event bus, where bound subscribers such as the session's onWBEvent
     * receive it.
     */
    private void postEvent(ABCWhiteBoardEvent event) {
        ABCEventUtil.sendEvent(event);
    }
}
