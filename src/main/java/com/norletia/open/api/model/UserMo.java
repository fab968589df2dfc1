/*
 * Account profile model parceled as a flat sequence of eight strings, with the int status fifth.
 * Fields are public and are written and read by position, so writeToParcel and the Parcel
 * constructor must change together.
 */
package com.norletia.open.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserMo extends BaseMo implements Parcelable {

    public String userId;
    public String phone_number;
    public String password;
    public String nickname;
    public int status;
    public String avatar_url;
    public String signature;
    public String openIdType;
    public String openId;

    public UserMo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any of the Strings may be null; Parcel records null and restores it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.phone_number);
        dest.writeString(this.password);
        dest.writeString(this.nickname);
        dest.writeInt(this.status);
        dest.writeString(this.avatar_url);
        dest.writeString(this.signature);
        dest.writeString(this.openIdType);
        dest.writeString(this.openId);
    }

    /**
     * Reading order must match writeToParcel exactly. A mismatch shifts every later field, for
     * example reading status from a string slot.
     */
    protected UserMo(Parcel in) {
        this.userId = in.readString();
        this.phone_number = in.readString();
        this.password = in.readString();
        this.nickname = in.readString();
        this.status = in.readInt();
        this.avatar_url = in.readString();
        this.signature = in.readString();
        this.openIdType = in.readString();
        this.openId = in.readString();
    }

    /**
     * Creator used when unparceling single users or arrays of them.
     */
    public static final Creator<UserMo> CREATOR = new Creator<UserMo>() {
        @Override
        public UserMo createFromParcel(Parcel source) {
            return new UserMo(source);
        }

        @Override
        public UserMo[] newArray(int size) {
            return new UserMo[size];
        }
    };
}
