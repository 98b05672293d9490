package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Declares an empty ViewBinding with no view fields or factories; getRoot returns null.
 */
public final class FmFmPhonesListFooterItemBinding implements ViewBinding {
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return null;
    }
}
