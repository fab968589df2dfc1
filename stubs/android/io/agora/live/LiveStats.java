// Stand-in for Agora's live statistics (io.agora.live, 2.x).
package io.agora.live;

public class LiveStats {
    public int totalDuration;
}
