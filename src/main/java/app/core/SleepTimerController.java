/*
 * Shows a sleep-timer dialog for the given activity and source, where the user can stop the timer,
 * start one of four preset durations, or open a second dialog to pick hours and minutes. Each
 * dialog is created on its first show and then reused. Each picks its background color from the
 * source and the theme mode, and saves the choice in AppPrefs before starting or cancelling the
 * timer on the CastManager singleton. While showing, the first dialog is registered as a
 * CastManager timer listener and displays the remaining time.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.tordevio.uikits.widget.picker.NumberPicker;
import com.music.player.module.base.util.UiUtilKt;
import com.music.player.module.base.widget.shape.RoundRelativeLayout;
import com.alvatix.util.ToastUtil;

import music.download.free.muiscplayer.offline.mp3player.R;

//控制睡眠定时器的UI
public class SleepTimerController {
    /**
     * Created on the first showSleepTimerDialog call and kept for reuse, so its onCreate and
     * setupViews run only once per controller.
     */
    private SleepTimerDialog sleepTimerDialog;
    /**
     * Created by showDurationDialog on first use and reused the same way.
     */
    private DurationPickerDialog durationDialog;
    private Activity activity;
    /**
     * The value "video_detail" gives both dialogs a fixed background color and flips the last
     * argument to createThemedInflater. It is also passed to the SleepTimerUtils record calls.
     */
    private String source;

    public SleepTimerController(Activity activity, String from) {
        this.activity = activity;
        this.source = from;
    }

    private class SleepTimerDialog extends Dialog implements View.OnClickListener, CastManager.TimerListener {
        /**
         * Entries by position: 0 stops the timer, 1 to 4 are the 10, 20, 30 and 60 minute presets,
         * and 5 opens the custom picker. The position is also each view's tag and the index saved
         * in AppPrefs.
         */
        TextView[] textViews = new TextView[6];
        /**
         * Remaining-time label. It stays null if onCreate returned early, and onStart checks for
         * that.
         */
        TextView playText;
        Activity context;

        public SleepTimerDialog(@NonNull Activity context) {
            super(context, R.style.yo);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setCanceledOnTouchOutside(true);
            // The last argument is true for every source except "video_detail". If no inflater
            // comes back, the dialog gets no content and none of its views are set up.
            LayoutInflater inflater = ThemeManager.Companion.getInstance(context).createThemedInflater(context, getLayoutInflater(), false, "video_detail".equals(source) ? false : true);
            if (inflater == null) {
                return;
            }
            setContentView(inflater.inflate(R.layout.ee, null));
            UiUtilKt.setupDialogWindow(context, this);
            setupViews();

            // Pairs with the registration in onStart, so a hidden dialog receives no timer
            // callbacks.
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    CastManager.getInstance().removeTimerListener(SleepTimerDialog.this);
                }
            });

        }

        @Override
        protected void onStart() {
            super.onStart();
            // The dialog is reused, so the listener removed on dismiss is added again on every show.
            if (playText != null) {
                CastManager.getInstance().addTimerListener(this);
            }
        }

        private void setupViews() {
            int backgroundColor;
            Resources.Theme theme = getContext().getTheme();
            // The same color rule as in DurationPickerDialog: "video_detail" takes priority over
            // theme mode 102, which takes priority over the theme attribute.
            if ("video_detail".equals(source)) {
                backgroundColor = ContextCompat.getColor(context, com.android.crashx.R.color.transparency_black_primary);
            } else if (ThemeManager.Companion.getThemeMode(context) == 102) {
                backgroundColor = ContextCompat.getColor(context, com.android.crashx.R.color.night_background_secondary);
            } else {
                backgroundColor = ThemeAttrUtils.getThemeColor(theme, com.android.crashx.R.attr.background_secondary);
            }
            RoundRelativeLayout bg = findViewById(R.id.a3m);
            bg.setRVBackgroundColor(backgroundColor);
            textViews[0] = (TextView) findViewById(R.id.a2v);
            textViews[1] = (TextView) findViewById(R.id.a2x);
            textViews[2] = (TextView) findViewById(R.id.a2z);
            textViews[3] = (TextView) findViewById(R.id.a2y);
            textViews[4] = (TextView) findViewById(R.id.a2w);
            textViews[5] = (TextView) findViewById(R.id.a2u);

            boolean timerRunning = CastManager.getInstance().isTimerRunning();
            // A saved index counts only while the timer runs. For example, a saved 3 with a
            // running timer selects the 30-minute entry, while a saved 3 with no timer selects
            // entry 0.
            int checkedIndex = AppPrefs.getCheckedRadioButtonIndex();
            //根据定时器是否开启，设置选中按钮
            if (checkedIndex > 0 && checkedIndex < textViews.length && timerRunning) {
                textViews[checkedIndex].setSelected(true);
            } else {
                //默认设置off为第一个选中
                textViews[0].setSelected(true);
            }
            for (int i = 0; i < textViews.length; i++) {
                TextView tv = textViews[i];
                // The tag is the array position. onClick reads it back to select and save the
                // entry.
                tv.setTag(i);
                tv.setOnClickListener(this);
                if (tv.isSelected()) {
                    // Only the entry selected at setup gets the end drawable.
                    Drawable d = VectorDrawableCompat.create(getContext().getResources(), R.drawable.ua, null);
                    if (d != null) {
                        // Compound drawables need explicit bounds, so the drawable's minimum size
                        // is used here.
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        tv.setCompoundDrawables(null, null, d, null);
                    }
                }
            }

            playText = findViewById(R.id.aa9);

            CheckBox cb = findViewById(R.id.fp);
            // A transparent color drawable replaces the check box's default glyph.
            cb.setButtonDrawable(new ColorDrawable(0));
            // This is a click listener, so the setChecked call below restores the saved state
            // without writing it back to AppPrefs.
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppPrefs.setPlayEndCheckState(cb.isChecked());
                }
            });
            cb.setChecked(AppPrefs.isPlayEndCheckState());
            TextView title = findViewById(androidx.media.R.id.title);
            title.setText(R.string.a48);
        }

        @Override
        public void onClick(View v) {
            long until;
            // Durations are in milliseconds: the presets are 10, 20 and 30 times 60000, and one
            // hour is 60 * 60 * 1000 = 3,600,000. Any other view id returns without dismissing the
            // dialog.
            switch (v.getId()) {
                // Opens the picker dialog, then still runs the shared selection code below with a
                // duration of 0.
                case R.id.a2u:
                    showDurationDialog();
                    until = 0;
                    break;
                case R.id.a2v:
                    // Stops the timer and shows a toast, then continues into the shared code
                    // below.
                    CastManager.getInstance().cancelSleepTimer();
                    ToastUtil.showToast(R.string.a7o);
                    until = 0;
                    break;
                case R.id.a2x:
                    until = 10 * 60000;
                    break;
                case R.id.a2z:
                    until = 20 * 60000;
                    break;
                case R.id.a2y:
                    until = 30 * 60000;
                    break;
                case R.id.a2w:
                    until = 60 * 60 * 1000;
                    break;
                default:
                    return;
            }
            // A view without an Integer tag skips the selection, the save and the timer start, but
            // the dialog is still dismissed.
            Object tag = v.getTag();
            if (tag instanceof Integer) {
                int index = (int) tag;
                for (int i = 0; i < textViews.length; i++) {
                    textViews[i].setSelected(i == index);
                }
                AppPrefs.setCheckedRadioButtonIndex(index);
                CastManager.getInstance().startSleepTimer(until);
                SleepTimerUtils.recordSleepTimer(source);
            }
            // Dismissing also unregisters this dialog as a timer listener, through the dismiss
            // listener set in onCreate.
            dismiss();
        }


        @Override
        public void onTimerTick(long timeout) {
            // A timeout of zero or less leaves the label as it is. Hiding the label is left to
            // onTimerFinished.
            if (timeout > 0) {
                // The remaining time is split into parts by SleepTimerUtils, formatted, and
                // inserted into the format string from resources.
                long[] hhMMss = SleepTimerUtils.splitDuration(timeout);
                Resources res = playText.getContext().getResources();
                String format = res.getString(R.string.a6u);
                playText.setText(String.format(format, SleepTimerUtils.formatDuration(hhMMss)));
                playText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTimerFinished() {
            // The label stays hidden until the next positive tick makes it visible again.
            playText.setVisibility(View.GONE);
        }
    }

    /**
     * Picks a custom duration of 0 to 23 hours and 0 to 59 minutes, starting from the last saved
     * values. Confirming saves the values and starts the timer; cancelling goes back to the sleep
     * timer dialog.
     */
    private class DurationPickerDialog extends Dialog {
        NumberPicker hourPicker;
        NumberPicker minutePicker;
        View confirmView;
        View cancelView;

        public DurationPickerDialog(@NonNull Context context) {
            super(context, R.style.yo);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setCanceledOnTouchOutside(true);

            // Same inflater rule as SleepTimerDialog: the last argument is false only for
            // "video_detail", and a null inflater leaves the dialog without content.
            LayoutInflater inflater = ThemeManager.Companion.getInstance(activity).createThemedInflater(activity, getLayoutInflater(), false, !"video_detail".equals(source));
            if (inflater == null) {
                return;
            }
            setContentView(inflater.inflate(R.layout.ef, null));
            setupViews();
            UiUtilKt.setupDialogWindow(activity, this);

        }

        private void setupViews() {
            Resources.Theme theme = getContext().getTheme();
            int backgroundColor;
            if ("video_detail".equals(source)) {
                backgroundColor = ContextCompat.getColor(activity, com.android.crashx.R.color.transparency_black_primary);
            } else if (ThemeManager.Companion.getThemeMode(activity) == 102) {
                backgroundColor = ContextCompat.getColor(activity, com.android.crashx.R.color.night_background_secondary);
            } else {
                backgroundColor = ThemeAttrUtils.getThemeColor(theme, com.android.crashx.R.attr.background_secondary);
            }

            RoundRelativeLayout bg = findViewById(R.id.a3m);
            bg.setRVBackgroundColor(backgroundColor);
            hourPicker = (NumberPicker) findViewById(R.id.qn);
            minutePicker = (NumberPicker) findViewById(R.id.xv);
            confirmView = findViewById(R.id.f_);
            cancelView = findViewById(R.id.ev);

            // The ranges are set before the saved values are applied below.
            hourPicker.setMaxValue(23);
            hourPicker.setMinValue(0);
            minutePicker.setMaxValue(59);
            minutePicker.setMinValue(0);

            // One listener serves both pickers, so any change rechecks the confirm button.
            NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                    updateConfirmState();
                }
            };
            hourPicker.setOnValueChangedListener(listener);
            minutePicker.setOnValueChangedListener(listener);

            hourPicker.setValue(AppPrefs.getSleepTimeHour());
            minutePicker.setValue(AppPrefs.getSleepTimeMinutes());
            // Called directly so the button state matches the restored values without relying on
            // setValue to notify the listener.
            updateConfirmState();

            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int hour = hourPicker.getValue();
                    int minute = minutePicker.getValue();
                    AppPrefs.setSleepTimeHour(hour);
                    AppPrefs.setSleepTimeMinutes(minute);
                    // hour * 60 + minute is at most 1439, and times 60 that is 86,340, which fits
                    // in an int before multiplying by 1000L makes it a long. For example, 1 h 30
                    // min gives 90 * 60 * 1000 = 5,400,000 ms.
                    long timerMs = (hour * 60 + minute) * 60 * 1000L;
                    CastManager.getInstance().startSleepTimer(timerMs);
                    SleepTimerUtils.recordSleepTimer(source);

                    // Index 5 is the custom entry's position in SleepTimerDialog, so that entry is
                    // the one restored as selected while the timer runs.
                    AppPrefs.setCheckedRadioButtonIndex(5);
                    dismiss();
                }
            });

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows the sleep timer dialog again before this one closes.
                    showSleepTimerDialog();
                    dismiss();
                }
            });

        }

        private void updateConfirmState() {
            // Confirm is disabled only for 0 h 0 min, so confirming cannot start a zero-length
            // timer.
            if (hourPicker.getValue() == 0 && minutePicker.getValue() == 0) {
                confirmView.setEnabled(false);
            } else {
                confirmView.setEnabled(true);
            }
        }
    }

    private void showDurationDialog() {
        // Nothing is shown if the activity is missing or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (durationDialog == null) {
            durationDialog = new DurationPickerDialog(activity);
        }
        durationDialog.show();
    }

    /**
     * Closes whichever of the two dialogs is showing. Dialogs that were never created or are
     * already hidden are skipped.
     */
    public void dismissDialogs() {
        if (sleepTimerDialog != null && sleepTimerDialog.isShowing()) {
            sleepTimerDialog.dismiss();
        }
        if (durationDialog != null && durationDialog.isShowing()) {
            durationDialog.dismiss();
        }
    }

    public void showSleepTimerDialog() {
        // The open is recorded before the activity check, so it is counted even when no dialog
        // appears.
        SleepTimerUtils.recordDialogOpen(source);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (sleepTimerDialog == null) {
            sleepTimerDialog = new SleepTimerDialog(activity);
        }
        sleepTimerDialog.show();
    }
}
