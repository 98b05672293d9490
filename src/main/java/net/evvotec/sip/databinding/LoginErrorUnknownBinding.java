/*
 * Implements ViewBinding without view references, and its getRoot always returns null.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class LoginErrorUnknownBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
