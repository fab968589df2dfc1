/*
 * Response whose data is a list of recorded items for a room, each tagged by item_type as
 * whiteboard, aac or mp4 through the three constants. Data carries ids, url, path and a start and
 * stop time. It is Parcelable, for passing between Android components, and Comparable by
 * start_time, so sorting a list of Data puts the earliest-starting items first. The copy
 * constructor builds a detached Data from an existing one.
 */
package com.norletia.open.api.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RoomWBPacketResp extends BaseResponse {

    //文件类型 : 白板
    public static final int ITEM_TYPE_WB = 0;

    //文件类型 : aac 音频文件
    public static final int ITEM_TYPE_AAC = 1;

    //文件类型 : mp4
    public static final int ITEM_TYPE_MP4 = 2;

    public List<Data> data;

    public static class Data implements Parcelable, Comparable<Data> {
        public int index;
        public String room_id;

        public String record_id;
        public String url;
        public String path;

        /**
         * 文件类型 0 白板 1 aac 2 mp4
         */
        public int item_type;

        public long start_time;
        public long stop_time;

        /**
         * Copies all eight fields one by one. The String fields share the source's references, and
         * a null argument throws NullPointerException.
         */
        public Data(Data data) {
            this.index = data.index;
            this.room_id = data.room_id;
            this.record_id = data.record_id;
            this.url = data.url;
            this.path = data.path;
            this.item_type = data.item_type;
            this.start_time = data.start_time;
            this.stop_time = data.stop_time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all eight fields in a fixed order that Data(Parcel) reads back one for one.
            // Changing one side without the other corrupts every later field.
            dest.writeInt(this.index);
            dest.writeString(this.room_id);
            dest.writeString(this.record_id);
            dest.writeString(this.url);
            dest.writeString(this.path);
            dest.writeInt(this.item_type);
            dest.writeLong(this.start_time);
            dest.writeLong(this.stop_time);
        }

        /**
         * Parcel constructor used by CREATOR; it must read in the same order as writeToParcel.
         */
        public Data(Parcel in) {
            this.index = in.readInt();
            this.room_id = in.readString();
            this.record_id = in.readString();
            this.url = in.readString();
            this.path = in.readString();
            this.item_type = in.readInt();
            this.start_time = in.readLong();
            this.stop_time = in.readLong();
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int compareTo(Data data) {
            // Orders by start_time, ascending. For example, with this.start_time 500 and the
            // other's 300, this check returns 1, so this item sorts after the other. Comparing the
            // values instead of subtracting them keeps large long values from overflowing an int
            // result. Equal start times return 0.
            if (data.start_time < this.start_time) {
                return 1;
            }

            if (data.start_time > this.start_time) {
                return -1;
            }

            return 0;
        }
    }
}
