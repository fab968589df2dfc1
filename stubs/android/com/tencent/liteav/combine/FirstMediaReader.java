// Stand-in for Tencent LiteAV's first-source reader (com.tencent.liteav.combine); see MediaReader.
package com.tencent.liteav.combine;

public class FirstMediaReader extends MediaReader {
}
