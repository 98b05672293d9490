/*
 * Implements ViewBinding that holds no views, and getRoot returns null on every call.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class LoginErrorNetworkBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
