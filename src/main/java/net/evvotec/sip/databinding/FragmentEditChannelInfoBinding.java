package net.evvotec.sip.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentEditChannelInfoBinding implements ViewBinding {
    public final TextInputEditText descriptionInput;
    public final TextInputLayout descriptionLayout;
    public final TextInputEditText nameInput;
    public final TextInputLayout nameLayout;
    public final CoordinatorLayout rootView;
    public final Toolbar toolbar;

    /**
     * Both inputs come before both layouts, each pair in description-then-name order. The types
     * repeat within each pair, so a swap compiles but binds the wrong field.
     */
    public FragmentEditChannelInfoBinding(CoordinatorLayout rootView, TextInputEditText descriptionInput, TextInputEditText nameInput, TextInputLayout descriptionLayout, TextInputLayout nameLayout, Toolbar toolbar) {
        this.rootView = rootView;
        this.descriptionInput = descriptionInput;
        this.nameInput = nameInput;
        this.descriptionLayout = descriptionLayout;
        this.nameLayout = nameLayout;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
