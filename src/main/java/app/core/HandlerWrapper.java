/*
 * Puts an Android Handler behind the MessageQueue2 interface, forwarding each call straight to the
 * handler. Message objects come from a static pool shared by every wrapper. The obtain methods
 * take the most recently recycled MessageImpl or make a new one, then bind it to a Handler message
 * and to this wrapper. recycle gives it back to the pool.
 */
package app.core;

import android.os.Handler;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

final class HandlerWrapper implements MessageQueue2 {

  @GuardedBy("messagePool")
  private static final List<MessageImpl> messagePool = new ArrayList<>(50);
  private final Handler handler;

  // Keeps at most 50 messages around for reuse
  static void recycle(MessageImpl message) {
    List<MessageImpl> pool = messagePool;
    synchronized (pool) {
      // Once 50 are pooled, further messages are not kept and are left to garbage collection.
      if (pool.size() < 50) {
        pool.add(message);
      }
    }
  }

  private static MessageImpl obtainPooled() {
    List<MessageImpl> pool = messagePool;
    synchronized (pool) {
      if (pool.isEmpty()) {
        // An empty pool never blocks; a fresh unbound message is created and then initialised by
        // the caller.
        return new MessageImpl(null);
      } else {
        // Taking from the end avoids shifting the list and reuses the most recently returned
        // message first.
        return pool.remove(pool.size() - 1);
      }
    }
  }

  public HandlerWrapper(Handler handler) {
    this.handler = handler;
  }

  @Override
  public final ResultCallback10 obtainMessage(int what) {
    MessageImpl message = obtainPooled();
    message.init(this.handler.obtainMessage(what), this);
    return message;
  }

  @Override
  public final void removeMessages2(int what) {
    this.handler.removeMessages(what);
  }

  @Override
  public final boolean hasMessages2(int what) {
    return this.handler.hasMessages(what);
  }

  @Override
  public final ResultCallback10 obtainMessageWithObject(int what, @Nullable Object obj) {
    MessageImpl message = obtainPooled();
    message.init(this.handler.obtainMessage(what, obj), this);
    return message;
  }

  @Override
  public final boolean sendMessage(ResultCallback10 message) {
    // Only messages from this class's obtain methods are accepted; any other ResultCallback10
    // fails the cast.
    return ((MessageImpl) message).sendTo(this.handler);
  }

  @Override
  public final ResultCallback10 obtainMessage2(int what, int arg1, int arg2) {
    MessageImpl message = obtainPooled();
    message.init(this.handler.obtainMessage(what, arg1, arg2), this);
    return message;
  }

  @Override
  public final void removeCallbacksAndMessages2(@Nullable Object token) {
    this.handler.removeCallbacksAndMessages(token);
  }

  @Override
  public final boolean post2(Runnable runnable) {
    return this.handler.post(runnable);
  }

  @Override
  public final boolean sendEmptyMessage2(int what) {
    return this.handler.sendEmptyMessage(what);
  }

  @Override
  public final boolean sendEmptyMessageAtTime2(int what, long uptimeMs) {
    return this.handler.sendEmptyMessageAtTime(what, uptimeMs);
  }
}
