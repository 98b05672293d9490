/*
 * Implements ViewBinding with no view fields, and getRoot unconditionally returns null.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ListItemSingleChoiceBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
