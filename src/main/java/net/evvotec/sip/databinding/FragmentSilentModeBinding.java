/*
 * Carries no view references; getRoot, its only method, always returns null.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentSilentModeBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
