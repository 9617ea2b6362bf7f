/*
 * Changes the speed and pitch of interleaved 16-bit PCM audio. writeInput appends whole frames and
 * calls processInput. processInput estimates the pitch period in each window of two maximum
 * periods and removes or repeats one period by a linear cross-fade to reach the ratio speed/pitch;
 * when pitch is not 1, it then resamples the new output by linear interpolation. readOutput drains
 * finished frames. flush pads the input with silence so every pending frame is processed, then
 * trims the result to the expected length. All counts are in frames, and each buffer holds
 * capacity times numChannels shorts.
 */
package app.core;

import java.nio.ShortBuffer;
import java.util.Arrays;

final class SonicStretcher {
    private int numInputFrames;
    private final int minPeriod;
    private final int maxPeriod;
    private final int sampleRate;
    private final int numChannels;
    private final int bufferPeriod;
    private final short[] pitchBuffer;
    private int numRateFrames;
    /**
     * Resampler positions: rateCounterA counts input frames and rateCounterB counts output frames
     * within the current rate cycle.
     */
    private int rateCounterA;
    private int rateCounterB;
    private float speed;
    private float pitch;
    /**
     * These hold the largest and smallest average differences from the last findPitchPeriod call,
     * which are used to judge how reliable its estimate is.
     */
    private int altEnergyRatio;
    private int energyRatio;
    private int lastPitchPeriod;
    private int previousPitchPeriod;
    private short[] inputBuffer;
    private int inputCapacity;
    private short[] outputBuffer;
    private int outputCapacity;
    private short[] rateBuffer;
    private int rateCapacity;
    /**
     * Frames still to be copied unchanged before the next period search, set after a period is
     * removed or repeated at moderate speeds.
     */
    private int skipFrames;
    private int numOutputFrames;

    public SonicStretcher(int sampleRate, int numChannels) {
        this.sampleRate = sampleRate;
        this.numChannels = numChannels;
        // Periods are searched between sampleRate/400 and sampleRate/65 frames. At 44100 Hz that
        // is 110 to 678, and bufferPeriod, two maximum periods, is 1356.
        this.minPeriod = sampleRate / 400;
        this.maxPeriod = sampleRate / 65;
        this.bufferPeriod = this.maxPeriod + this.maxPeriod;
        this.pitchBuffer = new short[this.bufferPeriod];
        this.inputCapacity = this.bufferPeriod;
        this.inputBuffer = new short[this.inputCapacity * numChannels];
        this.outputCapacity = this.bufferPeriod;
        this.outputBuffer = new short[this.outputCapacity * numChannels];
        this.rateCapacity = this.bufferPeriod;
        this.rateBuffer = new short[this.rateCapacity * numChannels];
        this.rateCounterA = 0;
        this.rateCounterB = 0;
        this.lastPitchPeriod = 0;
        this.speed = 1.0F;
        this.pitch = 1.0F;
    }

    // Returns the period with the smallest average difference; also records the best and worst differences.
    private final int findPitchPeriod(short[] buffer, int frame, int minPeriod, int maxPeriod) {
        // Samples are read at consecutive indexes from frame*numChannels, so the buffer must be
        // mono; processInput passes inputBuffer only when numChannels is 1.
        int basePos = frame * this.numChannels;
        // Seeding the best candidate with score 1 at period 0 makes the first positive period win,
        // because score*0 is always below 1*period.
        int maxScore = 1;
        int worstPeriod = 255;
        int maxPeriod2 = 0;
        int worstScore = 0;

        for (int period = minPeriod; period <= maxPeriod; ++period) {
            int score = 0;
            for (int j = 0; j < period; ++j) {
                short smp1 = buffer[basePos + j];
                short smp2 = buffer[basePos + period + j];
                score += smp1 >= smp2 ? (smp1 - smp2) : (smp2 - smp1);
            }
            // Averages are compared by cross-multiplying instead of dividing. Score 500 at period
            // 100 against a best of 600 at 150 gives 75000 < 60000, which is false, so the lower
            // average of 4 stays.
            if (score * maxPeriod2 < maxScore * period) {
                maxScore = score;
                maxPeriod2 = period;
            }
            if (score * worstPeriod > worstScore * period) {
                worstScore = score;
                worstPeriod = period;
            }
        }
        energyRatio = maxScore / maxPeriod2;
        altEnergyRatio = worstScore / worstPeriod;
        return maxPeriod2;
    }

    private final void copyToOutput(short[] src, int srcFrames, int downsampleLength) {
        ensureOutputCapacity(downsampleLength);
        System.arraycopy(src, srcFrames * this.numChannels, outputBuffer, numOutputFrames * this.numChannels, downsampleLength * this.numChannels);
        numOutputFrames += downsampleLength;
    }

