/*
 * Binds a ConstraintLayout-rooted search screen with a ScrollView, a custom list and its
 * fast-scroll widget, and a Material search input. inflate creates the view tree from the
 * fragment_contacts_search layout and delegates to bind. bind resolves four ids and either returns
 * the binding or throws a NullPointerException naming the first missing view.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import net.evvotec.sip.ui.widgets.ExtendedRecycleView;
import net.evvotec.sip.ui.widgets.RecycleViewFastScroll;

public final class FragmentContactsSearchBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ExtendedRecycleView recycleView;
    public final ScrollView empty;
    public final TextInputEditText search;
    public final RecycleViewFastScroll recycleViewFastScroll;

    public FragmentContactsSearchBinding(ConstraintLayout constraintLayout, ScrollView scrollView, ExtendedRecycleView extendedRecycleView, RecycleViewFastScroll recycleViewFastScroll, TextInputEditText textInputEditText) {
        this.rootView = constraintLayout;
        this.empty = scrollView;
        this.recycleView = extendedRecycleView;
        this.recycleViewFastScroll = recycleViewFastScroll;
        this.search = textInputEditText;
    }

    @NonNull
    public static FragmentContactsSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params; attaching is left to
        // the next step. When attachToParent is false, the inflated root is returned unattached.
        View root = inflater.inflate(R.layout.fragment_contacts_search, parent, false);
        if (attachToParent) {
            // When attachToParent is true, the parent must not be null, because addView is called
            // on it directly. The view is added before bind runs, so it stays attached even if
            // bind then throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContactsSearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.empty;
            ScrollView empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.recycle_view;
            ExtendedRecycleView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            id = R.id.recycle_view_fast_scroll;
            RecycleViewFastScroll recycleViewFastScroll = ViewBindings.findChildViewById(rootView, id);
            if (recycleViewFastScroll == null) {
                break missingId;
            }

            id = R.id.search;
            TextInputEditText search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            // The four children go in the order empty, recycleView, recycleViewFastScroll, search,
            // matching the constructor. The root must be a ConstraintLayout.
            return new FragmentContactsSearchBinding((ConstraintLayout) rootView, empty, recycleView, recycleViewFastScroll, search);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
