/*
 * Binds the chat chooser screen: a LinearLayout root with a LinearLayout named empty, an
 * ExtendedRecycleView, a RecycleViewFastScroll and an included search toolbar bound through
 * ToolbarSearchBinding. bind() finds the four children by id in order and throws naming the first
 * one absent. getRoot() returns the root it was given.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import net.evvotec.sip.ui.widgets.ExtendedRecycleView;
import net.evvotec.sip.ui.widgets.RecycleViewFastScroll;

public final class ChatsChooserLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout empty;

    @NonNull
    public final ExtendedRecycleView recycleView;

    @NonNull
    public final RecycleViewFastScroll recycleViewFastScroll;

    @NonNull
    public final ToolbarSearchBinding toolbarSearchLayout;

    public ChatsChooserLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout empty, @NonNull ExtendedRecycleView recycleView, @NonNull RecycleViewFastScroll recycleViewFastScroll, @NonNull ToolbarSearchBinding toolbarSearchLayout) {
        this.rootView = rootView;
        this.empty = empty;
        this.recycleView = recycleView;
        this.recycleViewFastScroll = recycleViewFastScroll;
        this.toolbarSearchLayout = toolbarSearchLayout;
    }

    @NonNull
    public static ChatsChooserLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.empty;
            LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.toolbar_search_layout;
            // Found as a plain View, because it is wrapped by ToolbarSearchBinding.bind below
            // rather than used directly.
            View toolbarSearchLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSearchLayoutView == null) {
                break missingId;
            }
            // If this call throws, the missing-view exception below is never reached.
            ToolbarSearchBinding toolbarSearchLayout = ToolbarSearchBinding.bind(toolbarSearchLayoutView);

            // Fails with ClassCastException if the layout root is not a LinearLayout.
            return new ChatsChooserLayoutBinding((LinearLayout) rootView, empty, recycleView, recycleViewFastScroll, toolbarSearchLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
