/*
 * Implements ViewBinding with no view fields, and getRoot returns null for every caller.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class NumberPickerLayoutBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
