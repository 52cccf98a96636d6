/*
 * Holds one user's account fields, with Gson annotations that map some JSON keys, and makes them
 * Parcelable. writeToParcel writes thirteen fields in a fixed order. The Parcel constructor, which
 * CREATOR uses, and readFromParcel both read those fields back in that same order, so adding or
 * reordering a field means changing all three together.
 */
package com.pelrivik.android.base.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelrivik.android.base.BaseLocalModel;

public class UserModel extends BaseLocalModel implements Parcelable {

    public UserModel() {
    }

    public String token;
    public String snid;

    public boolean new_user;
    /**
     * Gson reads and writes this field under the JSON key userId instead of the field name.
     */
    @SerializedName("userId")
    public String userid;
    @SerializedName("memberLevel")
    public int memberlevel;
    @SerializedName("expire_time")
    public long expireTime;
    public boolean exist;
    public int status;

    public String item_id;
    public int period;
    /**
     * This is separate from userid: each has its own JSON key and its own slot in the parcel.
     */
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("user_level")
    public int user_level;
    public long register_time;

    @Override
    public String toString() {
        // Only some fields are printed, and token is not among them.
        return "UserModel:" + "userid:" + userid + ",memberlevel:" + memberlevel + ",exist:" + exist + ",status:" + status + ",snid:" + snid+",new_user:"+new_user;
    }

    public void readFromParcel(Parcel source) {
        this.token = source.readString();
        this.snid = source.readString();
        // Booleans travel as one byte, and any nonzero byte reads back as true.
        this.new_user = source.readByte() != 0;
        this.userid = source.readString();
        this.memberlevel = source.readInt();
        this.expireTime = source.readLong();
        this.exist = source.readByte() != 0;
        this.status = source.readInt();
        this.item_id = source.readString();
        this.period = source.readInt();
        this.user_id = source.readString();
        this.user_level = source.readInt();
        this.register_time = source.readLong();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeString(this.snid);
        dest.writeByte(this.new_user ? (byte) 1 : (byte) 0);
        dest.writeString(this.userid);
        dest.writeInt(this.memberlevel);
        dest.writeLong(this.expireTime);
        dest.writeByte(this.exist ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        dest.writeString(this.item_id);
        dest.writeInt(this.period);
        dest.writeString(this.user_id);
        dest.writeInt(this.user_level);
        dest.writeLong(this.register_time);
    }

    /**
     * The read order must match writeToParcel exactly, because a Parcel has no field names.
     */
    protected UserModel(Parcel in) {
        this.token = in.readString();
        this.snid = in.readString();
        this.new_user = in.readByte() != 0;
        this.userid = in.readString();
        this.memberlevel = in.readInt();
        this.expireTime = in.readLong();
        this.exist = in.readByte() != 0;
        this.status = in.readInt();
        this.item_id = in.readString();
        this.period = in.readInt();
        this.user_id = in.readString();
        this.user_level = in.readInt();
        this.register_time = in.readLong();
    }

    /**
     * Android finds this static field by reflection to rebuild UserModel instances from a Parcel.
     */
    public static final Parcelable.Creator<UserModel> CREATOR = new Parcelable.Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel source) {
            return new UserModel(source);
        }

        @Override
        public UserModel[] newArray(int size) {
            // Returns an array of the requested size whose elements are all null.
            return new UserModel[size];
        }
    };
}
