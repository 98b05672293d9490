/*
 * Routes a click on the login screen to one of three calls on the LoginFragment's presenter,
 * picked by the type fixed at construction. Type 0 calls onPrimaryClick, type 1 calls
 * onSecondaryClick, and any other value calls onSubmitClick.
 */
package net.evvotec.sip.ui.fragments;

import android.view.View;

public final class LoginClickListener implements View.OnClickListener {

    // Selects which login action this listener performs
    public final int type;

    public final LoginFragment fragment;

    public LoginClickListener(LoginFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        LoginFragment loginFragment = fragment;
        switch (type) {
            case 0:
                loginFragment.presenter.onPrimaryClick(loginFragment.getActivity());
                return;
            case 1:
                loginFragment.presenter.onSecondaryClick();
                return;
            default:
                // The input text is read when the click happens and turned into a String before it
                // is submitted together with the activity.
                loginFragment.presenter.onSubmitClick(loginFragment.getActivity(), loginFragment.inputField.getText().toString());
                return;
        }
    }
}
