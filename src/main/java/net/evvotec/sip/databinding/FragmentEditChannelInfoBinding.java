/*
 * Binds a CoordinatorLayout-rooted form with two TextInputEditText inputs, two TextInputLayout
 * views and a toolbar. inflate builds the fragment_edit_channel_info layout and passes its root to
 * bind. bind resolves five ids and throws a NullPointerException naming the first missing one.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import android.view.ViewGroup;

import android.view.LayoutInflater;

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
     * The order here is descriptionInput, nameInput, descriptionLayout, nameLayout, toolbar. The
     * two inputs share a type, as do the two layouts, so a caller that swaps them still compiles
     * but stores the name view in the description field.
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

    @NonNull
    public static FragmentEditChannelInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent forced to false, so the parent only supplies layout params.
        // Attaching happens below, when requested.
        View root = inflater.inflate(R.layout.fragment_edit_channel_info, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true, since addView is
            // called on it. The view stays added even if the following bind throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditChannelInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.description_input;
            TextInputEditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
            if (descriptionInput == null) {
                break missingId;
            }

            // The inputs are looked up before the layouts. If both name_input and
            // description_layout are missing, the name input's id is reported.
            id = R.id.name_input;
            TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.description_layout;
            TextInputLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (descriptionLayout == null) {
                break missingId;
            }

            id = R.id.name_layout;
            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new FragmentEditChannelInfoBinding((CoordinatorLayout) rootView, descriptionInput, nameInput, descriptionLayout, nameLayout, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
