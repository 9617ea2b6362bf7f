/*
 * Shows a full-height bottom sheet when the user leaves the app, holding a native ad for the
 * "exit" position and an exit control. The static show method finds a FragmentActivity for the
 * context and records the new fragment in a weak static reference. isShowing and dismissInstance
 * read that reference, and onDestroyView clears it. onCreateView picks the ad container from the
 * exit ad config, wires the exit button, the back key and the root tap, and asks MercNativeAdapter
 * to fill the container through a weakly held listener. Leaving by the exit button or the back key
 * may pause playback, then reports an analytics event, dismisses the sheet, moves the task to the
 * background and requests a new exit ad.
 */
package com.music.player.feature.ads.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.music.player.ads.config.AdConfigManager;
import com.music.player.ads.config.AdConfig;
import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.feature.ads.adview.AdView;
import com.music.v4.gui.base.BaseBottomSheetDialogFragment;

import java.lang.ref.WeakReference;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.AdViewEvents;
import app.core.AnalyticsEvent;
import app.core.AppLog;
import app.core.ComponentProvider2;
import app.core.MercNativeAdapter;
import app.core.PermissionHelper;
import app.core.DisplayUtil;

public class ExitInterstitialPopupFragment extends BaseBottomSheetDialogFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in a field because the DialogFragment creates the dialog before onCreateView, which
        // sets its key listener, and onStart reads it later.
        dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    /**
     * When the ad closes, its layout is hidden and a close control in the remaining view is bound
     * to leave the app.
     */
    private AdView.AdViewListener adListener = new AdView.AdViewListener() {

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdClosed() {
            adLayout.setVisibility(View.GONE);
            bindCloseButton();
        }

        @Override
        public void onAdClicked() {
            AdView.AdViewListener.super.onAdClicked();
        }

        @Override
        public void onAdOpened() {
            AdView.AdViewListener.super.onAdOpened();
        }

        @Override
        public void onAdImpression() {
            AdView.AdViewListener.super.onAdImpression();
        }

        @Override
        public void onAdDismissed() {
            AdView.AdViewListener.super.onAdDismissed();
        }
    };

    private ViewGroup adContainer;
    private View adLayout;
    private View exitButton;
    private Dialog dialog;
    private BottomSheetBehavior behavior;
    private View rootView;

    /**
     * Weak, so the static field does not keep a dismissed fragment reachable. A non-null reference
     * with a live referent means a popup exists.
     */
    private static WeakReference<ExitInterstitialPopupFragment> instance;

    /**
     * Implemented by the component that ComponentProvider2 returns for the attached context, and
     * onAttach casts to it.
     */
    public interface Injector {
        void inject(ExitInterstitialPopupFragment fragment);
    }


    /**
     * Uses dismissAllowingStateLoss so it still works after the activity has saved its state.
     */
    public static void dismissInstance() {
        WeakReference<ExitInterstitialPopupFragment> instance = ExitInterstitialPopupFragment.instance;
        ExitInterstitialPopupFragment fragment = instance == null ? null : instance.get();
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Returns true when a popup already exists or a new one was committed. Returns false when no
     * usable activity is found or the commit throws.
     */
    public static boolean show(Context context) {
        if (isShowing()) {
            return true;
        }

        FragmentActivity activity = null;

        // Only one wrapper level is unwrapped, so a FragmentActivity nested two ContextWrappers
        // deep is not found.
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof FragmentActivity) {
                activity = (FragmentActivity) baseContext;
            }
        }

        if (activity instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            if (!activity.isFinishing() && !manager.isDestroyed()) {
                FragmentTransaction transaction = manager.beginTransaction();
                ExitInterstitialPopupFragment fragment = new ExitInterstitialPopupFragment();
                // Recorded before show so that isShowing is already true if show is called again,
                // and cleared if the commit fails.
                instance = new WeakReference<>(fragment);
                try {
                    fragment.show(transaction, "exit_interstitial_popup");
                } catch (IllegalStateException e) {
                    instance = null;
                    AppLog.reportCaught(e);
                    return false;
                }
                return true;
            }
        }

        return false;
    }

    public static boolean isShowing() {
        WeakReference<ExitInterstitialPopupFragment> instance = ExitInterstitialPopupFragment.instance;
        return instance != null && instance.get() != null;
    }

    /**
     * Injects dependencies right after attach. The cast throws ClassCastException if the provided
     * component is not an Injector.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((Injector) ComponentProvider2.provide(context)).inject(this);
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.et, container);
        adLayout = rootView.findViewById(R.id.by);
        exitButton = rootView.findViewById(R.id.gv);
        adContainer = setupAdContainer();
        exitButton.setOnClickListener(view -> onExitClick(view));
        // Consumes the back key and leaves the app with exit type 2 instead of just closing the
        // sheet.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    exitApp(2);
                    return true;
                }
                return false;
            }
        });

        // A tap on the root that no child handles closes only the sheet and reports type 3.
        rootView.setOnClickListener(view -> onDismissClick(view));
        loadAd();
        return rootView;
    }


    /**
     * Ad type 4 in the exit config selects the xo container and shows the exit button. Any other
     * type, or no config, uses the bw container.
     */
    private ViewGroup setupAdContainer() {
        AdConfig adConfig = AdConfigManager.getInstance().getAdConfigByAdPos("exit");
        ViewGroup adContainer;
        if (adConfig != null && adConfig.getAdType() == 4) {
            adContainer = rootView.findViewById(R.id.xo);
            exitButton.setVisibility(View.VISIBLE);
        } else {
            adContainer = rootView.findViewById(R.id.bw);
        }
        adContainer.setVisibility(View.VISIBLE);
        return adContainer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearAdContainer();
        // Cleared here so isShowing reports false and a later show can create a new popup.
        instance = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        View v = getView();
        if (v != null) {
            View parent = (View) v.getParent();
            if (parent != null) {
                // Clears the sheet's default background behind the layout.
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        // Stretches the sheet to full height, sets the peek height to the screen height and opens
        // it expanded. With hiding disabled, a drag cannot dismiss it.
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(DisplayUtil.getScreenHeight(requireActivity()));
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setHideable(false);
        }
    }

    private void onExitClick(View view) {
        // Exit type 1: the exit or close button.
        exitApp(1);
    }

    private void onDismissClick(View view) {
        dialog.dismiss();
        reportExit(3);
    }

    private void loadAd() {
        // showAdView returns null when no ad view is shown, and in that case the ad layout stays
        // hidden.
        View view = MercNativeAdapter.INSTANCE.showAdView(adContainer, "exit", null, new WeakAdListener(adListener), 0);
        adLayout.setVisibility(view == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Example: with no overlay permission, playback connected and playing, and a video as the
     * current media, playback is paused before leaving. In every other case playback continues.
     */
    private void exitApp(int type) {
        if (!PermissionHelper.hasOverlayPermission(getActivity())) {
            if (isExitAdAllowed() && isExitAdReady()) {
                PlaybackProvider.pause();
            }
        }

        reportExit(type);
        dismissAllowingStateLoss();
        Activity activity = getActivity();
        if (activity != null) {
            try {
                MercNativeAdapter.INSTANCE.reportEvent(requireContext(), adContainer, "exit");
                // Sends the app to the background. If this throws, the home screen is launched
                // instead and the exception is reported.
                activity.moveTaskToBack(true);
            } catch (Exception e) {
                goHome();
                AppLog.reportCaught(e);
            }
        }

        // Requests a new ad for the exit position after leaving.
        MercNativeAdapter.INSTANCE.loadAd(requireContext().getApplicationContext(), "exit");
    }

    private void goHome() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }

    /**
     * True only when playback is connected and the current media is a video file.
     */
    private boolean isExitAdReady() {
        boolean connected = PlaybackProvider.isConnected();
        if (!connected || PlaybackProvider.getCurrentMedia() == null) {
            return false;
        }

        return PlaybackProvider.getCurrentMedia().isVideoFile();
    }

    /**
     * True only when playback is connected and playing.
     */
    private boolean isExitAdAllowed() {
        boolean connected = PlaybackProvider.isConnected();
        if (!connected) {
            return false;
        }

        return PlaybackProvider.isPlaying();
    }

    private void clearAdContainer() {
        adContainer.removeAllViews();
    }

    private void reportExit(int type) {
        // Sends an "ad" analytics event for position exit with the exit type: 1 for the button, 2
        // for the back key, 3 for a tap that closes the sheet.
        new AnalyticsEvent().setEventName("ad").addProperty("ad_pos", "exit").putParam("type", type).send();
    }

    /**
     * Forwards ad callbacks to a weakly held listener, so holding this wrapper does not keep the
     * listener, or this fragment through it, reachable. Once the listener is collected, callbacks
     * are dropped.
     */
    private static class WeakAdListener implements AdView.AdViewListener {

        private WeakReference<AdView.AdViewListener> listener;

        WeakAdListener(AdView.AdViewListener listener) {
            this.listener = new WeakReference<>(listener);
        }

        @Override
        public void onAdClicked() {
            AdView.AdViewListener l = listener.get();
            if (l != null) {
                l.onAdClicked();
            }
        }

        @Override
        public void onAdOpened() {
            AdView.AdViewListener l = listener.get();
            if (l != null) {
                l.onAdOpened();
            }
        }

        @Override
        public void onAdLoaded() {
            AdView.AdViewListener l = listener.get();
            if (l != null) {
                l.onAdLoaded();
            }
        }

        @Override
        public void onAdImpression() {
            AdView.AdViewListener l = listener.get();
            if (l != null) {
                l.onAdImpression();
            }
        }

        @Override
        public void onAdClosed() {
            AdView.AdViewListener l = listener.get();
            if (l != null) {
                l.onAdClosed();
            }
        }

        @Override
        public void onAdDismissed() {
            // Not forwarded; runs the interface's default onAdDismissed instead.
            AdView.AdViewListener.super.onAdDismissed();
        }
    }

    /**
     * Runs after the ad closes and does nothing unless the view and its za title exist. If a gw
     * close button is present, it leaves the app like the exit button and the exit button is
     * hidden. Without it, the exit button is shown.
     */
    private void bindCloseButton() {
        if (getView() == null) {
            return;
        }

        TextView title = getView().findViewById(R.id.za);
        if (title == null) {
            return;
        }

        View closeButton = getView().findViewById(R.id.gw);
        if (closeButton != null) {
            closeButton.setOnClickListener(view -> onExitClick(view));
        }
        if (exitButton != null) {
            exitButton.setVisibility(closeButton == null ? View.VISIBLE : View.GONE);
        }
    }
}
