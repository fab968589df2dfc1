// Stand-in for Agora's live publisher callbacks (io.agora.live, 2.x).
package io.agora.live;

/**
 * LivePublisher here never fires the last two.
 */
public abstract class LivePublisherHandler {
    public void onStreamUrlPublished(String url) { }
    public void onStreamUrlUnpublished(String url) { }
    public void onPublishStreamUrlFailed(String url, int err) { }
    public void onPublisherTranscodingUpdated(LivePublisher publisher) { }
    public void onStreamInjectedStatus(String url, int uid, int status) { }
}
