/*
 * Room join parameters for one user, carried between Android components as a Parcelable.
 * writeToParcel writes the eight fields in a fixed order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order, strings and ints alike.
 */
package com.norletia.core.event.mo;

import android.os.Parcel;
import android.os.Parcelable;

public class ABCRoomParams implements Parcelable {

    public String uid; // 用户id
    public String rid; // 房间id
    /**
     * Defaults to 1, but both constructors overwrite it.
     */
    public int roleType = 1; // 角色
    public int liveType;
    public String name; // 用户名
    public String avatar; // 头像地址
    public String useExt; // 扩展字段
    public int isRecord;/* 服务器广播：是否录制 1 录制 0 不需要录制 */

    /**
     * Reads must match writeToParcel field for field; swapping two reads shifts every later value
     * into the wrong field.
     */
    protected ABCRoomParams(Parcel in) {
        uid = in.readString();
        rid = in.readString();
        roleType = in.readInt();
        liveType = in.readInt();
        name = in.readString();
        avatar = in.readString();
        useExt = in.readString();
        isRecord = in.readInt();
    }

    public ABCRoomParams(String uid, String rid, int roleType, int liveType, String name, String avatar, String useExt, int isRecord) {
        this.uid = uid;
        this.rid = rid;
        this.roleType = roleType;
        this.liveType = liveType;
        this.name = name;
        this.avatar = avatar;
        this.useExt = useExt;
        this.isRecord = isRecord;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(rid);
        dest.writeInt(roleType);
        dest.writeInt(liveType);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(useExt);
        dest.writeInt(isRecord);
    }

    /**
     * Required by Parcelable so the platform can rebuild instances and arrays of them from a
     * Parcel.
     */
    public static final Creator<ABCRoomParams> CREATOR = new Creator<ABCRoomParams>() {
        @Override
        public ABCRoomParams createFromParcel(Parcel in) {
            return new ABCRoomParams(in);
        }

        @Override
        public ABCRoomParams[] newArray(int size) {
            return new ABCRoomParams[size];
        }
    };
}
