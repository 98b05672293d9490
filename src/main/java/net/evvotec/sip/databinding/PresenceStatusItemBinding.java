/*
 * Implements ViewBinding with no views to expose, and getRoot always returns null.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class PresenceStatusItemBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
