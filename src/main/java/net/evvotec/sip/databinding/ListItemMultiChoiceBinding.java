/*
 * Implements ViewBinding with no views at all, and getRoot always answers null.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ListItemMultiChoiceBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
