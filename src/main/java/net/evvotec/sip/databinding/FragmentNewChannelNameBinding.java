/*
 * Binds a CoordinatorLayout-rooted form with two TextInputEditText fields, a TextInputLayout, a
 * SwitchCompat and two TextViews. inflate builds the tree from R.layout.fragment_new_channel_name
 * and delegates to bind. bind looks up six children in a fixed order and throws a
 * NullPointerException naming the first one that is absent. Otherwise the constructor stores the
 * views, and getRoot returns the root.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentNewChannelNameBinding implements ViewBinding {

    @NonNull
    public final TextInputEditText descriptionInput;

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final SwitchCompat switchCompat;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView titleView;

    /**
     * Parameters follow the order of bind's lookups, with name_input first and title_view last, so
     * reordering the lookups in bind means reordering the constructor call as well.
     */
    public FragmentNewChannelNameBinding(@NonNull CoordinatorLayout rootView, @NonNull TextInputEditText nameInput, @NonNull TextInputEditText descriptionInput, @NonNull TextInputLayout nameLayout, @NonNull TextView textView, @NonNull SwitchCompat switchCompat, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.nameInput = nameInput;
        this.descriptionInput = descriptionInput;
        this.nameLayout = nameLayout;
        this.textView = textView;
        this.switchCompat = switchCompat;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * parent is passed to the inflater with attach set to false, so it can supply layout
     * parameters without the view being added. The view is added by addView only when
     * attachToParent is true, and that case requires parent to be non-null.
     */
    @NonNull
    public static FragmentNewChannelNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_new_channel_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on every path, so a layout lacking one of the six ids fails here as well,
        // right after inflation.
        return bind(root);
    }

    @NonNull
    public static FragmentNewChannelNameBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. A break exits with it still set, e.g. to
        // R.id.switch_compat when every id before switch_compat is found but that one is not.
        missingId: {
            id = R.id.name_input;
            TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.description_input;
            TextInputEditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
            if (descriptionInput == null) {
                break missingId;
            }

            id = R.id.name_layout;
            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.switch_compat;
            SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
            if (switchCompat == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new FragmentNewChannelNameBinding((CoordinatorLayout) rootView, nameInput, descriptionInput, nameLayout, textView, switchCompat, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
