// Stand-in for Tencent LiteAV's player settings (com.tencent.rtmp): the project sets none.
package com.tencent.rtmp;

public class TXLivePlayConfig {
}
