/*
 * Narrows StateListener to Play Core InstallState updates, giving install-state callbacks their
 * own named type.
 */
package app.core;

import com.google.android.play.core.install.InstallState;

public interface InstallStateListener extends StateListener<InstallState> {}
