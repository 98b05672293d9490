package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a ConstraintLayout. settingsGroup is a constraint-layout Group, which sets the
 * visibility of the views it references and is not their parent.
 */
public final class ViewChannelSettingsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final Group settingsGroup;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final SwitchCompat toggleSwitch;

    /**
     * Stores the arguments without checks; nulls are kept as given.
     */
    public ViewChannelSettingsBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull LinearLayout contentLayout,
        @NonNull TextView firstText,
        @NonNull Group settingsGroup,
        @NonNull TextView secondText,
        @NonNull TextView thirdText,
        @NonNull TextView fourthText,
        @NonNull SwitchCompat toggleSwitch
    ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.firstText = firstText;
        this.settingsGroup = settingsGroup;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.toggleSwitch = toggleSwitch;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
