/*
 * Implements ViewBinding with a body that contains only getRoot, which returns null.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentSettingsBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
