/*
 * Shows a dialog where the user picks a duration as a number of seconds or minutes, and reports
 * the choice through the callback field, always converted to seconds. The arguments from
 * newArguments give the title, the starting duration and min/max bounds in seconds. onCreateDialog
 * picks the unit from the starting duration and calls updateNumberRange to clamp the picker to
 * that unit. The radio-group listener re-clamps the picker whenever the unit changes. The callback
 * must be assigned before the fragment attaches, or onAttach dismisses the dialog.
 */
package net.evvotec.sip.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.daldevo.numberpicker.NumberPicker;

import net.intermedia.mobile_callscape.R;

public class DurationPickerDialog extends DialogFragment implements DialogInterface.OnClickListener {
    public static final int MAX_DURATION_UNIT = 0;
    /**
     * Set by the host before the dialog is shown. onAttach dismisses the dialog while it is still
     * null, and onClick calls it without a null check.
     */
    public ICallback callback;
    public NumberPicker numberPicker;
    public RadioGroup unitSelector;

    public interface ICallback {
        void onDurationSelected(int duration);
    }

    /**
     * All values except the title are in seconds; the title is a string resource id.
     * updateNumberRange and onCreateDialog read these keys back.
     */
    public static Bundle newArguments(int titleResId, int duration, int min, int max) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_title", titleResId);
        bundle.putInt("arg_duration", duration);
        bundle.putInt("arg_min", min);
        bundle.putInt("arg_max", max);
        return bundle;
    }

    // Limits the picker to 1..59 of the chosen unit; the bounds are given in seconds
    public final void updateNumberRange(boolean inMinutes) {
        int min = getArguments().getInt("arg_min");
        int max = getArguments().getInt("arg_max");
        if (inMinutes) {
            // Integer division rounds down, so a min of 90 and a max of 3600 become 1 and 60; the
            // next lines then clamp both to 1..59.
            min = (int) (min / 60L);
            max = (int) (max / 60L);
        }
        this.numberPicker.setMinValue(Math.max(1, Math.min(59, min)));
        this.numberPicker.setMaxValue(Math.max(1, Math.min(59, max)));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (this.callback == null) {
            dismiss();
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        long seconds;
        // Any checked id other than the minutes button is taken as seconds, including no selection
        // at all. Minutes are multiplied by 60, so 5 becomes 300.
        int value = this.numberPicker.getValue();
        if (this.unitSelector.getCheckedRadioButtonId() != R.id.button_min) {
            seconds = (long) value;
        } else {
            seconds = value * 60L;
        }
        this.callback.onDurationSelected((int) seconds);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_number_picker, (ViewGroup) getView(), false);
        ((TextView) inflate.findViewById(net.evvotec.logger.R.id.title)).setText(getArguments().getInt("arg_title"));
        this.unitSelector = (RadioGroup) inflate.findViewById(R.id.time_unit_selector);
        this.numberPicker = (NumberPicker) inflate.findViewById(R.id.number_picker);
        int duration = getArguments().getInt("arg_duration");
        // Durations of a minute or more open in minutes and lose the remainder. For example, 90
        // seconds shows as 1 minute, and confirming it unchanged reports 60.
        if (((long) duration) >= 60) {
            updateNumberRange(true);
            this.numberPicker.setValue((int) (((long) duration) / 60));
            this.unitSelector.check(R.id.button_min);
        } else {
            updateNumberRange(false);
            this.numberPicker.setValue(duration);
            this.unitSelector.check(R.id.button_sec);
        }
        // Attached after the initial check() calls, so those calls do not trigger it. A later unit
        // switch only re-clamps the range and does not convert the shown number.
        this.unitSelector.setOnCheckedChangeListener(new RingOrderCheckedListener(this));
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(getContext(), R.style.MaterialAlertDialog);
        materialAlertDialogBuilder.setView(inflate);
        materialAlertDialogBuilder.setNegativeButton(R.string.label_cancel, (DialogInterface.OnClickListener) null);
        // Only the positive button routes to onClick; the cancel button just closes the dialog.
        materialAlertDialogBuilder.setPositiveButton(android.R.string.ok, this);
        return materialAlertDialogBuilder.create();
    }

    /**
     * Forwards each unit change to updateNumberRange on the dialog instance it was built with.
     */
    private static class RingOrderCheckedListener implements RadioGroup.OnCheckedChangeListener {

        private final DurationPickerDialog dialog;

        RingOrderCheckedListener(DurationPickerDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            this.dialog.updateNumberRange(checkedId == R.id.button_min);
        }
    }
}
