package net.evvotec.sip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a hunt group list row. Apart from the ConstraintLayout root returned by getRoot, only the
 * enabled switch is exposed.
 */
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

}
