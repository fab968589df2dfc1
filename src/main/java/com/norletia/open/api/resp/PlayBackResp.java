/*
 * Response holding a list of PathBean entries, each describing one recording: room, app, client,
 * address, recorder url, create time and duration. Both the response and its entries implement
 * Parcelable, so they can be passed through an Android Parcel. Each writeToParcel has a matching
 * parcel constructor, and each CREATOR calls that constructor to rebuild the object.
 */
package com.norletia.open.api.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlayBackResp extends BaseResponse implements Parcelable {


    /**
     * app : live
     * client_id : 6
     * addr : 127.0.0.1
     * create_time : 2019-02-28 11:27:35
     * duration : 24
     */

    public List<PathBean> path;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only path is written to the parcel. timestamp, status and the other inherited fields are
        // not written, so a copy rebuilt through CREATOR has them at their defaults. A null list
        // is written as a null marker and read back as null.
        dest.writeTypedList(this.path);
    }

    /**
     * Plain constructor for building the object without a parcel. path stays null until it is
     * assigned.
     */
    public PlayBackResp() {
    }

    protected PlayBackResp(Parcel in) {
        // Mirrors writeToParcel by reading back the one list written there, rebuilding each
        // element through PathBean.CREATOR.
        this.path = in.createTypedArrayList(PathBean.CREATOR);
    }

    /**
     * Factory that Android looks up to rebuild PlayBackResp instances and arrays from a parcel.
     */
    public static final Creator<PlayBackResp> CREATOR = new Creator<PlayBackResp>() {
        @Override
        public PlayBackResp createFromParcel(Parcel source) {
            return new PlayBackResp(source);
        }

        @Override
        public PlayBackResp[] newArray(int size) {
            return new PlayBackResp[size];
        }
    };

    /**
     * One recording entry, parcelled field by field.
     */
    public static class PathBean implements Parcelable {
        public String room_id;
        public String app;
        public int client_id;
        public String addr;
        public String recorder_url;
        public String create_time;
        public long duration;

        public PathBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is the parcel format: PathBean(Parcel) reads the same seven values
            // in the same order. Adding, removing or reordering a field means changing both
            // methods.
            dest.writeString(this.room_id);
            dest.writeString(this.app);
            dest.writeInt(this.client_id);
            dest.writeString(this.addr);
            dest.writeString(this.recorder_url);
            dest.writeString(this.create_time);
            dest.writeLong(this.duration);
        }

        protected PathBean(Parcel in) {
            // Reads in exactly the order writeToParcel wrote: two strings, the int client_id,
            // three strings, then the long duration. Any mismatch shifts every later field.
            this.room_id = in.readString();
            this.app = in.readString();
            this.client_id = in.readInt();
            this.addr = in.readString();
            this.recorder_url = in.readString();
            this.create_time = in.readString();
            this.duration = in.readLong();
        }

        public static final Creator<PathBean> CREATOR = new Creator<PathBean>() {
            @Override
            public PathBean createFromParcel(Parcel source) {
                return new PathBean(source);
            }

            @Override
            public PathBean[] newArray(int size) {
                return new PathBean[size];
            }
        };
    }
}
