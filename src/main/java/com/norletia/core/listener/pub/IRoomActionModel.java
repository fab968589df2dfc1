package com.norletia.core.listener.pub;

/**
 * desc:房间消息对外公开model，页面所有model继承于此
 */

public interface IRoomActionModel {
}
