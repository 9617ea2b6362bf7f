/*
 * Carries a single enabled flag, encoded in the parcel as one byte (1 for true, 0 for false) and
 * decoded by the protected constructor.
 */
package com.music.player.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class MobilePlayEvent implements Parcelable {

    /**
     * Set once by the public constructor; the parcel constructor restores it from the byte.
     */
    public boolean enabled;

    public MobilePlayEvent(boolean enabled) {
        this.enabled = enabled;
    }


    /**
     * 保存对象，就是序列化一个类，可以不用实现serializable接口
     * 直接通过Parcelable就可以进行传递对象，该类中的数据就可以支持在activity和后台服务中传递
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {//打包函数 （必须实现）
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0); //类的变量
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // 在类中设置一个名为CREATOR的常量，并实现Parcelable.Creator接口，重写里面的两个方法
    public static final Creator<MobilePlayEvent> CREATOR = new Creator<MobilePlayEvent>() {
        /**
         * 还原对象
         */
        @Override
        public MobilePlayEvent createFromParcel(Parcel source) {//必须实现
            return new MobilePlayEvent(source);
        }

        @Override
        public MobilePlayEvent[] newArray(int size) {
            return new MobilePlayEvent[size];
        }
    };

    protected MobilePlayEvent(Parcel in) {
        // Any nonzero byte decodes to true, so 1 gives true and 0 gives false.
        this.enabled = in.readByte() != 0;//书写在序列化对象的读取中，就是在反序列化方法中，用来获取原始的对象，也就是在创建类的函数中
    }
}