    private final void downsample(short[] buffer, int srcOffset, int factor) {
        // Each entry averages factor consecutive frames over all channels. At 44100 Hz in stereo
        // the factor is 11, so 22 samples make each entry and 123 entries cover the window.
        int length = bufferPeriod / factor;
        int c = numChannels * factor;
        int base = srcOffset * numChannels;
        int pos = 0;

        for(int i = 0; i < length; ++i) {
            int value = 0;
            for(int j = 0; j < c; ++j){
                value += buffer[(i * c) + base + j];
            }
            pos = value / c;
            pitchBuffer[i] = (short)pos;
        }
    }

    private final void processInput() {
        int originalNumOutputFrames = numOutputFrames;
        // The stretch runs at speed/pitch, and resampling then raises the pitch by the pitch
        // factor while dividing the length by it. With speed 1 and pitch 2, audio is stretched to
        // twice its length and then resampled back, keeping the length and doubling the pitch.
        float playbackSpeed = speed / pitch;
        double d2 = playbackSpeed;

        // Within 0.00001 of 1 no stretching is needed, so all input passes straight to output.
        if (d2 > 1.00001 || d2 < 0.99999) {
            if (numInputFrames >= bufferPeriod) {
                int frameCursor = 0;

                do {
                    if (skipFrames > 0) {
                        int padFrames = Math.min(bufferPeriod, skipFrames);
                        copyToOutput(inputBuffer, frameCursor, padFrames);
                        skipFrames -= padFrames;
                        frameCursor += padFrames;
                    }
                    else {
                        short[] buffer = inputBuffer;

                        int minPeriod2 = minPeriod;
                        int maxPeriod2 = maxPeriod;

                        int sampleCount = 1;

                        // sampleCount is the downsampling factor that brings the coarse search
                        // near 4 kHz, which is 11 at 44100 Hz; rates up to 4000 Hz use 1.
                        if (this.sampleRate > 4000) {
                            sampleCount = this.sampleRate / 4000;
                        }

                        int newPeriod;
                        if (this.numChannels != 1 || sampleCount != 1) {
                            // coarse search on downsampled data, then refine around the result
                            this.downsample(buffer, frameCursor, sampleCount);
                            newPeriod = this.findPitchPeriod(this.pitchBuffer, 0, minPeriod2 / sampleCount, maxPeriod2 / sampleCount);
                            if (sampleCount != 1) {
                                // The coarse period is scaled back to full rate and refined within
                                // 4*factor frames on either side, clamped to the period range;
                                // minPeriod2 now holds the upper end. Example: coarse 20 at factor
                                // 11 gives 220, which is refined between 176 and 264.
                                newPeriod *= sampleCount;
                                int minDiff = sampleCount << 2;
                                int minTemp = newPeriod - minDiff;
                                int e0 = newPeriod + minDiff;
                                int e1 = minTemp > minPeriod2 ? minTemp : minPeriod2;
                                minPeriod2 = e0 < maxPeriod2 ? e0 : maxPeriod2;
                                if (this.numChannels == 1) {
                                    newPeriod = this.findPitchPeriod(buffer, frameCursor, e1, minPeriod2);
                                } else {
                                    this.downsample(buffer, frameCursor, 1);
                                    newPeriod = this.findPitchPeriod(this.pitchBuffer, 0, e1, minPeriod2);
                                }
                            }
                        } else {
                            newPeriod = this.findPitchPeriod(buffer, frameCursor, minPeriod2, maxPeriod2);
                        }

                        // keep the previous period unless the new estimate looks more reliable
                        if (this.energyRatio == 0 || this.lastPitchPeriod == 0 || this.altEnergyRatio > this.energyRatio * 3 || this.energyRatio + this.energyRatio <= this.previousPitchPeriod * 3) {
                            minPeriod2 = newPeriod;
                        } else {
                            minPeriod2 = this.lastPitchPeriod;
                        }

                        // previousPitchPeriod keeps this window's best average difference, not a
                        // period, for the reliability test of the next window.
                        this.previousPitchPeriod = this.energyRatio;
                        this.lastPitchPeriod = newPeriod;
                        if (d2 > 1.0) {
                            buffer = inputBuffer;
                            // Speeding up removes one period: the cursor advances
                            // period+sampleCount frames while sampleCount cross-faded frames are
                            // written. Below speed 2, skipFrames unchanged frames follow; at
                            // period 200 and speed 1.5, 600 input frames give 400 output frames.
                            // At speed 3 there is no copy, so 300 input frames give 100 output
                            // frames.
                            if (playbackSpeed >= 2.0F) {
                                sampleCount = (int) ((float)minPeriod2 / (playbackSpeed - 1.0F));
                            } else {
                                this.skipFrames = (int)((float)minPeriod2 * (2.0F - playbackSpeed) / (playbackSpeed - 1.0F));
                                sampleCount = minPeriod2;
                            }

                            ensureOutputCapacity(sampleCount);
                            overlapAdd(sampleCount, numChannels, outputBuffer, numOutputFrames, buffer, frameCursor, buffer, frameCursor + minPeriod2);
                            numOutputFrames += sampleCount;
                            frameCursor += minPeriod2 + sampleCount;
                        } else {
                            buffer = inputBuffer;
                            // Slowing down repeats one period: a period is copied, then
                            // sampleCount cross-faded frames follow, while the cursor moves only
                            // sampleCount frames. From speed 0.5 up, skipFrames unchanged frames
                            // follow; at period 200 and speed 0.75, 600 input frames give 800
                            // output frames.
                            if (playbackSpeed < 0.5F) {
                                sampleCount = (int) ((float)minPeriod2 * playbackSpeed / (1.0F - playbackSpeed));
                            } else {
                                this.skipFrames = (int)((float)minPeriod2 * (playbackSpeed + playbackSpeed - 1.0F) / (1.0F - playbackSpeed));
                                sampleCount = minPeriod2;
                            }

                            newPeriod = sampleCount + minPeriod2;
                            ensureOutputCapacity(newPeriod);
                            System.arraycopy(buffer, frameCursor * numChannels, outputBuffer, numOutputFrames * numChannels, minPeriod2 * numChannels);

                            overlapAdd(sampleCount, numChannels, outputBuffer, numOutputFrames + minPeriod2, buffer, minPeriod2 + frameCursor, buffer, frameCursor);
                            numOutputFrames += newPeriod;
                            frameCursor += sampleCount;
                        }
                    }
                } while (bufferPeriod + frameCursor <= numInputFrames);

                // Unprocessed frames move to the front of inputBuffer; with 5000 frames and the
                // cursor at 4000, 1000 frames remain.
                int remainingStartingOffset = numInputFrames - frameCursor;
                short[] remainingSrc = inputBuffer;
                System.arraycopy(remainingSrc, frameCursor * numChannels, remainingSrc, 0, remainingStartingOffset * numChannels);
                numInputFrames = remainingStartingOffset;
            }
        } else {
            copyToOutput(inputBuffer, 0, numInputFrames);
            numInputFrames = 0;
        }

        // resample the new output frames to apply the pitch change
        if (pitch != 1.0F && numOutputFrames != originalNumOutputFrames) {
            int k = sampleRate;
            int pitchValue;
            // Both rates are halved together until each is at most 16384, so the counter products
            // stay within int range. At 44100 Hz with pitch 2, the rates 22050 and 44100 become
            // 5512 and 11025.
            for(pitchValue = (int)((float)sampleRate / pitch); pitchValue > 16384 || k > 16384; k /= 2)  {
                pitchValue /= 2;
            }

            // The frames just produced move to rateBuffer and numOutputFrames rolls back, so the
            // output gains only their resampled version.
            int oldFrames = numOutputFrames - originalNumOutputFrames;
            if (numRateFrames + oldFrames > rateCapacity) {
                rateCapacity += rateCapacity / 2 + oldFrames;
                rateBuffer = Arrays.copyOf(rateBuffer, numChannels * rateCapacity);
            }
            System.arraycopy(outputBuffer, originalNumOutputFrames * numChannels, rateBuffer, numRateFrames * numChannels, oldFrames * numChannels);
            numOutputFrames = originalNumOutputFrames;
            numRateFrames += oldFrames;
            int j = 0;

            int i;
            for(i = numRateFrames - 1; j < i; ++j) {
                // An output frame is due while its time rateCounterB/pitchValue lies before input
                // frame (rateCounterA+1)/k, so one step may emit no frames or several.
                while((rateCounterA + 1) * pitchValue > rateCounterB * k) {
                    ensureOutputCapacity(1);
                    int channel = 0;

                    while(channel < numChannels) {
                        int sampleA = rateBuffer[j * numChannels + channel];
                        int samplB = rateBuffer[j * numChannels + channel + numChannels];
                        int weight1 = (rateCounterA + 1) * pitchValue - rateCounterB * k;
                        // weight0 always equals pitchValue. weight1 shrinks as the output time
                        // nears the next input frame, which shifts weight from sampleA to samplB.
                        int weight0 = (rateCounterA + 1) * pitchValue - rateCounterA * pitchValue;
                        short sample = (short)((weight1 * sampleA + (weight0 - weight1) * samplB) / weight0);
                        outputBuffer[numOutputFrames * numChannels + channel] = sample;
                        ++channel;
                    }
                    ++rateCounterB;
                    ++numOutputFrames;
                }

                ++rateCounterA;
                // After k input frames, exactly pitchValue outputs are due, so both counters
                // restart from zero.
                if (rateCounterA == k) {
                    rateCounterA = 0;
                    StateChecks.checkState(rateCounterB == pitchValue);
                    rateCounterB = 0;
                }
            }

            if (i != 0) {
                // Only the last frame is kept, as the left neighbour for interpolation in the next
                // call.
                System.arraycopy(rateBuffer, i * numChannels, rateBuffer, 0, (numRateFrames - i) * numChannels);
                numRateFrames -= i;
            }
        }
    }

