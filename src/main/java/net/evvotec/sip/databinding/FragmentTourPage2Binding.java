/*
 * Implements ViewBinding with no fields, and its only method, getRoot, returns null.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentTourPage2Binding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
