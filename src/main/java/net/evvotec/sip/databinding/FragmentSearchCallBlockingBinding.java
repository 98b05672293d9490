/*
 * Binds a ConstraintLayout-rooted layout holding a TextView named noResult, a RecyclerView and an
 * included search toolbar wrapped as ToolbarSearchBinding. bind looks up no_result, recycler_view
 * and toolbar_search_layout in that order and creates the nested binding once the toolbar view is
 * found. Any missing id raises a NullPointerException naming it.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSearchCallBlockingBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView noResult;

    /**
     * Kept as a nested binding, so the toolbar's inner views are read through its fields.
     */
    @NonNull
    public final ToolbarSearchBinding toolbarSearchLayout;

    /**
     * textView is stored as noResult and toolbarSearch as toolbarSearchLayout, in the order in
     * which bind supplies them.
     */
    public FragmentSearchCallBlockingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView, @NonNull RecyclerView recyclerView, @NonNull ToolbarSearchBinding toolbarSearch) {
        this.rootView = rootView;
        this.noResult = textView;
        this.recyclerView = recyclerView;
        this.toolbarSearchLayout = toolbarSearch;
    }

    @NonNull
    public static FragmentSearchCallBlockingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.no_result;
            TextView noResult = ViewBindings.findChildViewById(rootView, id);
            if (noResult == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar_search_layout;
            View toolbarSearchLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSearchLayoutView == null) {
                break missingId;
            }
            // ToolbarSearchBinding.bind runs on the included view only after the two earlier
            // lookups have succeeded.
            ToolbarSearchBinding toolbarSearchLayout = ToolbarSearchBinding.bind(toolbarSearchLayoutView);

            return new FragmentSearchCallBlockingBinding((ConstraintLayout) rootView, noResult, recyclerView, toolbarSearchLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
