/*
 * Run as an RxJava Action, it records the page as current, clears the loading flag, swaps the
 * progress view for the content, and refreshes the content with no data.
 */
package net.evvotec.sip.ui.fragments;

import io.reactivex.functions.Action;

public final class SettingsLoadAction implements Action {

    public final SettingsFragment fragment;

    public final int page;

    public SettingsLoadAction(SettingsFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public final void run() {
        int i2 = SettingsFragment.requestCode;
        SettingsFragment settingsFragment = fragment;
        settingsFragment.currentPage = page;
        settingsFragment.setLoading(false);
        // 0 and 8 are View.VISIBLE and View.GONE, so the content view replaces the progress view.
        settingsFragment.contentView.setVisibility(0);
        settingsFragment.progressView.setVisibility(8);
        settingsFragment.updateContent(null, false);
    }
}
