/*
 * Holds no views; its getRoot returns null, so callers receive no root.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentPresenceStatusSelectionBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
