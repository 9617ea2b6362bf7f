/*
 * Builds an equalizer screen with one vertical bar per band, a row of preset tabs, a reverb
 * picker, and seek bars for bass boost and virtualizer, all reading and writing settings held by
 * AudioEffectsManager. onCreateView reads the band count and stored equalizer state, then wires
 * bars, tabs, reverb, bass and virtualizer in that order, and the options menu adds a master
 * on/off switch. Each control that changes an effect first calls enableEffect, which switches
 * effects on and asks the view model which of them failed; a failure shows a snackbar and blocks
 * the rest of that gesture. Tabs and band bars share equalizerState, mutate it and save it after
 * each change, while pendingAdjustments makes the first bass and virtualizer change of each
 * created view get reported once.
 */
package com.music.player.gui.audio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.music.player.app.MusicPlayerApplication;
import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.gui.audio.viewmodels.EqualizerViewModel;
import com.music.player.gui.browser.MediaBrowserFragment;
import com.music.player.gui.dialogs.ListBottomSheetDialog;
import com.music.player.log.EqualizerLogger;
import com.music.player.module.base.widget.BlockSeekBar;
import com.music.player.module.base.widget.CapsuleWithSkinButton;
import com.music.player.module.base.widget.CenterPointSeekBar;
import com.music.player.module.base.widget.EqualizerBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.AudioEffectsManager;
import app.core.DeviceCapability;
import app.core.DisplayUtils;
import app.core.EqualizerBands;
import app.core.EqualizerBarListener;
import app.core.ThreadPools;
import app.core.SnackbarHelper;
import app.core.ThemeAttrUtils;

public class EqualizerFragment extends MediaBrowserFragment implements TabLayout.OnTabSelectedListener {

    /**
     * Parallel to PRESET_STRING_IDS: the lowercased device preset name found at index i here is
     * shown with the string at index i there, so both lists must keep the same order and length
     * (11 each).
     */
    private static final List<String> PRESET_NAMES = Arrays.asList(
            "custom", "normal", "dance", "flat", "hip hop", "heavy metal", "folk", "jazz", "pop", "rock", "classical"
    );
    private static final int[] PRESET_STRING_IDS = {
            R.string.es, R.string.wa, R.string.ez, R.string.ld, R.string.qg, R.string.q2, R.string.ll, R.string.qy,
            R.string.zz, R.string.a1u, R.string.d0
    };
    /**
     * Indexed by reverb preset position in setupReverbSpinner, so it needs at least as many
     * entries as getPresetLevels returns.
     */
    private static final int[] REVERB_STRING_IDS = {
            R.string.w9, R.string.a4a, R.string.te, R.string.r5,
            R.string.td, R.string.r4, R.string.y7
    };
    /**
     * Read once in onCreateView; bounds the bar loops in setupBars and updateBarValues.
     */
    private short bandCount;
    /**
     * Position 0 is always the custom entry with id -1, followed by device presets that have a
     * known name; list position equals tab position.
     */
    private List<PresetItem> presets;
    /**
     * True while the tab row is being filled, so the automatic selection of the first added tab
     * only refreshes the bars instead of applying and saving a preset.
     */
    private boolean firstSelection = true;
    private LinearLayout barContainer;
    private TabLayout tabLayout;
    private LinearLayout reverbButton;
    private TextView reverbText;
    private CenterPointSeekBar centerPointSeekBar;
    /**
     * Working copy of the stored equalizer settings; tabs and band bars change it and save it back
     * after every change.
     */
    private EqualizerBands equalizerState;
    private BlockSeekBar bassSeekBar;
    private BlockSeekBar virtualizerSeekBar;
    private EqualizerViewModel viewModel;
    private SwitchCompat effectSwitch;
    private String source;
    /**
     * Keys map to true until the matching first adjustment has been reported for this view.
     */
    private Map<String, Boolean> pendingAdjustments;

