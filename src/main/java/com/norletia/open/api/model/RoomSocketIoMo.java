/*
 * Room settings for a socket connection: speak mode, size limits, time window, password and a list
 * of server endpoints. Each endpoint is marked as a primary or backup connection. Fields are
 * parceled in declaration order, with the server list written last via writeList and restored into
 * a new ArrayList.
 */
package com.norletia.open.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomSocketIoMo extends BaseMo implements Parcelable {

    public String roomName;//房间名称
    public int speakMode;//公聊或私聊: 0：公聊，1：私聊
    public int maxSize;//人数上限
    public int maxSpeaker;//发言人数上限
    public long beginTime;
    public long endTime;
    public String password;//登录密码
    public int roomType;
    /**
     * The constructor always assigns a new ArrayList before filling it, so an unparceled instance
     * has a non-null list even when null was written.
     */
    public List<ServerDto> server;

    /**
     * Serializable rather than Parcelable, which lets writeList store entries without a creator.
     */
    public static class ServerDto implements Serializable {
        public String ip;
        public int port;
        public int type;//连接类型: 0：主要连接，1：备份连接
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomName);
        dest.writeInt(this.speakMode);
        dest.writeInt(this.maxSize);
        dest.writeInt(this.maxSpeaker);
        dest.writeLong(this.beginTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.password);
        dest.writeInt(this.roomType);
        // writeList writes each element by its runtime type. ServerDto is Serializable, so each
        // server entry is written as a serialized value.
        dest.writeList(this.server);
    }

    public RoomSocketIoMo() {
        super();
    }

    /**
     * Reads back in the order writeToParcel wrote.
     */
    protected RoomSocketIoMo(Parcel in) {
        this.roomName = in.readString();
        this.speakMode = in.readInt();
        this.maxSize = in.readInt();
        this.maxSpeaker = in.readInt();
        this.beginTime = in.readLong();
        this.endTime = in.readLong();
        this.password = in.readString();
        this.roomType = in.readInt();
        this.server = new ArrayList<ServerDto>();
        // The class loader of ServerDto is passed so serialized entries can be resolved to that
        // class.
        in.readList(this.server, ServerDto.class.getClassLoader());
    }

    public static final Creator<RoomSocketIoMo> CREATOR = new Creator<RoomSocketIoMo>() {
        @Override
        public RoomSocketIoMo createFromParcel(Parcel source) {
            return new RoomSocketIoMo(source);
        }

        @Override
        public RoomSocketIoMo[] newArray(int size) {
            return new RoomSocketIoMo[size];
        }
    };
}
