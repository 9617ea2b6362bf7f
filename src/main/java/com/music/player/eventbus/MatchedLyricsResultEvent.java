/*
 * Carries one int result code. writeToParcel stores it as a single int and the protected
 * constructor reads it back, and that one int is the whole parcel layout.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchedLyricsResultEvent implements Parcelable {

    /**
     * Any int is accepted and passed through unchanged; this class gives no meaning to particular
     * values.
     */
    public int result;

    public MatchedLyricsResultEvent(int result) {
        this.result = result;
    }

    protected MatchedLyricsResultEvent(Parcel in) {
        // This must stay the only read, so that it matches the single writeInt below.
        result = in.readInt();
    }


    /**
     * 保存对象，就是序列化一个类，可以不用实现serializable接口
     * 直接通过Parcelable就可以进行传递对象，该类中的数据就可以支持在activity和后台服务中传递
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {//打包函数 （必须实现）
        dest.writeInt(result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // 在类中设置一个名为CREATOR的常量，并实现Parcelable.Creator接口，重写里面的两个方法
    public static final Creator<MatchedLyricsResultEvent> CREATOR = new Creator<MatchedLyricsResultEvent>() {
        /**
         * 还原对象
         */
        @Override
        public MatchedLyricsResultEvent createFromParcel(Parcel source) {//必须实现
            return new MatchedLyricsResultEvent(source);
        }

        @Override
        public MatchedLyricsResultEvent[] newArray(int size) {
            return new MatchedLyricsResultEvent[size];
        }
    };
}