    /**
     * Effect flags: 1 equalizer, 2 reverb, 4 bass boost, 8 virtualizer; 0 means every effect currently in use.
     */
    private boolean enableEffect(View v, int effect) {
        // Zero asks for every effect whose stored settings are active. Example: reverb index 2,
        // bass strength above 0, virtualizer 0 gives 1|2|4 = 7; with reverb index 0 and nothing
        // else the result is just 1.
        if (effect == 0) {
            effect = AudioEffectsManager.PresetReverbSettings.getPresetIndex() != 0 ? 1 | 2 : 1;
            if (AudioEffectsManager.BassBoostSettings.getStrength() > 0) {
                effect |= 4;
            }
            if (AudioEffectsManager.VirtualizerSettings.getStrength() > 0) {
                effect |= 8;
            }
        }

        // Any positive flag set turns effects on globally before the view model checks them.
        if (effect > 0)
            AudioEffectsManager.setEnabled2(true);

        // The result holds the bits of the requested effects that failed; 0 means all of them
        // succeeded.
        int invalidFlags = viewModel.checkEqualizerState(effect);
        if (invalidFlags != 0) {
            Activity a = getActivity();
            if (a != null) {
                if (v != null) {
                    // The message lists every requested effect, not only the failed ones, each
                    // followed by ", ".
                    StringBuilder builder = new StringBuilder();
                    if ((effect & 1) != 0)
                        builder.append(a.getString(R.string.hd)).append(", ");
                    if ((effect & 2) != 0)
                        builder.append(a.getString(R.string.hh)).append(", ");
                    if ((effect & 4) != 0)
                        builder.append(a.getString(R.string.c1)).append(", ");
                    if ((effect & 8) != 0)
                        builder.append(a.getString(R.string.a9q)).append(", ");

                    // Removes the last comma; for flags 1|4 the text is "A, B, " and the comma at
                    // length - 2 goes.
                    if (builder.length() > 0) {
                        int index = builder.length() - 2;
                        builder.deleteCharAt(index);
                    }

                    SnackbarHelper.INSTANCE.make(v,
                            a.getString(R.string.bb, builder),
                            -1).show();
                }
            }
            SwitchCompat effectSwitch = this.effectSwitch;
            // Only a failed equalizer bit turns the master switch off; failures of the other
            // effects leave it as it is.
            if (effectSwitch != null && (invalidFlags & 1) != 0) {
                effectSwitch.setChecked(false);
            }
        }
        return invalidFlags == 0;
    }

    /**
     * Needs presets to hold at least the custom entry, which setupTabs adds only when a Context is
     * present.
     */
    private String currentPresetName() {
        // The entry is found by presetId; anything without a matching entry falls back to the
        // custom entry at position 0.
        if (equalizerState != null) {
            for (PresetItem item : presets) {
                if (item.presetId == equalizerState.getPreset()) return item.name;
            }
        }
        return presets.get(0).name;
    }

