/*
 * Carries one pen sample from the parser to handleData: an action type, raw device x and y, and
 * raw pressure, and it can be written to a Parcel. The isPenAction methods compare type with the
 * DeviceType codes, so a type outside those codes matches none of them and handleData sends no
 * event for it.
 */
package com.norletia.pen.plugin.bridgepen;

import android.os.Parcel;
import android.os.Parcelable;

public class DevicePoint implements Parcelable {
    public int type;

    public int x;
    public int y;

    public int press;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as type, x, y, press; the Parcel constructor must read them back in
        // the same order.
        dest.writeInt(this.type);
        dest.writeInt(this.x);
        dest.writeInt(this.y);
        dest.writeInt(this.press);
    }

    public DevicePoint() {
    }

    protected DevicePoint(Parcel in) {
        this.type = in.readInt();
        this.x = in.readInt();
        this.y = in.readInt();
        this.press = in.readInt();
    }

    public static final Parcelable.Creator<DevicePoint> CREATOR = new Parcelable.Creator<DevicePoint>() {
        @Override
        public DevicePoint createFromParcel(Parcel source) {
            return new DevicePoint(source);
        }

        @Override
        public DevicePoint[] newArray(int size) {
            return new DevicePoint[size];
        }
    };

    public boolean isPenActionUp() {
        return type == DeviceType.UP;
    }

    public boolean isPenActionDown() {
        return type == DeviceType.DOWN;
    }

    public boolean isPenActionMove() {
        return type == DeviceType.MOVE;
    }

    public boolean isPenActionHover() {
        return type == DeviceType.HOVER;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
