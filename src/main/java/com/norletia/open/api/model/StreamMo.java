package com.norletia.open.api.model;

/**
 * 流对象(订阅&发布的流)
 */

public class StreamMo extends BaseMo {
    public int uid; //流所属用户ID
    public String streamId; //流ID
    public int type; //流类型 (1.视频 2.仅音频  3.屏幕分享流)
    public int status; //流状态 (0订阅中 1已拥有)
    public int connType; //连接状态 (1音视频通道连接中 2音视频通道已连接)
    public int roleType; //角色 1：普通用户 2：老师 3：助教 4：旁听 5：管理员
}
