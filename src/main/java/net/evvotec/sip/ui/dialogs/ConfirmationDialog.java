/*
 * When the dialog closes for any reason, it looks for an OnConfirmCallback on the target fragment
 * and then on the activity. It reports the "args" bundle from its arguments, the config tag, and
 * whether clickedButton was the positive button.
 */
package net.evvotec.sip.ui.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Asks to confirm an action. When it closes, the target fragment (else the activity) hears its
 * tag and whether the positive button closed it.
 */
public class ConfirmationDialog extends BaseDialogFragment {

    /**
     * Implemented by the target fragment or the host activity to get the outcome.
     */
    public interface OnConfirmCallback {
        void onConfirmResult(Bundle data, String tag, boolean isConfirmed);
    }

    public static class Builder extends BaseDialogFragment.Builder<Config> {
        public Builder(Fragment fragment) {
            super(fragment, new Config());
        }

        @Override
        public DialogFragment createDialog() {
            return new ConfirmationDialog();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal runs first. The result is then worked out from the state the dialog
        // still holds.
        super.onDismiss(dialog);
        OnConfirmCallback callback = null;
        if (getTargetFragment() instanceof OnConfirmCallback) {
            callback = (OnConfirmCallback) getTargetFragment();
        } else if (getActivity() instanceof OnConfirmCallback) {
            callback = (OnConfirmCallback) getActivity();
        }
        // Any other clickedButton value counts as not confirmed.
        boolean confirmed = clickedButton == DialogInterface.BUTTON_POSITIVE;
        // Reset only after the button has been read, so the result reflects this close.
        resetState();
        if (callback != null) {
            // requireArguments() throws IllegalStateException if the dialog has no arguments.
            // getBundle gives null when no "args" entry was stored.
            callback.onConfirmResult(requireArguments().getBundle("args"), getConfig().tag, confirmed);
        }
    }
}
