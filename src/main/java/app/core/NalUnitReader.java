/*
 * Collects the bytes of one unit that opens at start code type 179. The caller feeds bytes through
 * appendData and reports each start code through onStartCode, which returns true once the unit is
 * complete. Data passed in before a 179 start code is ignored.
 */
package app.core;

import java.util.Arrays;

final class NalUnitReader {
	
	private static final byte[] startCode = { 0, 0, 1 };
	
	private boolean inSequence;
	public int length;
	public int extensionStart;
	public byte[] buffer = new byte[128];

	public final void appendData(byte[] data, int start, int end) {
		if (!inSequence) {
			return;
		}
		
		int count = end - start;
		byte[] current = this.buffer;
		int capacity = current.length;
		int needed = this.length + count;
		// The new buffer is twice the required size. For example, length 120 plus 20 new bytes
		// needs 140, so the buffer grows to 280 bytes.
		if (capacity < needed) {
			this.buffer = Arrays.copyOf(current, needed + needed);
		}

		System.arraycopy(data, start, this.buffer, this.length, count);
		this.length += count;
	}

	public NalUnitReader(int initialCapacity) {
	}

	public final void reset() {
		this.inSequence = false;
		this.length = 0;
		this.extensionStart = 0;
	}

	public final boolean onStartCode(int startCodeType, int bytesAlreadyPassed) {
		if (inSequence) {
			// Removes bytesAlreadyPassed bytes from the end of the collected data before deciding
			// what the start code means.
			length -= bytesAlreadyPassed;
			// Only the first 181 start code is recorded; any other start code ends the sequence.
			if (extensionStart == 0 && startCodeType == 181) {
				extensionStart = length;
			} else {
				inSequence = false;
				return true;
			}
		} else if (startCodeType == 179) {
			inSequence = true;
		}

		// The three-byte prefix is written into the buffer; outside a sequence, appendData drops
		// it.
		appendData(startCode, 0, 3);
		return false;
	}
}
