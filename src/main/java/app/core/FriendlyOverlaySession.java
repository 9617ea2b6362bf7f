/*
 * Tracks one ad's viewability session. The constructor picks a SessionTracker from the ad type,
 * initializes it and registers the session and the tracker id with shared singletons. start runs
 * once and sets the tracker's volume before init; updateAdView rebinds the ad view and takes it
 * from other sessions; finish runs once and undoes the registrations. After finish, views and
 * obstructions are ignored and the tracker is null.
 */
package app.core;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfku;
import com.google.android.gms.internal.ads.zzfkx;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

public final class FriendlyOverlaySession extends SessionBase {
    private static final Pattern LETTERS_AND_SPACES = Pattern.compile("^[a-zA-Z0-9 ]+$");
    private final AdSessionContext adSessionContext;
    private final AdSession2 adSession;
    private boolean finished;
    /**
     * Obstructions added through addObstruction, at most one per view, emptied by finish.
     */
    private final List friendlyObstructions;
    private final String id;
    private SessionTracker sessionTracker;
    private boolean started;
    private ViewReference viewRef;

    FriendlyOverlaySession(AdSessionContext adSessionContext, AdSession2 adSession) {
        this.friendlyObstructions = new ArrayList();
        this.started = false;
        this.finished = false;
        this.adSessionContext = adSessionContext;
        this.adSession = adSession;
        this.id = UUID.randomUUID().toString();
        setViewRef(null);
        // HTML and JAVASCRIPT ads track their content through SecureWebView; every other type uses
        // NativeSessionAgent with the ad's tags.
        if (adSession.getType() == zzfku.HTML || adSession.getType() == zzfku.JAVASCRIPT) {
            this.sessionTracker = new SecureWebView(adSession.getContent());
        } else {
            this.sessionTracker = new NativeSessionAgent(adSession.getTags(), null);
        }
        this.sessionTracker.initialize();
        // Registration follows initialize, and the viewability entry is keyed by the tracker's id,
        // which finish uses to unregister.
        SessionRegistry.getInstance().addSession(this);
        ViewabilityTracker.getInstance().register(this.sessionTracker.getId(), this.adSessionContext.getOwner());
    }

    @Override
    public final void addObstruction(View view, zzfkx obstructionType, @Nullable String detailedReason) {
        boolean found;
        if (this.finished) {
            return;
        }
        // The pattern is tested against the literal "Ad overlay", which matches, so the throw
        // below is not reached and each obstruction is stored with that reason; detailedReason is
        // not read.
        if (LETTERS_AND_SPACES.matcher("Ad overlay").matches()) {
            String reason = "Ad overlay";
            // Duplicates are found by identity of the referenced view, so a second add for the
            // same view does nothing.
            Iterator listIterator = this.friendlyObstructions.iterator();
            while (true) {
                if (!listIterator.hasNext()) {
                    found = false;
                    break;
                } else if (((FriendlyObstruction) listIterator.next()).getViewReference().get() == view) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                FriendlyObstruction friendlyObstruction = new FriendlyObstruction(view, obstructionType, reason);
                this.friendlyObstructions.add(friendlyObstruction);
                return;
            }
            return;
        }
        throw new IllegalArgumentException("FriendlyObstruction has detailed reason that contains characters not in [a-z][A-Z][0-9] or space");
    }

    @Override
    public final void finish() {
        if (this.finished) {
            return;
        }
        // Obstructions and the view are dropped first; unregistering needs the tracker's id, so it
        // comes before the tracker is finished and nulled.
        this.viewRef.clear();
        if (!this.finished) {
            this.friendlyObstructions.clear();
        }
        this.finished = true;
        ViewabilityTracker.getInstance().unregister(this.sessionTracker.getId());
        SessionRegistry.getInstance().removeSession(this);
        this.sessionTracker.finish();
        this.sessionTracker = null;
    }

    @Override
    public final void updateAdView(View view) {
        // Identity check, so passing the current view again skips the refresh.
        if (this.finished || getAdView() == view) {
            return;
        }
        setViewRef(view);
        this.sessionTracker.refresh();
        Collection<FriendlyOverlaySession> sessions = SessionRegistry.getInstance().getSessions();
        if (sessions == null || sessions.isEmpty()) {
            return;
        }
        // Any other session still bound to this view loses it.
        for (FriendlyOverlaySession friendlyOverlaySession : sessions) {
            if (friendlyOverlaySession != this && friendlyOverlaySession.getAdView() == view) {
                friendlyOverlaySession.viewRef.clear();
            }
        }
    }

    @Override
    public final void start() {
        if (this.started) {
            return;
        }
        this.started = true;
        SessionRegistry.getInstance().notifyStart(this);
        // Volume is read only here at start and set before init.
        float volume = AudioVolumeManager.getInstance().getVolume();
        this.sessionTracker.setVolume(volume);
        this.sessionTracker.init(this, this.adSession);
    }

    private final void setViewRef(View view) {
        this.viewRef = new ViewReference(view);
    }

    public final View getAdView() {
        return (View) this.viewRef.get();
    }

    public final SessionTracker getSessionTracker() {
        return this.sessionTracker;
    }

    public final String getSessionId() {
        return this.id;
    }

    /**
     * Returns the live list, so callers see later additions and the clear in finish.
     */
    public final List getOverlays() {
        return this.friendlyObstructions;
    }

    /**
     * False before start and after finish.
     */
    public final boolean isActive() {
        return this.started && !this.finished;
    }
}
