package app.core;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;

import java.io.IOException;

/**
 * FLAC 프레임 파싱 및 검증 유틸이다.
 */
public final class FlacFrameReader {

    /**
     * 프레임 시작부를 검증하고 스트림 정보와 일치하는지 확인한다.
     *
     * @param bytes                  시작 바이트.
     * @param streamMetadata         스트림 메타데이터.
     * @param expectedSyncCode       예상 싱크 코드.
     * @param sampleNumberHolder     샘플 번호 홀더.
     * @return 정상 여부.
     */
    public static boolean checkAndReadFrameHeader(
            ByteArrayReader bytes,
            FlacStreamMetadata streamMetadata,
            int expectedSyncCode,
            SampleNumberHolder sampleNumberHolder) {
        // Saved so the CRC later covers the header from its first byte.
        int frameStartPosition = bytes.getPosition();

        long frameHeader = bytes.readUnsignedInt();
        int sync = (int) (frameHeader >>> 16);
        if (sync != expectedSyncCode) {
            // 잘못된 싱크 코드
            return false;
        }

        // Since sync equals the expected code, its low bit selects variable or fixed blocking.
        boolean hasVariableBlockSize = (sync & 0x1) == 0x1;
        // The lower 16 bits hold block size, rate, channels, sample size and reserved. For
        // example, 0xC9A8 gives keys 12, 9, 10 and 4, with the reserved bit 0.
        int blockSizeKey = (int) ((frameHeader >> 12) & 0xF);
        int sampleRateKey = (int) ((frameHeader >> 8) & 0xF);
        int channelAssignmentKey = (int) ((frameHeader >> 4) & 0xF);
        int bitsPerSampleKey = (int) ((frameHeader >> 1) & 0x7);
        boolean reservedBit = (frameHeader & 0x1) == 0x1;

        // Order matters because the checks that read bytes follow header order: number, optional
        // block size, optional rate, then CRC. Short-circuiting stops reading at the first
        // failure.
        return checkChannelAssignment(channelAssignmentKey, streamMetadata)
                && checkBitsPerSample(bitsPerSampleKey, streamMetadata)
                && !reservedBit
                && readSampleNumber(bytes, streamMetadata, hasVariableBlockSize, sampleNumberHolder)
                && checkBlockSize(bytes, streamMetadata, blockSizeKey)
                && checkSampleRate(bytes, streamMetadata, sampleRateKey)
                && checkCrc(bytes, frameStartPosition);
    }

    /**
     * 채널 수가 스트림 정보와 일치하는지 검증한다.
     *
     * @param channelAssignmentKey 채널 키.
     * @param streamMetadata       스트림 메타데이터.
     * @return 정상 여부.
     */
    private static boolean checkChannelAssignment(
            int channelAssignmentKey, FlacStreamMetadata streamMetadata) {
        // Keys 0-7 mean key+1 independent channels, and 8-10 are stereo modes that need exactly
        // two channels. Keys 11-15 are reserved.
        if (channelAssignmentKey <= 7) {
            return channelAssignmentKey == streamMetadata.channels - 1;
        } else if (channelAssignmentKey <= 10) {
            return streamMetadata.channels == 2;
        }
        return false;
    }

    /**
     * 샘플 크기가 스트림 정보와 일치하는지 검증한다.
     *
     * @param bitsPerSampleKey 샘플 크기 키.
     * @param streamMetadata   스트림 메타데이터.
     * @return 정상 여부.
     */
    private static boolean checkBitsPerSample(
            int bitsPerSampleKey, FlacStreamMetadata streamMetadata) {
        // Key 0 defers to the stream info, so it always matches.
        if (bitsPerSampleKey == 0) {
            return true;
        }
        return bitsPerSampleKey == streamMetadata.bitsPerSampleLookupKey;
    }

