/*
 * Declares only getRoot, which returns null, so no layout views are reachable here.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentSilentModeScheduleBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
