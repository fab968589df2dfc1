/*
 * Parcelable room data model. writeToParcel and the Parcel constructor share one positional
 * format: room fields, then share fields, then the nested Bundle, then isRecord. A field added to
 * one side must be added at the same position in the other.
 */
package com.norletia.open.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class RoomMo extends BaseMo implements Parcelable {

    public String name;
    public int status;
    public String type;
    public String saas;
    public String creator_id;
    public String apporg_id;
    public String room_id;
    public int layout;
    public int live_type;
    public String background_img_url;
    public String create_time;
    public String update_time;
    public String last_visit_time;
    public int id;
    public String show_room_id;
    public String password;

    //分享
    public int shareID; //分享标识
    public String shareTitle; //分享标题
    public String shareContent; //分享描述
    public String shareImgUrl; //分享图标
    public String shareUrl; //分享链接

    public int isRecord; //是否开启录制

    /**
     * Extra data carried with the room; it is parceled between the share fields and isRecord.
     */
    public Bundle bundle;

    public RoomMo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Readers get nothing but this sequence of values. A null String is written with a null marker
     * and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.status);
        dest.writeString(this.type);
        dest.writeString(this.saas);
        dest.writeString(this.creator_id);
        dest.writeString(this.apporg_id);
        dest.writeString(this.room_id);
        dest.writeInt(this.layout);
        dest.writeInt(this.live_type);
        dest.writeString(this.background_img_url);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.last_visit_time);
        dest.writeInt(this.id);
        dest.writeString(this.show_room_id);
        dest.writeString(this.password);

        //分享
        dest.writeInt(this.shareID);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareContent);
        dest.writeString(this.shareImgUrl);
        dest.writeString(this.shareUrl);

        // Written before isRecord, so the constructor must also read the Bundle before isRecord;
        // swapping either side would misalign the int.
        dest.writeBundle(this.bundle);

        dest.writeInt(this.isRecord);
    }

    /**
     * Mirrors writeToParcel step for step.
     */
    protected RoomMo(Parcel in) {
        this.name = in.readString();
        this.status = in.readInt();
        this.type = in.readString();
        this.saas = in.readString();
        this.creator_id = in.readString();
        this.apporg_id = in.readString();
        this.room_id = in.readString();
        this.layout = in.readInt();
        this.live_type = in.readInt();
        this.background_img_url = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.last_visit_time = in.readString();
        this.id = in.readInt();
        this.show_room_id = in.readString();
        this.password = in.readString();

        //分享
        this.shareID = in.readInt();
        this.shareTitle = in.readString();
        this.shareContent = in.readString();
        this.shareImgUrl = in.readString();
        this.shareUrl = in.readString();

        // Returns null when a null Bundle was written.
        this.bundle = in.readBundle();

        this.isRecord = in.readInt();
    }

    /**
     * Lets Parcel-based APIs rebuild single RoomMo instances and arrays of them.
     */
    public static final Creator<RoomMo> CREATOR = new Creator<RoomMo>() {
        @Override
        public RoomMo createFromParcel(Parcel source) {
            return new RoomMo(source);
        }

        @Override
        public RoomMo[] newArray(int size) {
            return new RoomMo[size];
        }
    };
}
