// Stand-in for Tencent LiteAV's second-source reader (com.tencent.liteav.combine); see MediaReader.
package com.tencent.liteav.combine;

public class SecondMediaReader extends MediaReader {
}