    public final void readOutput(ShortBuffer output) {
        // Only whole frames that fit are taken: 801 free shorts in stereo take 400 frames, and the
        // rest move to the front of outputBuffer.
        int count = Math.min(output.remaining() / numChannels, numOutputFrames);
        output.put(this.outputBuffer, 0, count * numChannels);
        numOutputFrames -= count;
        System.arraycopy(outputBuffer, count * numChannels, outputBuffer, 0, numOutputFrames * numChannels);
    }

    public final void flush() {
        // Expected output is the pending input divided by speed/pitch, plus the frames waiting for
        // resampling, all divided by pitch and rounded; output made from the silent padding beyond
        // this is cut off.
        int desiredFrames = numOutputFrames + (int)((numInputFrames / (speed / pitch) + numRateFrames) / pitch + 0.5f);
        int frames = bufferPeriod + bufferPeriod + numInputFrames;
        ensureInputCapacity(frames);
        for(int i = 0; i < (bufferPeriod + bufferPeriod) * numChannels; ++i) {
            inputBuffer[numInputFrames * numChannels + i] = 0;
        }
        numInputFrames += bufferPeriod + bufferPeriod;
        processInput();

        if (numOutputFrames > desiredFrames) {
            numOutputFrames = desiredFrames;
        }

        // Pending input and resampler frames are dropped, while the resampler counters keep their
        // values.
        numInputFrames = 0;
        skipFrames = 0;
        numRateFrames = 0;
    }

