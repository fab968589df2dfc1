/*
 * Declares callbacks for fragment creation, loading state and page changes, and for sending
 * WbProto3 WLNewCommand builders tagged with an int key.
 */
package com.calsazo.livemeeting.sdk.biz.listener;

import com.wbkit.proto.WbProto3;

public interface ActionResolver {
    void onFragmentCreated();

    void setLoading(int type, boolean isLoading);

    void setLoadingFinish();

    void sendWBCommand(WbProto3.WLNewCommand.Builder msg, int key);

    void sendWBMsg(WbProto3.WLNewCommand.Builder builder, int key);

    void changePage(int type, int animal, int startPage, int pageCount, boolean isNext);
}
