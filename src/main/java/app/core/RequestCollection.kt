/*
 * A mutable list of GraphRequests that is handed as one batch to GraphRequest's batch executors,
 * either blocking or as an async task. Every list operation forwards to the internal requests
 * list, so size, get, set, add and remove all act on it. Each instance gets a new uniqueKey from a
 * shared atomic counter. Callbacks are kept in a duplicate-free list for the batch machinery to
 * read.
 */
package app.core

import android.os.Handler
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import java.util.AbstractList
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

class RequestCollection constructor(requests: Collection<GraphRequest>) :
  AbstractList<GraphRequest>() {


    /**
     * The key is the counter value after incrementing, so the first instance in a process gets
     * "1", the next "2", and so on.
     */
    val uniqueKey: String
    val tag: String? = null
    var callbackHandler: Handler? = null
    /**
     * Callbacks are stored in the order they were added; addCallback skips any callback already
     * equal to one in the list.
     */
    val callbacks: MutableList<Callback> = ArrayList()
    val progress: Int = 0
    val requests: MutableList<GraphRequest> = ArrayList()

    constructor(vararg requests: GraphRequest) : this(requests.toMutableList())

    init {
        // The passed collection is copied into the list, so later changes to the caller's
        // collection do not affect this batch.
        this.requests.addAll(requests)
        uniqueKey = Integer.valueOf(instanceCounter.incrementAndGet()).toString()
    }

    fun addCallback(callback: Callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    override val size: Int
        get() {
            return requests.size
        }

    override fun add(index: Int, element: GraphRequest) {
        requests.add(index, element)
    }


    override fun add(element: GraphRequest): Boolean {
        return requests.add(element)
    }


    override fun get(index: Int): GraphRequest {
        return requests.get(index)
    }

    override fun removeAt(index: Int): GraphRequest {
        return requests.removeAt(index)
    }


    override fun set(index: Int, element: GraphRequest): GraphRequest {
        return requests.set(index, element)
    }

    override fun clear() {
        requests.clear()
    }

    /**
     * This blocks the calling thread until the whole batch returns, and gives one GraphResponse
     * per request.
     */
    fun executeAndWait(): List<GraphResponse> {
       return executeAndWaitInternal()
    }

    private fun executeAndWaitInternal(): List<GraphResponse> {
        return GraphRequest.Companion.executeBatchAndWait(this)
    }

    /**
     * This returns at once with the started task; results come back through that task.
     */
    fun executeAsync(): RequestAsyncTask {
       return executeAsyncTask()
    }

    private fun executeAsyncTask(): RequestAsyncTask {
        return GraphRequest.Companion.executeBatchAsync(this)
    }

    interface Callback {
        fun onBatchCompleted(requests: RequestCollection)
    }

    /**
     * A progress callback reports current and max as longs, and is also a batch-completed
     * Callback.
     */
    interface ProgressCallback : Callback {
        fun onBatchProgress(requests: RequestCollection, current: Long, max: Long)
    }

    companion object {
      /**
       * The counter is shared by all instances in the process, and incrementAndGet keeps keys
       * distinct across threads.
       */
      private val instanceCounter = AtomicInteger()
    }
}
