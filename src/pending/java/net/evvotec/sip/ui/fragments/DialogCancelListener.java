/*
 * Handles cancellation of a dialog for one of two fragments, chosen by type. For the profile
 * screen it clears the presenter's subscriptions and writes a state with loading turned off back
 * into its MutableState. For the settings screen it disposes the running load and then calls the
 * fragment's cancel hook.
 */
package net.evvotec.sip.ui.fragments;

import android.content.DialogInterface;

import androidx.compose.runtime.MutableState;

import com.arellomobile.mvp.MvpAppCompatFragment;

import net.evvotec.sip.ui.mvp.presenters.ProfilePresenter;
import net.evvotec.sip.ui.mvp.views.ProfileViewState;
import net.evvotec.sip.utils.extensions.RxExtensions;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    // 0 for the profile screen, anything else for the settings screen
    public final int type;

    public final MvpAppCompatFragment fragment;

    public DialogCancelListener(MvpAppCompatFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        int i = type;
        MvpAppCompatFragment mvpAppCompatFragment = fragment;
        switch (i) {
            case 0:
                // The cast expects a ProfileFragment whenever type is 0, and any other fragment
                // throws ClassCastException here.
                ProfilePresenter presenter = ((ProfileFragment) mvpAppCompatFragment).getPresenter();
                RxExtensions.clearSafely(presenter.disposables);
                MutableState<ProfileViewState> viewState = presenter.viewState;
                // The result of withLoading(false) goes back through setValue, which is how
                // Compose readers of the state are notified.
                viewState.setValue(viewState.getValue().withLoading(false));
                return;
            default:
                SettingsFragment settingsFragment = (SettingsFragment) mvpAppCompatFragment;
                // The load is disposed before onLoadingCancelled runs, so the fragment reacts only
                // once the subscription is over.
                RxExtensions.disposeSafely(settingsFragment.loadDisposable);
                settingsFragment.onLoadingCancelled();
                return;
        }
    }
}
