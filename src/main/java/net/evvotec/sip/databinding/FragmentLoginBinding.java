/*
 * A ViewBinding holding no views; its getRoot override simply returns null.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentLoginBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
