/*
 * One equalizer band: a vertical seek bar plus a frequency label and a gain label. The gain is
 * kept in tenths. With unit u the bar spans 0..20u, its middle 10u stands for 0, and progress p
 * maps to (p - 10u) / 10. Each change updates the gain label and its theme colour and is passed to
 * the listener, and the start of a touch sends onReset first.
 */
package com.music.player.module.base.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.crashx.R;

import app.core.ThemeAttrUtils;
import app.core.EqualizerBarListener;

public class EqualizerBar extends LinearLayout {

    private Context context;
    private VerticalSeekBar seekBar;
    private TextView valueText;
    private TextView frequencyText;
    /**
     * Progress value that stands for zero gain.
     */
    private int offset = 0;
    private EqualizerBarListener changeListener;

    public EqualizerBar(Context context, float frequencyTitle, int unit) {
        super(context);
        this.init(context, frequencyTitle, unit);
    }

    public EqualizerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With unit 0 both the offset and the bar maximum are 0, so the bar can only show 0.
        this.init(context, 0, 0);
    }

    private void init(Context context, float frequencyTitle, int unit) {
        this.context = context;

        LayoutInflater.from(context).inflate(music.download.free.muiscplayer.offline.mp3player.R.layout.es, this, true);

        // Example: unit 12 gives offset 120, a range of 0..240, and gains of ±12.0 in 0.1 steps.
        offset = 10 * unit;

        seekBar = findViewById(music.download.free.muiscplayer.offline.mp3player.R.id.ls);
        seekBar.setMax(2 * offset);
        seekBar.setProgress(1 * offset);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        frequencyText = findViewById(music.download.free.muiscplayer.offline.mp3player.R.id.lm);

        // Rounded to the nearest whole number: 999.4 shows "999 Hz", while 999.5 and up switch to
        // kHz. Example: 3600 becomes 3.6 + 0.5, shown as "4 kHz".
        if (frequencyTitle < 999.5F) {
            frequencyText.setText(((int) (frequencyTitle + 0.5F)) + " Hz");
        } else {
            frequencyText.setText(((int) ((frequencyTitle / 1000) + 0.5F)) + " kHz");
        }

        valueText = findViewById(music.download.free.muiscplayer.offline.mp3player.R.id.lu);
    }

    public void setListener(EqualizerBarListener listener) {
        this.changeListener = listener;
    }

    public void setValue(float value) {
        // Example: offset 120 and value -3.5 give progress 85. The int cast drops any fraction
        // below a tenth.
        seekBar.setProgress((int) (offset + value * 10));
    }

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean paramBoolean) {
            // Example: progress 85 with offset 120 gives -3.5.
            float value = ((float) (progress - offset)) / 10;

            // Positive values get a leading "+"; zero shows as "0.0".
            valueText.setText((value > 0.0F) ? "+" + value : ("" + value));
            Resources.Theme theme = context.getTheme();
            // Zero uses the secondary foreground colour and any other gain uses the primary
            // colour.
            valueText.setTextColor((value == 0.0F) ? ThemeAttrUtils
                    .getThemeColor(theme, R.attr.foreground_secondary)
                    : ThemeAttrUtils.getThemeColor(theme, R.attr.main_primary));

            if (changeListener != null) {
                // The change counts as the user's when the framework says so or when the seek bar
                // reports a touch-driven update.
                changeListener.onValueChanged(value, paramBoolean || EqualizerBar.this.seekBar.isUpdatingFromTouch());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (changeListener != null) {
                // Sent at the start of every drag, before any value change from it.
                changeListener.onReset();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
}