    /**
     * 가변/고정 블록 모드에 따라 샘플 또는 프레임 번호를 읽는다.
     *
     * @param bytes              시작 바이트.
     * @param streamMetadata     스트림 메타데이터.
     * @param isVariableBlockSize 가변 블록 크기 여부.
     * @param sampleNumberHolder 샘플 번호 홀더.
     * @return 번호 유효성 여부.
     */
    private static boolean readSampleNumber(
            ByteArrayReader bytes,
            FlacStreamMetadata streamMetadata,
            boolean isVariableBlockSize,
            SampleNumberHolder sampleNumberHolder) {
        long sampleNumber;
        try {
            // The number is variable-length coded, and a malformed coding is rejected as a false
            // result instead of being thrown.
            sampleNumber = bytes.readUtf8Long();
        } catch (NumberFormatException e) {
            return false;
        }
        sampleNumberHolder.sampleNumber =
                isVariableBlockSize ? sampleNumber : sampleNumber * streamMetadata.maxBlockSizeSamples;
        return true;
    }

    /**
     * 블록 크기가 스트림의 최대 크기를 넘지 않는지 확인한다.
     *
     * @param bytes         시작 바이트.
     * @param streamMetadata 스트림 메타데이터.
     * @param blockSizeKey  블록 크기 키.
     * @return 정상 여부.
     */
    private static boolean checkBlockSize(
            ByteArrayReader bytes, FlacStreamMetadata streamMetadata, int blockSizeKey) {
        int blockSize = getBlockSize(bytes, blockSizeKey);
        // -1 covers reserved key 0.
        return blockSize != -1 && blockSize <= streamMetadata.maxBlockSizeSamples;
    }

    /**
     * 샘플 레이트가 스트림 정보와 일치하는지 검증한다.
     *
     * @param bytes          시작 바이트.
     * @param streamMetadata 스트림 메타데이터.
     * @param sampleRateKey  샘플 레이트 키.
     * @return 정상 여부.
     */
    private static boolean checkSampleRate(
            ByteArrayReader bytes, FlacStreamMetadata streamMetadata, int sampleRateKey) {
        int expectedSampleRate = streamMetadata.sampleRate;
        // Key 0 defers to the stream info.
        if (sampleRateKey == 0) {
            return true;
        } else if (sampleRateKey <= 11) {
            return sampleRateKey == streamMetadata.sampleRateLookupKey;
        } else if (sampleRateKey == 12) {
            // One byte in kHz, so 44 must match 44000.
            return bytes.readNextUnsignedByte() * 1000 == expectedSampleRate;
        } else if (sampleRateKey <= 14) {
            int sampleRate = bytes.readUnsignedShortAsInt();
            if (sampleRateKey == 14) {
                // Key 13 is in Hz and key 14 in tens of Hz, so 4410 gives 44100.
                sampleRate *= 10;
            }
            return sampleRate == expectedSampleRate;
        }
        return false;
    }

    /**
     * 헤더 끝의 체크섬 바이트가 헤더 내용과 일치하는지 검증한다.
     *
     * @param bytes              시작 바이트.
     * @param frameStartPosition 프레임 시작 위치.
     * @return 정상 여부.
     */
    private static boolean checkCrc(ByteArrayReader bytes, int frameStartPosition) {
        // The CRC byte itself is excluded, hence the end position minus 1.
        int crc = bytes.readNextUnsignedByte();
        int frameEndPosition = bytes.getPosition();
        return crc == ChecksumUtil.crc8(bytes.getData(), frameStartPosition, frameEndPosition - 1, 0);
    }

    /**
     * 블록 크기 키를 실제 값으로 변환한다.
     *
     * @param bytes        시작 바이트.
     * @param blockSizeKey 블록 크기 키.
     * @return 블록 크기, 알 수 없는 키이면 -1.
     */
    public static int getBlockSize(ByteArrayReader bytes, int blockSizeKey) {
        if (blockSizeKey == 1) {
            return 192;
        } else if (blockSizeKey >= 2 && blockSizeKey <= 5) {
            // Gives 576, 1152, 2304 or 4608.
            return 576 << (blockSizeKey - 2);
        } else if (blockSizeKey == 6) {
            // Keys 6 and 7 store the size minus one in 8 or 16 bits after the sample number.
            return bytes.readNextUnsignedByte() + 1;
        } else if (blockSizeKey == 7) {
            return bytes.readUnsignedShortAsInt() + 1;
        } else if (blockSizeKey >= 8 && blockSizeKey <= 15) {
            // Gives 256 up to 32768.
            return 256 << (blockSizeKey - 8);
        }
        return -1;
    }

