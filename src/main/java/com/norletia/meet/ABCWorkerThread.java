/*
 * Runs a dedicated Android Looper thread that owns one RtcEngine and performs all engine work on
 * that thread. Each public engine method called from another thread packs its arguments into a
 * Message with a numeric code and returns at once. WorkerThreadHandler then decodes the message
 * and calls the same method again, this time on the worker thread, where the engine call is made.
 * Callers must start() the thread and call waitForReady() first, because the handler is only
 * created inside run(). The EngineConfig is shared with MyEngineEventHandler, so the channel and
 * video profile written here are visible there.
 */
package com.norletia.meet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

public class ABCWorkerThread extends Thread
{
  private final Context context;
  private String appId="";
  /**
   * Created in run(), so it is null until the thread has started. Any cross-thread call made
   * before then has no handler to post to.
   */
  private WorkerThreadHandler handler;
  /**
   * Set in run() only after the handler and engine exist. waitForReady() polls this flag.
   */
  private boolean ready;
  private RtcEngine rtcEngine;
  private EngineConfig engineConfig;
  private final MyEngineEventHandler engineEventHandler;

  public ABCWorkerThread(Context context, String appId)
  {
    this.context = context;
    this.engineConfig = new EngineConfig();
    this.appId=appId;
    // The event handler gets the same EngineConfig instance as this thread, not a copy.
    this.engineEventHandler = new MyEngineEventHandler(this.context, this.engineConfig);
  }

  /** Creates and configures the RTC engine on first use. */
  private RtcEngine ensureRtcEngine()
  {
    if (this.rtcEngine == null)
    {
      try
      {
        // If create or any setup call throws, the exception is dropped. If create itself failed,
        // rtcEngine stays null and the next call retries. If a later setup call failed, the engine
        // is kept only partly configured and is not set up again.
        this.rtcEngine = RtcEngine.create(this.context, this.appId, this.engineEventHandler.rtcEventHandler);
        this.rtcEngine.setChannelProfile(0);
        // Audio is enabled, but the local audio stream starts muted, so the microphone is not
        // published.
        this.rtcEngine.muteLocalAudioStream(true);
        this.rtcEngine.enableAudio();
        this.rtcEngine.enableVideo();
        this.rtcEngine.enableAudioVolumeIndication(200, 3);
      }
      catch (Exception ignored)
      {
      }
    }
    return this.rtcEngine;
  }



  public static String getDeviceID(Context context)
  {
    // A static helper that reads the ANDROID_ID secure setting through the context's content
    // resolver; it does not touch the worker thread.
    return Settings.Secure.getString(context.getContentResolver(), "android_id");
  }

  public final void configEngine(int videoProfile, String encryptionKey, String encryptionMode)
  {
    // Off the worker thread, the profile is boxed as an Integer next to the two strings in an
    // Object[] under code 8210. handleMessage unboxes these and re-enters this method on the
    // worker thread.
    if (Thread.currentThread() != this)
    {
      Log.d("work", "configEngine() - worker thread asynchronously " + videoProfile + " " + encryptionMode);
      Message message = new Message();
      message.what = 8210;
      message.obj = new Object[] { Integer.valueOf(videoProfile), encryptionKey, encryptionMode };
      this.handler.sendMessage(message);
      return;
    }
    ensureRtcEngine();
    this.engineConfig.mVideoProfile = videoProfile;
    // Encryption mode and secret are applied only for a non-empty key; a null or empty key leaves
    // the engine's encryption settings as they were.
    if (!TextUtils.isEmpty(encryptionKey))
    {
      this.rtcEngine.setEncryptionMode(encryptionMode);
      this.rtcEngine.setEncryptionSecret(encryptionKey);
    }
    // The profile is applied on every call, without swapping width and height.
    this.rtcEngine.setVideoProfile(this.engineConfig.mVideoProfile, false);
    Log.d("work", "configEngine " + this.engineConfig.mVideoProfile + " " + encryptionMode);
  }

  public final void disablePreProcessor()
  {
  }

  public final void enablePreProcessor()
  {
  }

  public MyEngineEventHandler eventHandler()
  {
    return this.engineEventHandler;
  }

  public final void exit()
  {
    if (Thread.currentThread() != this)
    {
      Log.d("work", "exit() - exit app thread asynchronously");
      // Code 4112 makes handleMessage call exit() again on the worker thread.
      this.handler.sendEmptyMessage(4112);
      return;
    }
    // Quitting the looper lets Looper.loop() in run() return, which ends the thread. release()
    // then clears the handler's owner, so any message still delivered is ignored.
    this.ready = false;
    Log.d("work", "exit() > start");
    Looper.myLooper().quit();
    this.handler.release();
    Log.d("work", "exit() > end");
  }

