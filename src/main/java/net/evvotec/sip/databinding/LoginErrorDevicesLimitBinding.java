/*
 * Implements ViewBinding with no stored views, and getRoot returns null each time.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class LoginErrorDevicesLimitBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