    @Override
    public String getTitle() {
        return getString(R.string.hd);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void setupBars(View root) {
        barContainer = root.findViewById(R.id.ln);
        // Magnitude in decibels of the lowest allowed band level (index 0 of getBandLevels),
        // passed to every bar as its range.
        int decibelRange = (int) Math.abs(AudioEffectsManager.EqualizerSettings.toDecibel(AudioEffectsManager.EqualizerSettings.getBandLevels()[0]));

        // Bars are added in band order so that child i of barContainer is the bar for band i,
        // which updateBarValues and the listeners depend on.
        for (short i = 0; i < bandCount; ++i) {
            EqualizerBar bar = new EqualizerBar(getActivity(),
                    AudioEffectsManager.EqualizerSettings.toHertz(AudioEffectsManager.EqualizerSettings.getBandFrequency(i)),
                    decibelRange);

            bar.setListener(new BandChangeListener(i));
            // Zero width with weight 1 gives every band bar an equal share of the row.
            bar.setLayoutParams(new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            bar.setGravity(Gravity.CENTER);

            barContainer.addView(bar);
        }
    }

    private void setupBassSeekBar() {
        int color = ThemeAttrUtils.getThemeColor(this.mActivity.getTheme(), com.android.crashx.R.attr.main_primary);
        this.bassSeekBar.setSelectedColor(color);
        // The stored strength is used as the starting position, so the bar reflects the current
        // setting.
        bassSeekBar.setProgressPercentage(AudioEffectsManager.BassBoostSettings.getStrength());

        bassSeekBar.setOnProgressChangeListener(new BlockSeekBar.OnProgressChangeListener() {
            // Set when enabling bass boost fails; it holds for the rest of the touch gesture and
            // is cleared when the next one starts.
            boolean skipped = false;

            @Override
            public void onStartTrackingTouch() {
                skipped = false;
            }

            @Override
            public void onProgressChanged() {
                if (skipped)
                    return;
                // Flag 4 asks only for bass boost; if it fails, later progress events of the same
                // drag are ignored.
                if (!enableEffect(getView(), 4)) {
                    // trying to enable any of insensitive effects has crushed.
                    // do not try to process next values.
                    skipped = true;
                    return;
                }
                if (effectSwitch != null)
                    effectSwitch.setChecked(true);

                // Logged scaled by 1000, so a progress of 0.42 is sent as 420.
                viewModel.logBassSetting((int) (1000 * bassSeekBar.getProgressPercentage()));
                AudioEffectsManager.BassBoostSettings.setStrength(bassSeekBar.getProgressPercentage());

                // Reported only for the first successful change since the view was created; the
                // flag is then cleared.
                if (Boolean.TRUE.equals(pendingAdjustments.get("bass_adjustment"))) {
                    boolean enabled = AudioEffectsManager.getInstance().isBassBoostEnabled();
                    EqualizerLogger.INSTANCE.reportReverb(
                            "bass_adjustment",
                            reverbText.getText().toString(),
                            currentPresetName(),
                            source,
                            enabled
                    );
                    pendingAdjustments.put("bass_adjustment", false);
                }
            }

            @Override
            public void onStopTrackingTouch() {
                // After a failed enable, the bar is put back to 0 when the finger lifts so it does
                // not show a strength that was never applied.
                if (skipped)
                    bassSeekBar.setProgressPercentage(0f);
            }
        });
    }

    private void setupTabs() {
        presets = new ArrayList<>();
        Context c = getContext();
        if (c != null) {
            // The custom entry gets id -1, which matches no device preset and is the id band edits
            // store.
            presets.add(new PresetItem((short) -1, c.getString(PRESET_STRING_IDS[0])));

            // Device presets whose lowercased name is not in PRESET_NAMES are left out, so a tab
            // position can differ from the device preset id. Example: device preset 3 named "Flat"
            // maps to index 3 and the string at PRESET_STRING_IDS[3], stored with id 3.
            for (short i = 0; i < AudioEffectsManager.EqualizerSettings.getNumberOfPresets(); ++i) {
                String name = AudioEffectsManager.EqualizerSettings.getPresetName(i).toLowerCase();
                int index = PRESET_NAMES.indexOf(name);
                if (index >= 0) {
                    presets.add(new PresetItem(i, c.getString(PRESET_STRING_IDS[index])));
                }
            }
        }

        // Adding the first tab to an empty TabLayout selects it, so onTabSelected runs inside this
        // loop and must see firstSelection as true.
        firstSelection = true;
        tabLayout.addOnTabSelectedListener(this);
        for (PresetItem presetItem : presets) {
            TabLayout.Tab tab = tabLayout.newTab();

            CapsuleWithSkinButton csb = new CapsuleWithSkinButton(getContext());
            int sidePadding = DisplayUtils.dpToPx(MusicPlayerApplication.getContext(), 12);
            int verticalPadding = DisplayUtils.dpToPx(MusicPlayerApplication.getContext(), 8);
            csb.setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding);
            csb.setText(presetItem.name);
            csb.setGravity(Gravity.CENTER);
            csb.setTextAppearance(getContext(), R.style.ft);

            // Colors are then set from the theme by hand, and onTabSelected and onTabUnselected
            // swap them as selection changes.
            csb.disableThemeTracking();
            Resources.Theme theme = this.mActivity.getTheme();
            int backgroundSecondary = ThemeAttrUtils.getThemeColor(theme, com.android.crashx.R.attr.background_secondary);
            int foregroundPrimary = ThemeAttrUtils.getThemeColor(theme, com.android.crashx.R.attr.foreground_primary);
            csb.setColor(backgroundSecondary);
            csb.setTextColor(foregroundPrimary);

            tab.setCustomView(csb);
            tabLayout.addTab(tab);
        }

        // Posted so the saved preset's tab is selected after the tabs are added; for a device
        // preset that selection runs onTabSelected with firstSelection false, which applies and
        // saves the preset again.
        tabLayout.post(() -> selectCurrentTab());

    }

    /**
     * Called from onCreateView, so each new view reports its first adjustments again.
     */
    private void initPendingAdjustments() {
        pendingAdjustments = new HashMap<>();
        pendingAdjustments.put("sound_balance_adjustment", true);
        pendingAdjustments.put("bass_adjustment", true);
        pendingAdjustments.put("virtualizer_adjustment", true);
    }

    private void setupVirtualizerSeekBar() {
        int color = ThemeAttrUtils.getThemeColor(mActivity.getTheme(), com.android.crashx.R.attr.main_primary);
        virtualizerSeekBar.setSelectedColor(color);
        // Same pattern as the bass bar: flag 8, its own skipped state per gesture, and a reset to
        // 0 on release after a failure.
        virtualizerSeekBar.setProgressPercentage(AudioEffectsManager.VirtualizerSettings.getStrength());

        virtualizerSeekBar.setOnProgressChangeListener(new BlockSeekBar.OnProgressChangeListener() {
            boolean skipped = false;

            @Override
            public void onStartTrackingTouch() {
                skipped = false;
            }

            @Override
            public void onProgressChanged() {
                if (skipped)
                    return;

                if (!enableEffect(getView(), 8)) {
                    // trying to enable any of insensitive effects has crushed.
                    // do not try to process next values.
                    skipped = true;
                    return;
                }

                if (effectSwitch != null)
                    effectSwitch.setChecked(true);

                // Logged scaled by 1000, so a progress of 0.5 becomes 500.
                viewModel.logVolumeTrack((int) (1000 * virtualizerSeekBar.getProgressPercentage()));
                AudioEffectsManager.VirtualizerSettings.setStrength(virtualizerSeekBar.getProgressPercentage());

                // Reported once per view, then the flag is cleared.
                if (Boolean.TRUE.equals(pendingAdjustments.get("virtualizer_adjustment"))) {
                    boolean enabled = AudioEffectsManager.getInstance().isVirtualizerEnabled();
                    EqualizerLogger.INSTANCE.reportReverb(
                            "virtualizer_adjustment",
                            reverbText.getText().toString(),
                            currentPresetName(),
                            source,
                            enabled
                    );
                    pendingAdjustments.put("virtualizer_adjustment", false);
                }
            }

            @Override
            public void onStopTrackingTouch() {
                if (skipped)
                    virtualizerSeekBar.setProgressPercentage(0f);
            }
        });
    }

    private void setupReverbSpinner() {
        final short[] reverbPresets = AudioEffectsManager.PresetReverbSettings.getPresetLevels();

        List<String> reverbPresetsTitles = new ArrayList<>();
        Context context = getContext();

        // One title per reverb level, taken from REVERB_STRING_IDS at the same index; the list
        // stays empty without a Context.
        for (int i = 0; i < reverbPresets.length; ++i) {
            if (context != null) {
                reverbPresetsTitles.add(context.getString(REVERB_STRING_IDS[i]));
            }
        }

        // The stored preset index is used directly as a position in the titles list.
        reverbText.setText(reverbPresetsTitles.get(AudioEffectsManager.PresetReverbSettings.getPresetIndex()));
        reverbButton.setOnClickListener(v -> showReverbDialog(reverbPresetsTitles, v));
    }

    private void showReverbDialog(List<String> reverbPresetsTitles, View anchorView) {
        Dialog reverbDialog = createReverbDialog(reverbPresetsTitles);
        if (reverbDialog != null) {
            reverbDialog.show();
        }
    }

    /**
     * Position 0 counts as reverb off for reporting; any other position reports reverb on with its
     * title.
     */
    private void onReverbSelected(List<String> reverbPresetsTitles, ListBottomSheetDialog popup, int position) {
        // When reverb cannot be enabled, the label falls back to entry 0 and no preset is stored.
        if (!enableEffect(getView(), 2)) {
            // trying to enable any of insensitive effects has crushed.
            // do not try to process next values.
            reverbText.setText(reverbPresetsTitles.get(0));
        } else {
            if (effectSwitch != null)
                effectSwitch.setChecked(true);

            reverbText.setText(reverbPresetsTitles.get(position));

            if (position == 0) {
                EqualizerLogger.INSTANCE.reportSoundEffect(
                        "reverb_off",
                        currentPresetName(),
                        source
                );
            } else {
                EqualizerLogger.INSTANCE.reportReverb(
                        "reverb_on",
                        reverbPresetsTitles.get(position),
                        currentPresetName(),
                        source,
                        true
                );
            }

            // The preset is stored only after the label and the report, and only on success.
            viewModel.logReverbBand(position);
            AudioEffectsManager.PresetReverbSettings.setPresetReverb(position);
        }
        // The sheet is closed on both success and failure.
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    private void onEffectToggled(CompoundButton buttonView, boolean isChecked) {
        // Switching off dims the whole view to half opacity, switching on restores full opacity.
        setFragmentEnabledAlpha(isChecked);
        AudioEffectsManager.setEnabled2(isChecked);
        EqualizerLogger.INSTANCE.reportAction(isChecked ? "open" : "close", source);

        if (isChecked) {
            // After a 250 ms delay, enableEffect(0) re-enables every effect whose stored settings
            // are active, which may show the failure snackbar.
            ThreadPools.postDelayed(this::applyEffectsAfterToggle, 250);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Without device support no menu, and so no master switch, is added.
        if (DeviceCapability.isSupported()) {
            inflater.inflate(R.menu.h, menu);
            View actionView = menu.findItem(R.id.lt).getActionView();
            effectSwitch = actionView.findViewById(R.id.lo);
            if (effectSwitch != null) {
                tintSwitch(effectSwitch);
                boolean enabled = AudioEffectsManager.isEnabled();
                // The stored state is set before the listener is attached, so this call does not
                // run onEffectToggled or send an open/close report.
                effectSwitch.setChecked(enabled);
                effectSwitch.setOnCheckedChangeListener(this::onEffectToggled);
                // When effects are already on during playback, the active effects are re-checked
                // 50 ms later.
                if (enabled && PlaybackProvider.isPlaying()) {
                    ThreadPools.postDelayed(this::applyEffectsAfterMenu, 50);
                }
            } else {
                // Without the switch the view is shown dimmed as disabled.
                setFragmentEnabledAlpha(false);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View layout = inflater.inflate(R.layout.g1, container, false);
        tabLayout = layout.findViewById(R.id.a23);
        reverbButton = layout.findViewById(R.id.vv);
        reverbText = layout.findViewById(R.id.a22);
        centerPointSeekBar = layout.findViewById(R.id.dr);
        bassSeekBar = layout.findViewById(R.id.e1);
        virtualizerSeekBar = layout.findViewById(R.id.agw);
        // Band count and stored settings must be read before setupBars and setupTabs, which use
        // them.
        bandCount = AudioEffectsManager.EqualizerSettings.getNumberOfBands();
        equalizerState = AudioEffectsManager.EqualizerSettings.readEqualizerSettings();

        final Bundle arguments = getArguments();
        // Falls back to an empty string only when there are no arguments; a Bundle without the key
        // yields whatever getString returns for a missing key.
        source = arguments != null ? arguments.getString("el_source") : "";
        // The view model and pendingAdjustments are created before the setup calls because the
        // listeners they install use both.
        initViewModel();
        initPendingAdjustments();
        setupBars(layout);

        setupTabs();
        setupReverbSpinner();
        setupBassSeekBar();
        setupVirtualizerSeekBar();

        setHasOptionsMenu(true);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with startRecording in onViewCreated.
        viewModel.stopRecording();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Effects left switched off get released; enabled effects stay active after the screen is
        // hidden.
        if (!AudioEffectsManager.isEnabled()) {
            AudioEffectsManager.getInstance().scheduleRelease();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (mActivity == null) return;
        int textColor = ThemeAttrUtils.getThemeColor(mActivity.getTheme(), com.android.crashx.R.attr.main_primary);
        int tabIconTextColor = ContextCompat.getColor(mActivity, com.android.crashx.R.color.night_foreground_primary);
        CapsuleWithSkinButton csb = (CapsuleWithSkinButton) tab.getCustomView();
        if (csb != null) {
            csb.setColor(textColor);
            csb.setTextColor(tabIconTextColor);
        }
        if (!firstSelection) {
            // Tab position indexes presets, whose presetId is the device preset id or -1 for
            // custom.
            short preset = presets.get(tab.getPosition()).presetId;
            // A device preset overwrites the band levels in equalizerState; custom keeps the
            // current levels and only marks the preset as -1.
            if (preset >= 0) {
                viewModel.logPresetSelected(presets.get(tab.getPosition()).name);
                AudioEffectsManager.EqualizerSettings.applyPreset(equalizerState, preset);
            } else
                equalizerState.setPreset(preset);
            AudioEffectsManager.EqualizerSettings.saveSettings(equalizerState);
        }
        // Runs on every selection, including the first, so the bars always show equalizerState.
        updateBarValues();
        firstSelection = false;
        // The click is reported only while effects are enabled.
        if (AudioEffectsManager.isEnabled() && csb != null) {
            EqualizerLogger.INSTANCE.reportSoundEffect("click_sound_effects", csb.getText().toString(), source);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (mActivity == null) {
            return;
        }
        CapsuleWithSkinButton csb = (CapsuleWithSkinButton) tab.getCustomView();
        Resources.Theme theme = this.mActivity.getTheme();
        int backgroundSecondary = ThemeAttrUtils.getThemeColor(theme, com.android.crashx.R.attr.background_secondary);
        int foregroundPrimary = ThemeAttrUtils.getThemeColor(theme, com.android.crashx.R.attr.foreground_primary);
        if (csb != null) {
            csb.setTextColor(foregroundPrimary);
            csb.setColor(backgroundSecondary);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting runs the full selection path, so a device preset is applied and saved again.
        onTabSelected(tab);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.startRecording();
        boolean enabled = AudioEffectsManager.isEnabled();
        setFragmentEnabledAlpha(enabled);
    }

    /**
     * Must be called before onCreateView, which reads the value from the arguments; an existing
     * Bundle is reused so other arguments are kept.
     */
    public void setSource(String source) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putString("el_source", source);
        setArguments(args);
    }

    private void setFragmentEnabledAlpha(boolean enabled) {
        View v = getView();
        if (v == null) return;
        if (enabled) {
            v.setAlpha(1f);
        } else {
            v.setAlpha(0.5f);
        }
    }

    @Override
    public String getScreen() {
        return "/equalizer/";
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(EqualizerViewModel.class);
    }

    private void applyEffectsAfterToggle() {
        enableEffect(getView(), 0);
    }

    private void applyEffectsAfterMenu() {
        enableEffect(getView(), 0);
    }

    private Dialog createReverbDialog(List<String> reverbPresetsTitles) {
        if (getContext() == null) return null;
        ListBottomSheetDialog popup = new ListBottomSheetDialog(getContext(), reverbPresetsTitles);
        popup.setSelectedPosition(AudioEffectsManager.PresetReverbSettings.getPresetIndex());
        popup.setListener(position -> onReverbSelected(reverbPresetsTitles, popup, position));
        return popup;
    }

    private void tintSwitch(SwitchCompat switchView) {
        if (switchView == null) return;
        // A negative attribute means the state is absent, so row 0 matches unchecked and row 1
        // matches checked; the colors below are matched by the same index.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };
        Resources.Theme theme = mActivity.getTheme();
        int disabledTrack = ThemeAttrUtils.getThemeColor(theme, com.android.crashx.R.attr.main_primary);
        int enabledTrack = ThemeAttrUtils.getThemeColor(theme, com.android.crashx.R.attr.main_primary);
        int[] thumbColors = new int[]{
                ContextCompat.getColor(mActivity, com.android.crashx.R.color.greyscale_grey_light), // off
                disabledTrack // on
        };
        int[] trackColors = new int[]{
                ContextCompat.getColor(mActivity, com.android.crashx.R.color.greyscale_grey_dark), // off
                enabledTrack // on
        };
        ColorStateList thumbTint = new ColorStateList(states, thumbColors);
        ColorStateList trackTint = new ColorStateList(states, trackColors);
        Drawable thumb = switchView.getThumbDrawable();
        Drawable track = switchView.getTrackDrawable();
        DrawableCompat.setTintList(DrawableCompat.wrap(thumb), thumbTint);
        DrawableCompat.setTintList(DrawableCompat.wrap(track), trackTint);
    }

    private void updateBarValues() {
        // Relies on child i of barContainer being the bar for band i, as built in setupBars.
        if (equalizerState != null) {
            for (short i = 0; i < bandCount; ++i) {
                EqualizerBar eqBar = (EqualizerBar) barContainer.getChildAt(i);
                eqBar.setValue(AudioEffectsManager.EqualizerSettings.toDecibel(equalizerState.getBandLevel(i)));
            }
        }
    }

    private void selectCurrentTab() {
        // Reads the stored settings instead of equalizerState, so callers must save first for the
        // new preset to be found.
        short currentPreset = AudioEffectsManager.EqualizerSettings.readEqualizerSettings().getPreset();
        for (int i = 0; i < presets.size(); ++i) {
            if (presets.get(i).presetId == currentPreset) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                // Skipping an already selected tab avoids applying and saving its preset again; an
                // id with no matching entry selects nothing.
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
                break;
            }
        }
    }

    private static class PresetItem {
        public final short presetId;
        public final String name;

        public PresetItem(short presetId, String name) {
            this.presetId = presetId;
            this.name = name;
        }
    }

    /**
     * One listener per band bar, created in setupBars with the band index.
     */
    private class BandChangeListener implements EqualizerBarListener {
        private final short band;
        /**
         * Set after a failed enable and cleared only by onReset, so values are ignored until then.
         */
        boolean skipped = false;
        /**
         * The first callback skips the enable check and runs the rest of the method; later
         * callbacks re-check while effects are off globally.
         */
        boolean firstCall = true;

        BandChangeListener(short band) {
            this.band = band;
        }

        @Override
        public void onReset() {
            skipped = false;
        }

        @Override
        public void onValueChanged(float value, boolean fromUser) {
            if (!firstCall) {
                if (skipped) {
                    // trying to enable any of insensitive effects has crushed.
                    // do not try to process next values.
                    return;
                }

                // The equalizer is only checked while effects are off globally; once on, values go
                // straight through.
                if (!AudioEffectsManager.isEnabled()) {
                    AudioEffectsManager.setEnabled2(true);
                    if (!enableEffect(getView(), 1)) {
                        skipped = true;
                        return;
                    }
                }
            }
            firstCall = false;

            if (effectSwitch != null)
                effectSwitch.setChecked(true);

            // Values not from the user still turn the master switch on but change no settings.
            if (!fromUser)
                return;

            short decibel = AudioEffectsManager.EqualizerSettings.fromDecibel(value);
            short[] levelRange = AudioEffectsManager.EqualizerSettings.getBandLevels();
            // The converted value is clamped into the device range from getBandLevels before it is
            // stored. Example: with a range of -1500 to 1500, a converted 1800 is stored as 1500.
            if (decibel >= levelRange[1]) decibel = levelRange[1];

            equalizerState.setBandLevel(band, decibel < levelRange[0] ? levelRange[0] : decibel);
            viewModel.logDeviceEvent(band, decibel);
            // Any manual band change turns the setting into the custom preset.
            equalizerState.setPreset((short) -1);

            try {
                // Saved before selectCurrentTab, which reads the stored preset and so moves the
                // selection to the custom tab at position 0.
                AudioEffectsManager.EqualizerSettings.saveSettings(equalizerState);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // change tab
            selectCurrentTab();
        }
    }
}
