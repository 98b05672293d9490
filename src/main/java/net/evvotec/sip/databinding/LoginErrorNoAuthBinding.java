/*
 * Implements ViewBinding with no fields, and getRoot simply returns null.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class LoginErrorNoAuthBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
