/*
 * File entry model, parceled as a long id followed by five strings in declaration order. Unlike
 * the other models it does not extend BaseMo, so super() in the no-arg constructor calls Object.
 */
package com.norletia.open.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class YunPanFileMo implements Parcelable {

    public long id;
    public String fileName;
    /**
     * Kept as a String, so any size formatting is carried through unchanged.
     */
    public String size;
    public String lastModifyTime;
    public String url;
    public String shareUrl;


    public YunPanFileMo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.fileName);
        dest.writeString(this.size);
        dest.writeString(this.lastModifyTime);
        dest.writeString(this.url);
        dest.writeString(this.shareUrl);
    }

    /**
     * Reads the long first, then the strings, matching writeToParcel.
     */
    protected YunPanFileMo(Parcel in) {
        this.id = in.readLong();
        this.fileName = in.readString();
        this.size = in.readString();
        this.lastModifyTime = in.readString();
        this.url = in.readString();
        this.shareUrl = in.readString();
    }

    public static final Creator<YunPanFileMo> CREATOR = new Creator<YunPanFileMo>() {
        @Override
        public YunPanFileMo createFromParcel(Parcel source) {
            return new YunPanFileMo(source);
        }

        @Override
        public YunPanFileMo[] newArray(int size) {
            return new YunPanFileMo[size];
        }
    };
}
