/*
 * Implements ViewBinding with just getRoot, which returns null and holds no view.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentSwitchToCarrierDialpadBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
