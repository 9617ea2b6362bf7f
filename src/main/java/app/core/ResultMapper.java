/*
 * Maps an ad load response into the owner's stored result: it wraps the input in an AdLoadResult2
 * with a ResultSource, stores that on the owner, and returns the owner's result.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcbc;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class ResultMapper implements Transformer3 {
    final ResultOwner owner;

    @Override
    @NullableDecl
    public final Object apply(@NullableDecl Object obj) {
        zzcbc ch = (zzcbc) obj;
        ResultOwner.setLoadResult(owner, new AdLoadResult2(ch, new ResultSource(ch.Ò), null));
        return ResultOwner.getResult(owner);
    }

    ResultMapper(ResultOwner adCallback) {
        this.owner = adCallback;
    }
}
