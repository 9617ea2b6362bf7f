package app.core;

import android.os.Handler;
import android.os.Looper;

// Handler chạy trên Looper được truyền vào
public final class LooperHandler extends Handler {
    /**
     * Messages are handled on the given looper, not on the thread that creates the handler.
     */
    public LooperHandler(Looper looper) {
        super(looper);
    }
}
