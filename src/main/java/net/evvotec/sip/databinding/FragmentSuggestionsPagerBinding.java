/*
 * No fields are kept; the ViewBinding root accessor returns null on every call.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentSuggestionsPagerBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
