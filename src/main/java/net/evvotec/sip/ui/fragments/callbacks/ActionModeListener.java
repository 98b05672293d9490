package net.evvotec.sip.ui.fragments.callbacks;

/** Told when a list's selection action mode starts and when it ends. */
public interface ActionModeListener {
    void onActionModeStarted();

    void onActionModeFinished();
}
