/*
 * Picks the first extractor that recognises a stream and keeps it for later calls. Candidates are
 * tried in array order with sniff. The input's peek position is reset after each one, so every
 * candidate sees the same starting bytes. The chosen extractor is initialised with the output
 * once, when it is first selected. release clears the choice so the next selectExtractor call
 * sniffs again.
 */
package app.core;

import android.net.Uri;

import com.google.android.gms.internal.ads.zzayu;

import java.io.EOFException;
import java.io.IOException;

final class ExtractorSelector {
    /**
     * Extractor chosen by the last successful selection, or null before selection and after
     * release.
     */
    private Extractor extractor;
    private final Extractor[] extractors;
    private final ExtractorOutput output;

    public final Extractor selectExtractor(ExtractorInput extractorInput, Uri uri) throws IOException, InterruptedException {
        Extractor extractor = this.extractor;
        // Returns the earlier choice without sniffing again or calling init a second time.
        if (extractor != null) {
            return extractor;
        }
        Extractor[] extractorArr = this.extractors;
        int length = extractorArr.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            Extractor candidate = extractorArr[i];
            try {
                if (candidate.sniff(extractorInput)) {
                    this.extractor = candidate;
                    break;
                }
            } catch (EOFException unused) {
            } finally {
                // Runs whether sniff matched, failed or threw, so later candidates and the chosen
                // extractor start from an unpeeked input.
                extractorInput.resetPeekPosition();
            }
            i++;
        }
        Extractor selected = this.extractor;
        if (selected == null) {
            // The message lists every candidate so the failure shows which extractors were tried.
            throw new zzayu("None of the available extractors (" + Util.arrayToString(this.extractors) + ") could read the stream.", uri);
        }
        selected.init(this.output);
        return this.extractor;
    }

    public ExtractorSelector(Extractor[] extractorArr, ExtractorOutput extractorOutput) {
        this.extractors = extractorArr;
        this.output = extractorOutput;
    }

    public final void release() {
        if (this.extractor != null) {
            this.extractor = null;
        }
    }
}
