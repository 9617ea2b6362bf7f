/*
 * Carries a clear-all flag and a source string. writeToParcel stores them as a byte and then a
 * string, and the protected constructor that CREATOR calls reads them back in that same order.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class ClearHistoryEvent implements Parcelable {

    public boolean clearAll;
    /**
     * The public constructor does not set this, so it stays null until assigned; a null string is
     * written and read back as null.
     */
    public String source;

    public ClearHistoryEvent(boolean clearAll) {
        this.clearAll = clearAll;
    }

    /**
     * 保存对象，就是序列化一个类，可以不用实现serializable接口
     * 直接通过Parcelable就可以进行传递对象，该类中的数据就可以支持在activity和后台服务中传递
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {//打包函数 （必须实现）
        dest.writeByte(this.clearAll ? (byte) 1 : (byte) 0); //类的变量
        dest.writeString(this.source); // 类的变量
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // 在类中设置一个名为CREATOR的常量，并实现Parcelable.Creator接口，重写里面的两个方法
    public static final Creator<ClearHistoryEvent> CREATOR = new Creator<ClearHistoryEvent>() {
        /**
         * 还原对象
         */
        @Override
        public ClearHistoryEvent createFromParcel(Parcel source) {//必须实现
            return new ClearHistoryEvent(source);
        }

        @Override
        public ClearHistoryEvent[] newArray(int size) {
            return new ClearHistoryEvent[size];
        }
    };

    protected ClearHistoryEvent(Parcel in) {
        // Any nonzero byte counts as true, mirroring the 1 or 0 written above.
        this.clearAll = in.readByte() != 0;
        this.source = in.readString();
    }
}
