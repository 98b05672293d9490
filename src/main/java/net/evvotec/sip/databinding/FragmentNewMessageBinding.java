/*
 * Binds a LinearLayout-rooted layout with title and subtitle TextViews, a RecyclerView, an inner
 * LinearLayout, a ConstraintLayout Group and an appcompat Toolbar. inflate produces the tree from
 * R.layout.fragment_new_message and hands it to bind. bind resolves six children in a fixed order,
 * stops at the first missing one and reports it in a NullPointerException. Otherwise it constructs
 * the binding, whose getRoot returns the outer LinearLayout.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentNewMessageBinding implements ViewBinding {
    /**
     * An inner LinearLayout found by R.id.layout; it is a different view from rootView, although
     * both have the same type.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final Group group;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleView;

    public FragmentNewMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout layout, @NonNull Group group, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.recyclerView = recyclerView;
        this.layout = layout;
        this.group = group;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * parent only lends layout parameters during inflation. The view joins parent through addView
     * when attachToParent is true, and that path fails if parent is null.
     */
    @NonNull
    public static FragmentNewMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_new_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewMessageBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run title_view, subtitle_view, recycler_view, layout, group, toolbar. If toolbar
        // alone is missing, the five earlier finds are discarded and id is R.id.toolbar at the
        // break.
        missingId: {
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.subtitle_view;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast needs the root to be a LinearLayout; rootView and layout are both
            // LinearLayouts, but only rootView is returned by getRoot.
            return new FragmentNewMessageBinding((LinearLayout) rootView, titleView, subtitleView, recyclerView, layout, group, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
