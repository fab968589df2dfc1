// Stand-in for Agora's CDN publisher (io.agora.live, 2.x): keeps the stream URLs and reports each
// one as published, and later unpublished, through the LivePublisherHandler.
package io.agora.live;

import java.util.ArrayList;
import java.util.List;

public class LivePublisher {
    private final LivePublisherHandler handler;
    private final List<String> urls = new ArrayList<>();

    public LivePublisher(LiveEngine engine, LivePublisherHandler handler) {
        this.handler = handler;
    }

    public int addStreamUrl(String url, boolean transcodingEnabled) {
        urls.add(url);
        return 0;
    }

    public void publish() {
        for (String url : urls) {
            if (url != null && url.startsWith("rtmp://")) handler.onStreamUrlPublished(url);
            else handler.onPublishStreamUrlFailed(url, 19);
        }
    }

    public void unpublish() {
        for (String url : urls) handler.onStreamUrlUnpublished(url);
        urls.clear();
    }
}
