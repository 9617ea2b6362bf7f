/*
 * Pools fixed 65536-byte Allocation buffers. allocate() pops a pooled buffer from the top of a
 * stack-like array, or creates a new one when none are pooled, and counts it as allocated.
 * release() pushes buffers back, grows the array when needed and wakes waiting threads. trim()
 * drops pooled buffers beyond the target size, rounded up to whole buffers, minus those in use;
 * lowering the target through setTargetBufferSize or reset runs it. Every public method except the
 * constructor synchronizes on the pool, so the counts and the array change together.
 */
package app.core;

import java.util.Arrays;

public final class BufferPool {
    /**
     * Only the starting capacity of the pooled-buffer array; release grows it beyond this.
     */
    private static final int MAX_AVAILABLE_COUNT = 100;
    private int allocatedCount;
    private int availableCount;
    private Allocation[] availableBuffers;
    private int targetBufferSize;
    private final Allocation[] singleBufferArray;
    private static final int BUFFER_LENGTH = 65536;

    public final synchronized void reset() {
        setTargetBufferSize(0);
    }

    public final synchronized void setTargetBufferSize(int targetBufferSize) {
        int oldTargetBufferSize = this.targetBufferSize;
        this.targetBufferSize = targetBufferSize;
        // Raising or keeping the target never trims; pooled buffers are only dropped when the
        // target shrinks.
        if (targetBufferSize < oldTargetBufferSize) {
            trim();
        } else {
            return;
        }
    }

    public final synchronized Allocation allocate() {
        Allocation ret;
        allocatedCount++;
        if (availableCount > 0) {
            // Takes the most recently released buffer and clears its slot so the array holds no
            // stale reference.
            ret = availableBuffers[--availableCount];
            availableBuffers[availableCount] = null;
        } else {
            ret = new Allocation(new byte[BUFFER_LENGTH], 0);
        }
        return ret;
    }

    public final synchronized void release(Allocation[] input) {
        // Growth example: 100 slots, 98 pooled and 3 released gives 101, which is at least 100, so
        // the array grows to max(200, 101) = 200.
        int newAvailableCount = availableCount + input.length;
        if (newAvailableCount >= availableBuffers.length) {
            availableBuffers = Arrays.copyOf(
                    availableBuffers,
                    Math.max(availableBuffers.length * 2, newAvailableCount));
        }
        for (Allocation fullAllocation : input) {
            byte[] data = fullAllocation.data;
            availableBuffers[availableCount++] = fullAllocation;
        }
        allocatedCount -= input.length;
        notifyAll();
    }

    public final synchronized void trim() {
        // Ceiling division: a target of 100000 bytes gives 1 + 1 = 2 buffers, and 0 gives 0.
        int targetAllocationCount = targetBufferSize / BUFFER_LENGTH
                + (targetBufferSize % BUFFER_LENGTH != 0 ? 1 : 0);
        // With 2 buffers targeted and 1 in use, 1 pooled buffer is kept; more in use than targeted
        // clamps this to 0.
        int targetAvailableCount = Math.max(0, targetAllocationCount - allocatedCount);
        if (targetAvailableCount >= availableCount) {
            // We're already at or below the target.
            return;
        }
        // Drops the buffers at the top of the stack, above the kept count, and nulls their slots
        // so they can be collected.
        Arrays.fill(availableBuffers, targetAvailableCount, availableCount, null);
        availableCount = targetAvailableCount;
    }

    // Both arguments are ignored.
    public BufferPool(boolean trimToTargetSizeOnRelease, int targetBufferSize) {
        availableCount = 0;
        availableBuffers = new Allocation[MAX_AVAILABLE_COUNT];
        singleBufferArray = new Allocation[1];
    }

    public final synchronized int getAllocatedBytes() {
        return allocatedCount * BUFFER_LENGTH;
    }

    public final synchronized void releaseBuffer(Allocation fullAllocation) {
        // One shared one-element array avoids creating a new array per call; it is only touched
        // while holding the pool's lock.
        Allocation[] singleBufferArray = this.singleBufferArray;
        singleBufferArray[0] = fullAllocation;
        release(singleBufferArray);
    }
}