    /**
     * 프레임 시작부를 기록하지 않고 헤더 유효성을 검사한다.
     *
     * @param input              입력 스트림.
     * @param streamMetadata     스트림 메타데이터.
     * @param syncCode           예상 싱크 코드.
     * @param sampleNumberHolder 샘플 번호 홀더.
     * @return 정상 여부.
     * @throws IOException 읽기 과정에서 예외 발생 시.
     */
    public static boolean peekFrameHeader(
            PeekableInput input,
            FlacStreamMetadata streamMetadata,
            int syncCode,
            SampleNumberHolder sampleNumberHolder)
            throws IOException {
        long position = input.getPeekPosition();
        // Only the two sync bytes are peeked first, so a mismatch costs little.
        byte[] frameStartBytes = new byte[2];
        input.peekFully(frameStartBytes, 0, 2);

        int headCode = ((frameStartBytes[0] & 0xFF) << 8) | (frameStartBytes[1] & 0xFF);
        if (headCode != syncCode) {
            // 싱크 코드가 아니므로 위치 복원.
            input.resetPeekPosition();
            // Moves the peek position back to where peeking began, so the header itself is left
            // unread either way.
            int peekLength = (int) (position - input.getPosition());
            input.peekFully(new byte[peekLength], 0, peekLength);
            return false;
        }

        // 16 bytes fits the longest header: 4 fixed, 7 number, 2 block size, 2 rate and 1 CRC.
        ByteArrayReader scratch = new ByteArrayReader(16);
        System.arraycopy(frameStartBytes, 0, scratch.getData(), 0, 2);
        scratch.setLimit(ByteReader.readUpTo(input, scratch.getData(), 2, 14));

        input.resetPeekPosition();
        int peekLength = (int) (position - input.getPosition());
        input.peekFully(new byte[peekLength], 0, peekLength);
        return checkAndReadFrameHeader(scratch, streamMetadata, syncCode, sampleNumberHolder);
    }

    /**
     * 주어진 위치에서 샘플 번호를 추출한다.
     *
     * @param input          입력 스트림.
     * @param streamMetadata 스트림 메타데이터.
     * @return 샘플 번호.
     * @throws IOException 읽기 과정에서 예외 발생 시.
     */
    public static long findSampleNumber(PeekableInput input, FlacStreamMetadata streamMetadata)
            throws IOException {
        input.resetPeekPosition();
        input.peekFully(new byte[1], 0, 1);
        byte[] secondHeaderByte = new byte[1];
        input.peekFully(secondHeaderByte, 0, 1);
        // The low bit of the second sync byte picks variable or fixed blocking.
        boolean variableBlockSize = (secondHeaderByte[0] & 0x1) == 1;

        input.peekFully(new byte[2], 0, 2);
        // A sample number takes up to 7 coded bytes and a frame number up to 6.
        int length = variableBlockSize ? 7 : 6;
        ByteArrayReader scratch = new ByteArrayReader(length);
        scratch.setLimit(ByteReader.readUpTo(input, scratch.getData(), 0, length));
        input.resetPeekPosition();

        SampleNumberHolder sampleNumberHolder = new SampleNumberHolder();
        if (!readSampleNumber(scratch, streamMetadata, variableBlockSize, sampleNumberHolder)) {
            // A malformed number is raised as a container error instead of returning a value.
            throw ParserException.createForMalformedContainer(/* message= */ null, /* cause= */
                    null);
        }
        return sampleNumberHolder.sampleNumber;
    }

    /**
     * 샘플 번호를 담기 위한 홀더다.
     */
    public static final class SampleNumberHolder {
        public long sampleNumber;
    }

}
