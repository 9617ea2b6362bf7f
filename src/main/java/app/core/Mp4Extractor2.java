/*
 * Reads a stream of MP4-style atoms and sends its samples to per-track outputs. read() is a state
 * machine on parserState: 0 reads an atom header, 1 reads or skips the atom's payload, and 2
 * copies samples. Container atoms sit on containerStack together with their end offsets, and
 * buffered leaf payloads attach to the innermost open container. processContainerEnd closes
 * containers as their end is reached. When it closes the movie atom, it builds the tracks array,
 * registers this object as the seek map and switches to sample copying.
 */
package app.core;

import com.google.android.gms.internal.ads.zzasw;
import com.google.android.gms.internal.ads.zzasz;
import com.google.android.gms.internal.ads.zzaxh;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public final class Mp4Extractor2 implements Extractor, SeekableMap {
   public static final ExtractorFactory EXTRACTOR_FACTORY = new Mp4ExtractorFactory();
   /**
    * Brand code compared with the ftyp brands to set isQuickTime, which is then passed to the
    * metadata and track parsers.
    */
   private static final int QT_BRAND = Util.fourCc("qt  ");
   private ExtractorOutput trackOutput;
   private int parserState;
   private TrackBundle[] tracks;
   private final ParsableByteArray atomHeader = new ParsableByteArray(16);
   private final ParsableByteArray nalStartCode;
   private final ParsableByteArray nalLengthBuffer;
   private int atomType;
   private long atomSize;
   private int atomHeaderBytesRead;
   private ParsableByteArray atomData;
   private final Stack<ContainerAtom> containerStack;
   private long durationUs;
   private boolean isQuickTime;
   /**
    * sampleBytesRead and sampleRemaining keep progress within the current sample between calls.
    * Both return to 0 after each emitted sample and on seek.
    */
   private int sampleBytesRead;
   private int sampleRemaining;

   public Mp4Extractor2() {
      this.nalStartCode = new ParsableByteArray(ByteConstants.NAL_START_CODE);
      this.nalLengthBuffer = new ParsableByteArray(4);
      this.containerStack = new Stack<>();
   }

   @Override
   public final int read(ExtractorInput input, PositionHolder positionHolder) throws IOException, InterruptedException {
      while(true) {
         switch(this.parserState) {
         case 0:
            if (this.atomHeaderBytesRead == 0) {
               if (!input.readFully(this.atomHeader.data, 0, 8, true)) {
                  return -1;
               }

               this.atomHeaderBytesRead = 8;
               this.atomHeader.setPosition(0);
               this.atomSize = this.atomHeader.readUnsignedIntToLong();
               this.atomType = this.atomHeader.readInt();
            }

            // A size field of 1 means the real size is the 64-bit value in the next 8 bytes, which
            // makes the header 16 bytes long.
            if (this.atomSize == 1L) {
               input.readFully(this.atomHeader.data, 8, 8, false);
               this.atomHeaderBytesRead += 8;
               this.atomSize = this.atomHeader.readLong();
            }

            // An atom must be at least as large as its own header; this check also rejects a size
            // field of 0.
            Assertions.checkArgument(this.atomSize >= (long)this.atomHeaderBytesRead);

            // These six types are containers: their children are parsed in place rather than read
            // as one payload.
            if (this.atomType != BaseFrame.MOOV && this.atomType != BaseFrame.TRAK && this.atomType != BaseFrame.MDIA && this.atomType != BaseFrame.MINF && this.atomType != BaseFrame.STBL && this.atomType != BaseFrame.UDTA) {
               // Leaf types in this list are buffered whole, header included, for later parsing.
               // Any other atom gets a null atomData and is skipped in state 1.
               if (this.atomType != BaseFrame.ATOM_01 && this.atomType != BaseFrame.MVHD && this.atomType != BaseFrame.ATOM_02 && this.atomType != BaseFrame.ATOM_03 && this.atomType != BaseFrame.ATOM_04 && this.atomType != BaseFrame.ATOM_05 && this.atomType != BaseFrame.ATOM_06 && this.atomType != BaseFrame.ATOM_07 && this.atomType != BaseFrame.ATOM_08 && this.atomType != BaseFrame.ATOM_09 && this.atomType != BaseFrame.ATOM_10 && this.atomType != BaseFrame.ATOM_11 && this.atomType != BaseFrame.ATOM_12 && this.atomType != BaseFrame.ATOM_13 && this.atomType != BaseFrame.FTYP && this.atomType != BaseFrame.META) {
                  this.atomData = null;
               } else {
                  // A buffered atom must use the 8-byte header and must fit in an int-sized array.
                  Assertions.checkArgument(this.atomHeaderBytesRead == 8);
                  Assertions.checkArgument(this.atomSize <= 2147483647L);
                  this.atomData = new ParsableByteArray((int)this.atomSize);
                  System.arraycopy(this.atomHeader.data, 0, this.atomData.data, 0, 8);
               }

               this.parserState = 1;
            } else {
               // Example: a container at position 100 with size 500 has had its 8-byte header
               // read. The input is now at 108, so endPosition is 108 + 500 - 8 = 600.
               long endPosition = input.getPosition() + this.atomSize - (long)this.atomHeaderBytesRead;
               this.containerStack.add(new ContainerAtom(this.atomType, endPosition));
               // An empty container, whose size equals its header, is closed at once because no
               // child will ever reach its end.
               if (this.atomSize == (long)this.atomHeaderBytesRead) {
                  this.processContainerEnd(endPosition);
               } else {
                  this.resetState();
               }
            }
            break;
         case 1:
            long atomRemainingBytes = this.atomSize - (long)this.atomHeaderBytesRead;
            long endPosition = input.getPosition() + atomRemainingBytes;
            boolean seekRequired = false;
            if (this.atomData != null) {
               input.readFully(this.atomData.data, this.atomHeaderBytesRead, (int)atomRemainingBytes, false);
               if (this.atomType == BaseFrame.FTYP) {
                  ParsableByteArray atomData = this.atomData;
                  // Offset 8 skips the atom header. The first int is the major brand; then 4 bytes
                  // are skipped before the compatible brands, which fill the rest of the atom, are
                  // scanned.
                  atomData.setPosition(8);
                  boolean isQuickTime = false;
                  if (atomData.readInt() != QT_BRAND) {
                     atomData.skipBytes(4);

                     while(atomData.bytesLeft() > 0) {
                        if (atomData.readInt() == QT_BRAND) {
                           isQuickTime = true;
                           break;
                        }
                     }
                  } else {
                     isQuickTime = true;
                  }

                  this.isQuickTime = isQuickTime;
               } else if (!this.containerStack.isEmpty()) {
                  this.containerStack.peek().addLeaf(new PayloadTask(this.atomType, atomData));
               }
            } else {
               // A payload of 262,144 bytes or more is skipped by asking the caller to reposition
               // the input, rather than by reading through it.
               if (atomRemainingBytes >= 262144L) {
                  positionHolder.position = input.getPosition() + atomRemainingBytes;
                  seekRequired = true;
               } else {
                  input.skipFully((int)atomRemainingBytes, false);
               }
            }

            // This runs even when the payload is skipped by repositioning, so containers ending
            // with this atom close first. If that completed the movie atom, parserState is now 2,
            // and the loop goes straight to sample copying instead of returning 1.
            this.processContainerEnd(endPosition);
            if (seekRequired && this.parserState != 2) {
               return 1;
            }
            break;
         default:
            long position;
            SeekIndex seekIndex;
            int trackSampleIndex;
            int size;
            TrackBundle trackSampleTable;
            long offset;
            int trackIndex;
            long timestamp;
            // Picks the track whose next unread sample has the lowest file offset, so interleaved
            // tracks are read in file order.
            position = Long.MAX_VALUE;
            trackIndex = -1;
            for(int i = 0; i < this.tracks.length; ++i) {
               trackSampleTable = this.tracks[i];
               trackSampleIndex = trackSampleTable.sampleIndex;
               seekIndex = trackSampleTable.seekIndex;
               if (trackSampleIndex != seekIndex.sampleCount) {
                  offset = seekIndex.offsets[trackSampleIndex];
                  if (offset < position) {
                     position = offset;
                     trackIndex = i;
                  }
               }
            }

            if (trackIndex == -1) {
               return -1;
            }

            trackSampleTable = this.tracks[trackIndex];
            trackSampleIndex = trackSampleTable.sampleIndex;
            seekIndex = trackSampleTable.seekIndex;
            offset = seekIndex.offsets[trackSampleIndex];
            size = seekIndex.sizes[trackSampleIndex];
            // When sampleHeaderType is 1, each sample begins with 8 bytes that are not passed on,
            // so the offset and size move past them.
            if (trackSampleTable.track.sampleHeaderType == 1) {
               offset += 8L;
               size -= 8;
            }

            TrackOutput trackOutput = trackSampleTable.output;
            // Distance to skip to reach the sample, with sampleBytesRead added for bytes of this
            // sample already copied. A target that is behind the input or 262,144 bytes or more
            // ahead is reached by returning 1 with the sample's offset.
            position = offset - input.getPosition() + (long)this.sampleBytesRead;
            if (position < 0L || position >= 262144L) {
               positionHolder.position = offset;
               return 1;
            }

            input.skipFully((int)position, false);
            int nalLengthSize = trackSampleTable.track.nalLengthSize;
            if (nalLengthSize != 0) {
               // Each length-prefixed NAL unit is written out with a 4-byte start code instead of its length field.
               byte[] nalLengthData = this.nalLengthBuffer.data;
               nalLengthData[0] = 0;
               nalLengthData[1] = 0;
               nalLengthData[2] = 0;
               // Right-aligns a length field shorter than 4 bytes in the 4-byte buffer, whose
               // upper bytes were zeroed above, so it is read as a 4-byte value.
               int nalLengthOffset = 4 - nalLengthSize;

               while(this.sampleBytesRead < size) {
                  if (this.sampleRemaining == 0) {
                     input.readFully(this.nalLengthBuffer.data, nalLengthOffset, nalLengthSize, false);
                     this.nalLengthBuffer.setPosition(0);
                     this.sampleRemaining = this.nalLengthBuffer.readLengthInt();
                     Assertions.checkArgument(this.sampleRemaining >= 0);
                     this.nalStartCode.setPosition(0);
                     trackOutput.appendData(this.nalStartCode, 4);
                     this.sampleBytesRead += 4;
                     // Each start code is 4 bytes but replaces a field of nalLengthSize bytes, so
                     // the emitted sample grows by the difference. For example, with 2-byte
                     // lengths, each NAL unit adds 2 to size.
                     size += nalLengthOffset;
                  } else {
                     // sampleData can write fewer bytes than asked; the loop keeps copying the
                     // same NAL unit until sampleRemaining reaches 0.
                     int bytesWritten = trackOutput.sampleData(input, this.sampleRemaining, false);
                     this.sampleBytesRead += bytesWritten;
                     this.sampleRemaining -= bytesWritten;
                  }
               }
            } else {
               while(this.sampleBytesRead < size) {
                  int bytesWritten = trackOutput.sampleData(input, size - this.sampleBytesRead, false);
                  this.sampleBytesRead += bytesWritten;
                  this.sampleRemaining -= bytesWritten;
               }
            }

            timestamp = seekIndex.timestamps[trackSampleIndex];
            trackOutput.writeSampleMetadata(timestamp, seekIndex.flags[trackSampleIndex], size, 0, null);
            trackSampleTable.sampleIndex++;
            this.sampleBytesRead = 0;
            this.sampleRemaining = 0;
            return 0;
         }
      }
   }

   @Override
   public final boolean sniff(ExtractorInput input) throws IOException, InterruptedException {
      return FileTypeSniffer.sniff(input);
   }

   @Override
   public final void init(ExtractorOutput output) {
      this.trackOutput = output;
   }

   /**
    * Clears per-atom and per-sample progress. Position 0 restarts atom parsing from the start. Any
    * other position keeps the parsed tracks and points each one at its sample at or before timeUs,
    * or at the first one after it when none comes before.
    */
   @Override
   public final void seek(long position, long timeUs) {
      this.containerStack.clear();
      this.atomHeaderBytesRead = 0;
      this.sampleBytesRead = 0;
      this.sampleRemaining = 0;
      if (position == 0L) {
         this.resetState();
      } else if (this.tracks != null) {
         TrackBundle[] tracks = this.tracks;
         int trackCount = tracks.length;

         for(int trackIndex = 0; trackIndex < trackCount; ++trackIndex) {
            TrackBundle track = tracks[trackIndex];
            SeekIndex seekIndex = track.seekIndex;
            int seekIndexSampleIndex = seekIndex.findFloorIndex(timeUs);
            if (seekIndexSampleIndex == -1) {
               seekIndexSampleIndex = seekIndex.findCeilIndex(timeUs);
            }

            track.sampleIndex = seekIndexSampleIndex;
         }
      }

   }

   @Override
   public final long getDurationUs() {
      return this.durationUs;
   }

   @Override
   public final boolean isSeekable() {
      return true;
   }

   @Override
   public final long getSeekPosition(long timeUs) {
      long position = Long.MAX_VALUE;
      TrackBundle[] tracks = this.tracks;
      int trackCount = tracks.length;

      for(int trackIndex = 0; trackIndex < trackCount; ++trackIndex) {
         TrackBundle track = tracks[trackIndex];
         SeekIndex seekIndex = track.seekIndex;
         int seekIndexSampleIndex = seekIndex.findFloorIndex(timeUs);
         if (seekIndexSampleIndex == -1) {
            seekIndexSampleIndex = seekIndex.findCeilIndex(timeUs);
         }

         long offset = seekIndex.offsets[seekIndexSampleIndex];
         if (offset < position) {
            position = offset;
         }
      }

      return position;
   }

   private final void resetState() {
      this.parserState = 0;
      this.atomHeaderBytesRead = 0;
   }

   /**
    * Closes every open container ending at endPosition. Nested containers can share an end, so the
    * loop keeps popping until the top container ends elsewhere. A closed container other than the
    * movie atom becomes a child of its parent. Unless the movie atom was handled, parsing returns
    * to state 0 for the next header.
    */
   private final void processContainerEnd(long endPosition) throws zzasz {
      while(!this.containerStack.isEmpty() && this.containerStack.peek().endPosition == endPosition) {
         ContainerAtom containerAtomToCurrentTrack = this.containerStack.pop();
         if (containerAtomToCurrentTrack.type == BaseFrame.MOOV) {
            List tracks = new ArrayList();
            long earliestSampleOffset = Long.MAX_VALUE;
            // Gapless data and metadata come from the movie atom's META leaf. The holder is also
            // passed to parseSampleIndex for every track.
            GaplessInfoHolder gaplessInfoHolder = new GaplessInfoHolder();
            PayloadTask udta = containerAtomToCurrentTrack.getLeaf(BaseFrame.META);
            zzaxh udtaMetadata = null;
            if (udta != null) {
               udtaMetadata = AtomParsers.parseMetadata(udta, this.isQuickTime);
               if (udtaMetadata != null) {
                  gaplessInfoHolder.setMetadata(udtaMetadata);
               }
            }

            long durationUs = -9223372036854775807L;

            // i indexes the movie atom's child containers, so the id passed to trackOutput.track
            // is that position and can skip numbers when children are not kept as tracks.
            for(int i = 0; i < containerAtomToCurrentTrack.children.size(); ++i) {
               ContainerAtom atom = (ContainerAtom) containerAtomToCurrentTrack.children.get(i);
               if (atom.type == BaseFrame.TRAK) {
                  PayloadTask mvhd = containerAtomToCurrentTrack.getLeaf(BaseFrame.MVHD);
                  Mp4Track mp4Track = AtomParsers.parseTrack(atom, mvhd, -9223372036854775807L, null, this.isQuickTime);
                  if (mp4Track != null) {
                     ContainerAtom stblAtom = atom.getContainer(BaseFrame.MDIA).getContainer(BaseFrame.MINF).getContainer(BaseFrame.STBL);
                     SeekIndex seekIndex = AtomParsers.parseSampleIndex(mp4Track, stblAtom, gaplessInfoHolder);
                     if (seekIndex.sampleCount != 0) {
                        TrackBundle trackBundle = new TrackBundle(mp4Track, seekIndex, this.trackOutput.track(i, mp4Track.type));
                        zzasw format = mp4Track.sampleDescriptions.createFormat(seekIndex.maximumSize + 30);
                        if (mp4Track.type == 1) {
                           if (gaplessInfoHolder.hasGaplessInfo()) {
                              format = format.¥(gaplessInfoHolder.encoderDelay, gaplessInfoHolder.encoderPadding);
                           }

                           if (udtaMetadata != null) {
                              format = format.µ(udtaMetadata);
                           }
                        }

                        trackBundle.output.format(format);
                        // Duration is that of the longest kept track; it stays at the sentinel
                        // when no track has samples.
                        durationUs = Math.max(durationUs, mp4Track.durationUs);
                        tracks.add(trackBundle);
                        long firstSampleOffset = seekIndex.offsets[0];
                        if (firstSampleOffset < earliestSampleOffset) {
                           earliestSampleOffset = firstSampleOffset;
                        }
                     }
                  }
               }
            }

            this.durationUs = durationUs;
            this.tracks = (TrackBundle[]) tracks.toArray(new TrackBundle[tracks.size()]);
            this.trackOutput.endTracks();
            this.trackOutput.setSeekMap(this);
            // After this, atom parsing stops, and later parts of the file are reached only through
            // sample offsets.
            this.containerStack.clear();
            this.parserState = 2;
         } else if (!this.containerStack.isEmpty()) {
            this.containerStack.peek().addChild(containerAtomToCurrentTrack);
         }
      }

      if (this.parserState != 2) {
         this.resetState();
      }

   }
}
