/*
 * Implements ViewBinding storing no views, and getRoot returns null for every call.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ListItemPhoneNumberBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
