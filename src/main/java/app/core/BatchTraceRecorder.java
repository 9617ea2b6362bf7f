/*
 * Records trace spans into pooled SpanEvent objects and hands them off in batches. recordSpan
 * queues each event; once the queue reaches the batch size and an executor is available, it sends
 * a copy to the executor, which calls dispatch and then recycles every event. Here dispatch,
 * getDefaultBatchSize and the deprecated span hooks do nothing, so subclasses supply the behavior.
 */
package app.core;

import androidx.annotation.CallSuper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

public class BatchTraceRecorder {
    public long timestamp;

    /**
     * A mutable span record, reused through one static pool shared by all recorders.
     */
    public static final class SpanEvent {

        // 对象池：obtain() 用 poll() 取出对象，recycle() 用 add() 放回
        private static final LinkedList<SpanEvent> poll = new LinkedList<>();
        public String name;
        public long start;
        public long end;
        public int type;
        public boolean flag;
        public long extraA;
        public long extraB;
        public long extraC;
        public long extraD;

        /**
         * Polls the pool under its lock and allocates a new event only when the pool is empty.
         */
        public static SpanEvent obtain() {
            SpanEvent poll2;
            synchronized (poll) {
                poll2 = poll.poll();
            }
            return poll2 == null ? new SpanEvent() : poll2;
        }

        public void recycle() {
            // Events are pooled only while the pool holds at most 1000; otherwise this one is left
            // to the garbage collector. The fields are reset so that a reused event carries
            // nothing from its last use.
            if (poll.size() <= 1000) {
                this.name = "";
                this.start = 0;
                this.end = 0;
                this.type = 0;
                this.flag = false;
                this.extraA = 0;
                this.extraB = 0;
                this.extraC = 0;
                this.extraD = 0;
                synchronized (poll) {
                    poll.add(this);
                }
            }
        }
    }

    private final List<SpanEvent> pending;
    private Executor executor;
    private int batchSize = 0;

    public BatchTraceRecorder() {
        this.pending = new LinkedList<>();
        // Called from the constructor, so a subclass override of getDefaultBatchSize runs before
        // that subclass's own fields are initialized.
        this.batchSize = getDefaultBatchSize();
    }

    @CallSuper
    public void recordSpan(final String name, long j, long j2, int j3, boolean j4, long j5, long j6, long j7, long j8) {
        final SpanEvent obtain = SpanEvent.obtain();
        obtain.name = name;
        obtain.start = j;
        obtain.end = j2;
        obtain.type = j3;
        obtain.flag = j4;
        obtain.extraA = j5;
        obtain.extraB = j6;
        obtain.extraC = j7;
        obtain.extraD = j8;
        pending.add(obtain);
        // With the default size 0, every call passes the check and each span is sent alone. With
        // size 50, the 50th queued span triggers the hand-off.
        if (pending.size() >= batchSize && getExecutor() != null) {
            // 复制待处理列表后清空，再在执行器中分发并回收
            final List<SpanEvent> pending2 = new LinkedList<>(pending);
            pending.clear();
            getExecutor().execute(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // Events are recycled right after dispatch returns, so dispatch must not keep
                    // references to them.
                    BatchTraceRecorder.this.dispatch(pending2);
                    Iterator<SpanEvent> it = pending2.iterator();
                    while (it.hasNext()) {
                        it.next().recycle();
                    }
                }
            });
        }
    }

    @CallSuper
    public void reportSpan(String str, long j, long j2, int i, boolean z, long j3, long j4, long j5, long j6) {
        // Subtracts the sixth argument from the third and divides by 1,000,000 with truncation,
        // then passes that value as both longs to onSpan. For example, 5,000,000 minus 2,000,000
        // gives 3.
        long j7 = (j2 - j3) / 1000000;
        onSpan(str, j7, j7, i, z);
    }

    @CallSuper
    public void reportSpanAlt(String str, long j, long j2, int i, boolean z, long j3, long j4, long j5, long j6) {
        // The same computation as reportSpan, passed to onSpanAlt instead.
        long j7 = (j2 - j3) / 1000000;
        onSpanAlt(str, j7, j7, i, z);
    }

    @Deprecated
    public void onSpan(String str, long j, long j2, int i, boolean z) {
    }

    @Deprecated
    public void onSpanAlt(String str, long j, long j2, int i, boolean z) {
    }

    public void dispatch(List<SpanEvent> list) {
    }

    public int getDefaultBatchSize() {
        return 0;
    }

    /**
     * The field is private and never assigned here, so this returns null unless overridden. In
     * that case recordSpan keeps queuing events without dispatching them.
     */
    public Executor getExecutor() {
        return this.executor;
    }

}
