/*
 * Event with no fields; it meets Parcelable by writing nothing and restoring nothing, so only its
 * type tells a receiver anything.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class EmptyEvent implements Parcelable {
    /**
     * 保存对象，就是序列化一个类，可以不用实现serializable接口
     * 直接通过Parcelable就可以进行传递对象，该类中的数据就可以支持在activity和后台服务中传递
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {//打包函数 （必须实现）

    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // 在类中设置一个名为CREATOR的常量，并实现Parcelable.Creator接口，重写里面的两个方法
    public static final Creator<EmptyEvent> CREATOR = new Creator<EmptyEvent>() {
        /**
         * 还原对象
         */
        @Override
        public EmptyEvent createFromParcel(Parcel source) {//必须实现
            return new EmptyEvent(source);
        }

        @Override
        public EmptyEvent[] newArray(int size) {
            return new EmptyEvent[size];
        }
    };

    /**
     * Reads nothing, matching the empty writeToParcel above.
     */
    protected EmptyEvent(Parcel in) {
    }
}
