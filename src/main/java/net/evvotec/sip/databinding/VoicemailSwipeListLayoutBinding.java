/*
 * Binds a voicemail swipe list layout: a RelativeLayout root holding a contacts list layout, an
 * empty-state LinearLayout with its image and text, an ExtendedRecycleView, a
 * RecycleViewFastScroll and a StyledSwipeRefreshLayout. There is only bind and no inflate, so the
 * caller supplies an inflated root. bind looks the seven children up in a fixed order and throws
 * on the first one missing, naming its id.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.ExtendedRecycleView;
import net.evvotec.sip.ui.widgets.RecycleViewFastScroll;
import net.evvotec.sip.ui.widgets.StyledSwipeRefreshLayout;

public final class VoicemailSwipeListLayoutBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public final LinearLayout contactsListLayout;

    public final ImageView emptyImage;

    public final TextView emptyText;

    public final ExtendedRecycleView recycleView;

    public final StyledSwipeRefreshLayout swipeToRefresh;

    public final RecycleViewFastScroll recycleViewFastScroll;

    /**
     * A LinearLayout found under R.id.empty; empty_image and empty_text are looked up separately
     * from the root rather than from this view.
     */
    public final LinearLayout empty;

    /**
     * The parameter order differs from the lookup order: empty is the last parameter even though
     * it is looked up second, and the fast scroll view comes before the swipe layout.
     */
    public VoicemailSwipeListLayoutBinding(RelativeLayout relativeLayout, LinearLayout linearLayout, ImageView imageView, TextView textView, ExtendedRecycleView extendedRecycleView, RecycleViewFastScroll recycleViewFastScroll, StyledSwipeRefreshLayout styledSwipeRefreshLayout, LinearLayout empty) {
        this.rootView = relativeLayout;
        this.contactsListLayout = linearLayout;
        this.emptyImage = imageView;
        this.emptyText = textView;
        this.recycleView = extendedRecycleView;
        this.recycleViewFastScroll = recycleViewFastScroll;
        this.swipeToRefresh = styledSwipeRefreshLayout;
        this.empty = empty;
    }

    @NonNull
    public static VoicemailSwipeListLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.contacts_list_layout;
            LinearLayout contactsListLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactsListLayout == null) {
                break missingId;
            }

            // Looked up second, so a missing empty view is reported only if contacts_list_layout
            // was found.
            id = R.id.empty;
            LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.empty_image;
            ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
            if (emptyImage == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // The list must be an ExtendedRecycleView, or a subclass of it, under this id, or the
            // cast throws ClassCastException.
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

            id = R.id.swipe_to_refresh;
            StyledSwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeToRefresh == null) {
                break missingId;
            }

            // Reached only when all seven children exist; the arguments are reordered to the
            // constructor's parameters, with empty passed last.
            return new VoicemailSwipeListLayoutBinding((RelativeLayout) rootView, contactsListLayout, emptyImage, emptyText, recycleView, recycleViewFastScroll, swipeToRefresh, empty);
        }
        // For example, a layout without swipe_to_refresh reaches this point with id at
        // R.id.swipe_to_refresh, since every earlier lookup succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
