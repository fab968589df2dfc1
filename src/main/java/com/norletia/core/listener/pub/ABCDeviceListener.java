/*
 * Reports camera and audio device outcomes; the four constants name camera failure causes for the
 * int type passed to onOpenCameraFail.
 */
package com.norletia.core.listener.pub;

public interface ABCDeviceListener {

    int CAMERA_NOT_SUPPORT = 0X01;//当前设备不支持摄像头
    int NO_CAMERA = 0X02;//没有摄像头
    int CAMERA_DISABLED = 0X03;//摄像头被占用状态或其他其他状态不可用状态
    int CAMERA_OPEN_FAILED = 0X04;//打开摄像头失败


    void onOpenCameraFail(int type);

    void openAudioFail(int type);

    void onOpenCameraSuccess();


    void onCameraChange();
}
