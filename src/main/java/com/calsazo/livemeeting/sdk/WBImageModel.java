/*
 * Describes one image placed on a whiteboard, including its source URLs, position, size, scale,
 * rotation, owner id, index and flip flags. As a Parcelable, it can be passed through Android
 * Parcels. writeToParcel and the Parcel constructor must read and write the same fields in the
 * same order.
 */
package com.calsazo.livemeeting.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import org.norletia.common.util.util.ALog;

public class WBImageModel implements Parcelable {
	public String remote_url = "";
	public String local_url = "";
	public float x = 0;
	public float y = 0;
	public float width = 0;
	public float height = 0;
	public float sw = 0;
	public float sh = 0;
	public float scale = 1;
	public float rotate = 0;
	public String uid = "0";
	/**
	 * This starts at -1, which lies outside any array index.
	 */
	public int index = -1;
	public boolean isVerticalInversion = false;
	public boolean isReverseImg = false;

	public WBImageModel() {
	}

	/**
	 * The field reads here must mirror writeToParcel exactly, in both type and order. If one read
	 * is swapped or skipped, every later field is misread.
	 */
	protected WBImageModel(Parcel in) {
		remote_url = in.readString();
		local_url = in.readString();
		x = in.readFloat();
		y = in.readFloat();
		width = in.readFloat();
		height = in.readFloat();
		sw = in.readFloat();
		sh = in.readFloat();
		scale = in.readFloat();
		rotate = in.readFloat();
		uid = in.readString();
		index = in.readInt();
		// Parcel carries these booleans as bytes, so any nonzero byte reads back as true.
		isVerticalInversion = in.readByte() != 0;
		isReverseImg = in.readByte() != 0;
	}

	public void debugString() {
		ALog.d(" wbimagemodel x=" + x + " y=" + y + " width=" + width + " height" + height + " localPath "
				+ local_url + " remote " + remote_url);
	}

	/**
	 * Android's Parcelable contract needs this static CREATOR to rebuild instances and typed
	 * arrays from a Parcel.
	 */
	public static final Creator<WBImageModel> CREATOR = new Creator<WBImageModel>() {
		@Override
		public WBImageModel createFromParcel(Parcel in) {
			return new WBImageModel(in);
		}

		@Override
		public WBImageModel[] newArray(int size) {
			return new WBImageModel[size];
		}
	};

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(remote_url);
		dest.writeString(local_url);
		dest.writeFloat(x);
		dest.writeFloat(y);
		dest.writeFloat(width);
		dest.writeFloat(height);
		dest.writeFloat(sw);
		dest.writeFloat(sh);
		dest.writeFloat(scale);
		dest.writeFloat(rotate);
		dest.writeString(uid);
		dest.writeInt(index);
		// Each flag is written as 1 or 0 to match the nonzero test in the Parcel constructor.
		dest.writeByte((byte) (isVerticalInversion ? 1 : 0));
		dest.writeByte((byte) (isReverseImg ? 1 : 0));
	}
}
