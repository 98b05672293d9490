/*
 * Implements ViewBinding without any stored views, and getRoot just returns null.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class PresenceStatusFooterItemBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
