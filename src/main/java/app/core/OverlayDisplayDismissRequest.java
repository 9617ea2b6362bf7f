/*
 * Immutable pair of a session token and an app id, either of which may be null, with value-based
 * equality. Equality and hashing use both fields. equals accepts any OverlayDisplayRequest and
 * compares it through its getters.
 */
package app.core;

import androidx.annotation.Nullable;

final class OverlayDisplayDismissRequest extends OverlayDisplayRequest {
    private final String sessionToken;
    private final String appId;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Comparing through the getters lets any OverlayDisplayRequest with an equal token and app
        // id count as equal, not only this subclass.
        if (obj instanceof OverlayDisplayRequest) {
            OverlayDisplayRequest other = (OverlayDisplayRequest) obj;
            if (sessionToken == null ? other.getSessionToken() == null : sessionToken.equals(other.getSessionToken())) {
                return appId == null ? other.getAppId() == null : appId.equals(other.getAppId());
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines both fields by xor and multiplication by 1000003, counting null as 0, so equal
        // pairs always hash the same; int overflow simply wraps.
        int hash = 1000003;
        hash = (hash ^ (sessionToken == null ? 0 : sessionToken.hashCode())) * 1000003;
        return hash ^ (appId == null ? 0 : appId.hashCode());
    }

    @Override
    public final String toString() {
        String content = "OverlayDisplayDismissRequest{sessionToken=" + sessionToken + ", appId=" + appId + "}";
        return content;
    }

    @Override
    @Nullable
    public final String getAppId() {
        return appId;
    }

    @Override
    @Nullable
    public final String getSessionToken() {
        return sessionToken;
    }

    /**
     * The marker parameter only sets this constructor's signature apart; it is not stored.
     */
    OverlayDisplayDismissRequest(String sessionToken, String appId, ConstructorMarker constructorMarker) {
        this.sessionToken = sessionToken;
        this.appId = appId;
    }
}
