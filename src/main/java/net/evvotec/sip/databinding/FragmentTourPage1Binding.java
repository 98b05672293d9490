/*
 * Implements ViewBinding without holding any views, and getRoot simply returns null.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentTourPage1Binding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
