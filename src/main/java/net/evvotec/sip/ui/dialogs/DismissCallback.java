package net.evvotec.sip.ui.dialogs;

/**
 * Told when a dialog with the given tag is dismissed.
 */
public interface DismissCallback {
    void onDialogDismissed(String tag);
}