    public final void writeInput(ShortBuffer input) {
        // Only whole frames are read, so a trailing partial frame stays unread in input;
        // (framesInBytes+framesInBytes)/2 is just framesInBytes, the sample count.
        int frames = input.remaining() / numChannels;
        int framesInBytes = numChannels * frames;
        ensureInputCapacity(frames);

        input.get(inputBuffer, numInputFrames * numChannels, (framesInBytes + framesInBytes) / 2);
        numInputFrames += frames;
        processInput();
    }

    private final void ensureInputCapacity(int frames) {
        if (numInputFrames + frames > inputCapacity) {
            // Capacity grows by half plus the request, which always covers numInputFrames+frames:
            // a capacity of 1356 with 2000 frames requested becomes 4034.
            inputCapacity += inputCapacity / 2 + frames;
            inputBuffer = Arrays.copyOf(inputBuffer, inputCapacity * numChannels);
        }
    }
    private final void ensureOutputCapacity(int frames) {
        if (numOutputFrames + frames > outputCapacity) {
            outputCapacity += outputCapacity / 2 + frames;
            outputBuffer = Arrays.copyOf(outputBuffer, outputCapacity * numChannels);
        }
    }
    private static void overlapAdd(int nFrames, int nChannels, short[] out, int outPos, short[] rampDown, int rampDownPos, short[] rampUp, int rampUpPos) {
        int i = 0;

        while(i < nChannels) {
            int o = outPos * nChannels + i;
            int u = rampUpPos * nChannels + i;
            int d = rampDownPos * nChannels + i;

            for(int t = 0; t < nFrames; ++t) {
                // Frame t weighs rampDown by (nFrames-t)/nFrames and rampUp by t/nFrames, so frame
                // 0 is pure rampDown; with nFrames 0, nothing is written.
                out[o] = (short)((rampDown[d] * (nFrames - t) + rampUp[u] * t) / nFrames);
                o += nChannels;
                d += nChannels;
                u += nChannels;
            }

            ++i;
        }
    }
    public final int getNumOutputFrames() {
        return this.numOutputFrames;
    }
    public final void setPitch(float newPitch) {
        pitch = newPitch;
    }

    public final void setSpeed(float newSpeed) {
        speed = newSpeed;
    }
}
