/*
 * Implements ViewBinding with no fields, and getRoot returns null each time.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ProgressDailogBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
