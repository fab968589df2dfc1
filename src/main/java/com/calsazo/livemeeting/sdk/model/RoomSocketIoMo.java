/*
 * Room description that Android can pass between components as a Parcel: writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. The server list travels as Serializable ServerDto entries.
 */
package com.calsazo.livemeeting.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomSocketIoMo extends BaseMo implements Parcelable {

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the Parcel constructor exactly; reordering or adding a field
		// on one side only shifts every later read.
		dest.writeString(this.roomName);
		dest.writeInt(this.speakMode);
		dest.writeInt(this.maxSize);
		dest.writeInt(this.maxSpeaker);
		dest.writeLong(this.beginTime);
		dest.writeLong(this.endTime);
		dest.writeString(this.password);
		dest.writeInt(this.roomType);
		dest.writeList(this.server);
	}

	public RoomSocketIoMo() {
	}

	protected RoomSocketIoMo(Parcel in) {
		this.roomName = in.readString();
		this.speakMode = in.readInt();
		this.maxSize = in.readInt();
		this.maxSpeaker = in.readInt();
		this.beginTime = in.readLong();
		this.endTime = in.readLong();
		this.password = in.readString();
		this.roomType = in.readInt();
		// A fresh list is made before reading because readList appends into the list it is given.
		this.server = new ArrayList<>();
		in.readList(this.server, ServerDto.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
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

	/**
	 * Serializable so writeList can write each entry; readList restores it with this class's
	 * loader.
	 */
	public static class ServerDto implements Serializable {
		public String ip;
		public int port;
		public int type;
	}

	/**
	 * 映射room 的名字
	 */
	public String roomName;

	/**
	 * 发言模式
	 */
	public int speakMode;

	/**
	 * 最大人数
	 */
	public int maxSize;

	/**
	 * 最大发言人数
	 */
	public int maxSpeaker;

	/**
	 * 开始时间
	 */
	public long beginTime;

	/**
	 * 结束时间
	 */
	public long endTime;

	/**
	 * 房间密码
	 */
	public String password;

	/**
	 * 房间类型
	 */
	public int roomType;

	/**
	 * 连接ip信息
	 */
	public List<ServerDto> server;

}
