package com.norletia.core.listener.pub;

import com.norletia.open.api.model.ABCUserMo;

import java.util.List;

//房间用户状态监听
public interface ABCLiveUserListener {
    //事件回调-----回调方法 处理断网 等到网络通知
    //type用户状态
    void onUserStatusChange(ABCUserMo entityMo, int type);

    //用户上线通知
    void onUsersJoin(ABCUserMo vo);

    //用户离开
    void onUserLeave(String uid, int type);

    //通知用户的房间号和身份信息
    void onLoginSuccess(ABCUserMo myInfo);

    //通知个数
    void onRoomUserNums(int nums);

    //收到用户列表
    void onUsersInfo(int nums, List<ABCUserMo> users);

    //被踢出房间传和操作人id
    void onKickedOutUser(String uid,String operatorUid,int type);

    //第一个参数是请求人的信息  第二个参数是发起请求的人的信息
    void onUserPassive(ABCUserMo reqUserInfo, ABCUserMo fromUserInfo, int netWorkCode);
}
