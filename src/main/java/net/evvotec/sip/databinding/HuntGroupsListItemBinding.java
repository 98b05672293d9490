/*
 * Binds a list item made of a ConstraintLayout root holding one SwitchCompat, found by
 * enabled_switch and exposed as enabledSwitch; getRoot returns the root.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class HuntGroupsListItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public final SwitchCompat enabledSwitch;

    public HuntGroupsListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull SwitchCompat enabledSwitch) {
        this.rootView = rootView;
        this.enabledSwitch = enabledSwitch;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }


    /** Binds an inflated HuntGroupsListItem layout; throws when one of its views is missing. */
    @NonNull
    public static HuntGroupsListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With only one required view, a miss here is the sole path to the exception below,
            // which then names enabled_switch.
            id = R.id.enabled_switch;
            SwitchCompat enabledSwitch = ViewBindings.findChildViewById(rootView, id);
            if (enabledSwitch == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            return new HuntGroupsListItemBinding((ConstraintLayout) rootView, enabledSwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
