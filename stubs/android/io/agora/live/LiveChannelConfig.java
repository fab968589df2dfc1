// Stand-in for Agora's live channel settings (io.agora.live, 2.x).
package io.agora.live;

public class LiveChannelConfig {
    public boolean videoEnabled;
}
