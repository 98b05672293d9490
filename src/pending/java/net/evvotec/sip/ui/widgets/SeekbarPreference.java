/*
 * Implements a Preference that also serves as a SeekBar change listener and keeps progress at or
 * above a minimum read from XML. readAttributes stores minProgress and a suffix that gets a
 * leading space. When progress falls below the minimum, onProgressChanged sets it back to the
 * minimum. The start and stop tracking callbacks do nothing.
 */
package net.evvotec.sip.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.preference.Preference;

import net.evvotec.sip.Styleables;
import net.evvotec.sipdata.utils.StringUtils2;

public class SeekbarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

    /**
     * After readAttributes with attributes it always starts with a space. It stays null when no
     * attributes were given.
     */
    private String suffix;
    /**
     * Defaults to 0, so no clamping happens unless the attribute sets a higher value.
     */
    private int minProgress;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Guarded for API 21 because the four-argument Preference constructor exists only from that
     * level.
     */
    @TargetApi(21)
    public SeekbarPreference(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        readAttributes(attributeSet);
    }

    private void readAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = null;
            try {
                // Index 2 holds the minimum and index 3 the suffix. The values at indexes 1 and 0
                // are read below but not kept.
                typedArray = b().obtainStyledAttributes(attributeSet, Styleables.SeekbarPreference);
                this.minProgress = typedArray.getInt(2, 0);
                // These attributes are read but their values are not used
                typedArray.getInt(1, 10);
                typedArray.getInt(0, 0);
                this.suffix = typedArray.getString(3);
                // Example: "dB" becomes " dB", and a missing or empty suffix becomes a single
                // space.
                if (!StringUtils2.isEmpty((CharSequence) this.suffix)) {
                    this.suffix = " " + this.suffix;
                } else {
                    this.suffix = " ";
                }
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int minProgress = this.minProgress;
        // Example: minProgress 5 and progress 3 call setProgress(5). That triggers this callback
        // again with 5, which is not below the minimum, so it stops there.
        if (progress < minProgress) {
            seekBar.setProgress(minProgress);
        }
    }

    public SeekbarPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readAttributes(attributeSet);
    }

    public SeekbarPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(attributeSet);
    }

    public SeekbarPreference(Context context) {
        super(context);
        // Passing null leaves minProgress at 0 and suffix null.
        readAttributes(null);
    }
}
