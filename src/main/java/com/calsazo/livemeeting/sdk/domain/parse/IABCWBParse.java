/*
 * Contract for a whiteboard parser: it is set up with a constraint, a callback and a cache, takes
 * server sync, stroke and command messages, queues locally sent data to be turned back into
 * commands, and is released when finished.
 */
package com.calsazo.livemeeting.sdk.domain.parse;

import com.calsazo.livemeeting.sdk.biz.core.IWhiteBoardParseCallBack;
import com.calsazo.livemeeting.sdk.domain.cache.IWBCache;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBBaseData;
import com.wbkit.proto.WbProto3;

public interface IABCWBParse {
    void setABCConstraint(IABCConstraint constraint);

    void setParseCallBack(IWhiteBoardParseCallBack callBack);
    /**
     * 白板缓存
     */
    void setCache(IWBCache<ABCWBBaseData> cache);

    //服务器同步数据通知
    void processWBSyncNotify(WbProto3.WLNewCommandList newCommandList);

    //服务器笔迹数据通知
    void processDrawingSegments(WbProto3.WLNewCommandList newCommandList);

    //服务器指令数据通知
    void receiveWhiteboardCmd(WbProto3.WLNewCommand newCommand);

    //发送数据加入解析队列
    void unData(ABCWBBaseData data);

    //释放资源
    void release();
}
