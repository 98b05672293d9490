/*
 * Binds a ConstraintLayout-rooted layout with title and subtitle TextViews, a RecyclerView and an
 * included toolbar held as ToolbarSearchBinding. inflate builds the tree from
 * R.layout.fragment_search_company_sms_chats and calls bind. bind resolves title_view,
 * subtitle_view, recycler_view and toolbar_search in order and wraps the toolbar view. It then
 * either constructs the binding or throws a NullPointerException naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSearchCompanySmsChatsBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final ToolbarSearchBinding toolbarSearch;

    @NonNull
    public final TextView titleView;

    public FragmentSearchCompanySmsChatsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull RecyclerView recyclerView, @NonNull ToolbarSearchBinding toolbarSearch) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.recyclerView = recyclerView;
        this.toolbarSearch = toolbarSearch;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * The inflater gets parent only for layout parameters. addView attaches the view when
     * attachToParent is true, and that requires a non-null parent.
     */
    @NonNull
    public static FragmentSearchCompanySmsChatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search_company_sms_chats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchCompanySmsChatsBinding bind(@NonNull View rootView) {
        int id;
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

            id = R.id.toolbar_search;
            // The toolbar is found as a plain View and wrapped on the next line after the null
            // check, so the nested binding is created only when this lookup succeeds.
            View toolbarSearchView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSearchView == null) {
                break missingId;
            }
            ToolbarSearchBinding toolbarSearch = ToolbarSearchBinding.bind(toolbarSearchView);

            // Arguments follow lookup order, and the cast requires a ConstraintLayout root.
            return new FragmentSearchCompanySmsChatsBinding((ConstraintLayout) rootView, titleView, subtitleView, recyclerView, toolbarSearch);
        }
        // For a layout lacking both subtitle_view and toolbar_search, only subtitle_view is named,
        // because its lookup fails first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
