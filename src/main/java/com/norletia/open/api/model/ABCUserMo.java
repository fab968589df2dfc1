/*
 * Holds one room user: identity, role, hand-raise and mic status, mute flags and stream states,
 * and orders users for display. compareTo checks tiers in turn: hosts, then managers, users on
 * mic, users with a hand raised, and sharing users. A tier is checked only when neither user
 * matched an earlier one. Equality rests on uid alone. The Parcel constructor reads the fields in
 * the exact order writeToParcel writes them.
 */
package com.norletia.open.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户对象
 */
public class ABCUserMo extends BaseMo implements Parcelable, Comparable<ABCUserMo> {
    /**
     * Values matched against roleType; of these, compareTo gives a rank only to HOST_TYPE and
     * MANAGER_TYPE.
     */
    public static final int NOTHING = 0;
    public static final int NONE_TYPE = 1;
    public static final int HOST_TYPE = 2;
    public static final int MANAGER_TYPE = 5;

    /**
     * Values matched against ustatus in compareTo; any other ustatus falls through to the sharing
     * check.
     */
    public static final int HAND_UP = 1;
    public static final int UP_MIC = 2;

    public String uid; // 用户id
    public String uname; // 用户名
    public String avatar; // 用户头像
    public int ustatus; // 用户状态(0未举手 1已举手 2已上麦)
    public int roleType; //角色 1：普通用户 2：老师 3：助教 4：旁听 5:管理员
    public String userExt; // 用户扩展字段
    public int forbidChatStatus; //禁言：0，未禁言；1：已禁言
    public int forbidSpeakStatus;//禁言：0，未禁言；1：已禁言
    public boolean isShared;//是否正在共享桌面
    public boolean desktopStreamStatus;//桌面共享流开启状态
    /**
     * Starts at 30 only for users built with the no-arg constructor; the Parcel constructor
     * overwrites it with the parceled value.
     */
    public int resolution = 30; // 视频质量，流的分辨率

    public boolean audioStreamStatus;//音频流开启状态
    public boolean videoStreamStatus;//视频流开启状态


    /**
     * A negative result means this user sorts before another. Example: this user is a manager (5)
     * and another is an ordinary user on mic. The host tier is skipped and the manager tier
     * returns -1, so the manager comes first even though only the other user is on mic.
     */
    @Override
    public int compareTo(ABCUserMo another) {
        //主讲 > 管理员 > 上麦 > 举手 > 共享 > 普通

        if (another.roleType == HOST_TYPE || this.roleType == HOST_TYPE) {
            // When both are hosts, they rank equally.
            if (another.roleType == this.roleType) {
                return 0;
            }

            if (another.roleType == HOST_TYPE) {
                return 1;
            }

            if (this.roleType == HOST_TYPE) {
                return -1;
            }

            return 0;
        }

        if (another.roleType == MANAGER_TYPE || this.roleType == MANAGER_TYPE) {
            // As with the host check, two managers rank equally.
            if (another.roleType == this.roleType) {
                return 0;
            }

            if (another.roleType == MANAGER_TYPE) {
                return 1;
            }

            if (this.roleType == MANAGER_TYPE) {
                return -1;
            }

            return 0;
        }

        if (another.ustatus == UP_MIC || this.ustatus == UP_MIC) {
            // Two users on mic rank equally.
            if (another.ustatus == this.ustatus) {
                return 0;
            }

            if (another.ustatus == UP_MIC) {
                return 1;
            }

            if (this.ustatus == UP_MIC) {
                return -1;
            }

            return 0;
        }

        if (another.ustatus == HAND_UP || this.ustatus == HAND_UP) {
            // Two users with hands raised rank equally.
            if (another.ustatus == this.ustatus) {
                return 0;
            }

            if (another.ustatus == HAND_UP) {
                return 1;
            }

            if (this.ustatus == HAND_UP) {
                return -1;
            }

            return 0;
        }

        if (another.isShared || this.isShared) {
            // Two sharing users rank equally.
            if (another.isShared == this.isShared) {
                return 0;
            }

            if (another.isShared) {
                return 1;
            }

            if (this.isShared) {
                return -1;
            }

            return 0;
        }

        // Users matching no tier compare equal, such as two ordinary users with ustatus 0 who are
        // not sharing; a stable sort keeps their order.
        return 0;
    }

    @Override
    public String toString() {
        return "userId{uname: " + uname + "\tuid: " + uid + "\tustatus: " + ustatus + " " +
                "\troleType: " + roleType + "}";
    }

    public ABCUserMo() {
        super();
    }

    /**
     * Two users with null uid are equal; otherwise the uid strings are compared, so changes to
     * role or status never change equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ABCUserMo) {
            ABCUserMo u = (ABCUserMo) obj;
            return this.uid == null ? u.uid == null : this.uid.equals(u.uid);
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the parcel format; the Parcel constructor must read the same fields in
     * the same order. Each boolean is stored as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.uname);
        dest.writeString(this.avatar);
        dest.writeInt(this.ustatus);
        dest.writeInt(this.roleType);
        dest.writeString(this.userExt);
        dest.writeInt(this.forbidChatStatus);
        dest.writeInt(this.forbidSpeakStatus);
        dest.writeByte(this.isShared ? (byte) 1 : (byte) 0);
        dest.writeByte(this.audioStreamStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.videoStreamStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.desktopStreamStatus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.resolution);
    }

    /**
     * Any nonzero byte is read back as true.
     */
    protected ABCUserMo(Parcel in) {
        this.uid = in.readString();
        this.uname = in.readString();
        this.avatar = in.readString();
        this.ustatus = in.readInt();
        this.roleType = in.readInt();
        this.userExt = in.readString();
        this.forbidChatStatus = in.readInt();
        this.forbidSpeakStatus = in.readInt();
        this.isShared = in.readByte() != 0;
        this.audioStreamStatus = in.readByte() != 0;
        this.videoStreamStatus = in.readByte() != 0;
        this.desktopStreamStatus = in.readByte() != 0;
        this.resolution = in.readInt();
    }

    /**
     * Required for unparceling; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<ABCUserMo> CREATOR = new Creator<ABCUserMo>() {
        @Override
        public ABCUserMo createFromParcel(Parcel source) {
            return new ABCUserMo(source);
        }

        @Override
        public ABCUserMo[] newArray(int size) {
            return new ABCUserMo[size];
        }
    };
}
