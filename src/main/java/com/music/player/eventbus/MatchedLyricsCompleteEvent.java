/*
 * Completion signal with no payload; it implements Parcelable by writing nothing and reading
 * nothing, so an unparceled instance has the same content as any other.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchedLyricsCompleteEvent implements Parcelable {


    public MatchedLyricsCompleteEvent() {
    }

    /**
     * Called from CREATOR; it leaves the parcel untouched because writeToParcel adds nothing to
     * it.
     */
    protected MatchedLyricsCompleteEvent(Parcel in) {
    }


    /**
     * 保存对象，就是序列化一个类，可以不用实现serializable接口
     * 直接通过Parcelable就可以进行传递对象，该类中的数据就可以支持在activity和后台服务中传递
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {//打包函数 （必须实现）

    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // 在类中设置一个名为CREATOR的常量，并实现Parcelable.Creator接口，重写里面的两个方法
    public static final Creator<MatchedLyricsCompleteEvent> CREATOR = new Creator<MatchedLyricsCompleteEvent>() {
        /**
         * 还原对象
         */
        @Override
        public MatchedLyricsCompleteEvent createFromParcel(Parcel source) {//必须实现
            return new MatchedLyricsCompleteEvent(source);
        }

        @Override
        public MatchedLyricsCompleteEvent[] newArray(int size) {
            return new MatchedLyricsCompleteEvent[size];
        }
    };
}
