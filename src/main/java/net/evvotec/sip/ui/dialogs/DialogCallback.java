package net.evvotec.sip.ui.dialogs;

import androidx.fragment.app.DialogFragment;

/**
 * Receives the buttons of the app's message dialogs, by dialog id. Activities handle
 * onDialogButtonClicked/onDialogNegativeClicked and pass them on to their fragments, whose
 * handlers fall through to onPositiveClick/onNegativeClick. Each returns true once handled.
 */
public interface DialogCallback {
    default boolean onDialogButtonClicked(DialogFragment fragment, int dialogId) {
        return onPositiveClick(fragment, dialogId);
    }

    default boolean onDialogNegativeClicked(DialogFragment fragment, int dialogId) {
        return onNegativeClick(fragment, dialogId);
    }

    default boolean onLogoutDialogClicked(DialogFragment fragment, int dialogId) {
        return false;
    }

    default boolean onPositiveClick(DialogFragment fragment, int dialogId) {
        return false;
    }

    default boolean onNegativeClick(DialogFragment fragment, int dialogId) {
        return false;
    }

    default boolean onDialogDismissed(DialogFragment fragment, int dialogId) {
        return false;
    }
}
