/*
 * Adds the stored query info to a Bundle under the key query_info. A null or empty string leaves
 * the bundle unchanged. The argument is cast to Bundle before that check, so a non-Bundle fails
 * even when the string is empty.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public final class QueryInfoPopulator implements JsonModifier {
    @Nullable
    private final String queryInfo;

    public QueryInfoPopulator(@Nullable String queryInfo) {
        this.queryInfo = queryInfo;
    }

    @Override
    public final void modify(Object obj) {
        Bundle bundle = (Bundle) obj;
        if (TextUtils.isEmpty(queryInfo)) {
            return;
        }
        bundle.putString("query_info", queryInfo);
    }
}