  public final EngineConfig getEngineConfig()
  {
    return this.engineConfig;
  }

  public RtcEngine getRtcEngine()
  {
    return this.rtcEngine;
  }

  public final void joinChannel(String channelName, String channelKey, int uid)
  {
    if (Thread.currentThread() != this)
    {
      Message message = new Message();
      message.what = 8208;
      // The two strings travel in a String[] and the uid travels in arg1, so no boxing is needed.
      message.obj = new String[] { channelName, channelKey };
      message.arg1 = uid;
      this.handler.sendMessage(message);
      return;
    }
    ensureRtcEngine();
    // The key comes before the channel name here, and "OpenVCall" is passed as the extra info
    // string. Join success arrives later through onJoinChannelSuccess.
    this.rtcEngine.joinChannel(channelKey, channelName, "OpenVCall", uid);
    this.engineConfig.mChannel = channelName;
    enablePreProcessor();
  }

  public final void leaveChannel(String channelName)
  {
    if (Thread.currentThread() != this)
    {
      Message message = new Message();
      message.what = 8209;
      message.obj = channelName;
      this.handler.sendMessage(message);
      return;
    }
    // Leaving is skipped when no engine exists, but the shared config's channel is still cleared.
    if (this.rtcEngine != null)
      this.rtcEngine.leaveChannel();
    disablePreProcessor();
    this.engineConfig.reset();
    Log.d("work", "leaveChannel " + channelName);
  }

  public final void preview(boolean start, SurfaceView view, int uid)
  {
    if (Thread.currentThread() != this)
    {
      // Masking with 0xFFFFFFFFL logs the uid as unsigned, so -1 prints as 4294967295.
      Log.d("work", "preview() - worker thread asynchronously " + start + " " + view + " " + (uid & 0xFFFFFFFFL));
      Message message = new Message();
      message.what = 8212;
      message.obj = new Object[] { Boolean.valueOf(start), view, Integer.valueOf(uid) };
      this.handler.sendMessage(message);
      return;
    }
    ensureRtcEngine();
    // The view is bound as the local canvas before preview starts. When start is false, only
    // stopPreview runs and the view and uid are ignored.
    if (start)
    {
      this.rtcEngine.setupLocalVideo(new VideoCanvas(view, 1, uid));
      this.rtcEngine.startPreview();
      return;
    }
    this.rtcEngine.stopPreview();
  }

  @Override
  public void run()
  {
    // prepare() must run before the Handler is built, because a Handler binds to the looper of the
    // thread that creates it.
    Looper.prepare();
    this.handler = new WorkerThreadHandler(this);
    ensureRtcEngine();
    // The flag is set before loop(), because loop() blocks until exit() quits it.
    this.ready = true;
    Looper.loop();
  }

  public final void waitForReady()
  {
    // Polls every 20 ms. Interrupts are swallowed, so the caller keeps waiting until run() sets
    // the flag.
    while (!this.ready)
      try
      {
        Thread.sleep(20L);
      }
      catch (InterruptedException ignored)
      {
      }
  }

  private static final class WorkerThreadHandler extends Handler
  {
    private ABCWorkerThread owner;

    WorkerThreadHandler(ABCWorkerThread workerThread)
    {
      this.owner = workerThread;
    }

    @Override
    public void handleMessage(Message message)
    {
      // After release() nulls the owner, every remaining message is dropped.
      if (this.owner == null)
        return;
      switch (message.what)
      {
      case 4112:
        this.owner.exit();
        return;
      case 8208:
        String[] joinArgs = (String[])message.obj;
        this.owner.joinChannel(joinArgs[0], joinArgs[1], message.arg1);
        return;
      case 8209:
        String channelName = (String)message.obj;
        this.owner.leaveChannel(channelName);
        return;
      case 8210:
        Object[] configArgs = (Object[])message.obj;
        this.owner.configEngine(((Integer)configArgs[0]).intValue(), (String)configArgs[1], (String)configArgs[2]);
        return;
      default:
        return;
      // 8212 is the last label and has no body, so control leaves the switch and reaches the
      // preview code below. Every other case returns before that point.
      case 8212:
      }
      Object[] previewArgs = (Object[])message.obj;
      this.owner.preview(((Boolean)previewArgs[0]).booleanValue(), (SurfaceView)previewArgs[1], ((Integer)previewArgs[2]).intValue());
    }

    public void release()
    {
      this.owner = null;
    }
  }
}
