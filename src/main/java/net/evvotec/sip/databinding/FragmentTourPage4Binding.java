/*
 * Implements ViewBinding without any view references, and getRoot always returns null.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentTourPage4Binding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }

}
