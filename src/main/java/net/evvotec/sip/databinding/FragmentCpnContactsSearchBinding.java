/*
 * Binds a ConstraintLayout search screen like the contacts search binding, with an added
 * sending_as_group TextView. bind resolves five ids in order: empty, recycle_view,
 * recycle_view_fast_scroll, search and sending_as_group. It returns a populated instance only when
 * all five exist; the first missing id is reported by resource name in a NullPointerException.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import net.evvotec.sip.ui.widgets.ExtendedRecycleView;
import net.evvotec.sip.ui.widgets.RecycleViewFastScroll;

public final class FragmentCpnContactsSearchBinding implements ViewBinding {
    public final TextView sendingAsGroup;
    public final ConstraintLayout rootView;
    public final ExtendedRecycleView recycleView;
    public final ScrollView empty;
    public final TextInputEditText search;
    public final RecycleViewFastScroll recycleViewFastScroll;

    /**
     * Arguments are stored by position, and the TextView for sendingAsGroup comes last, after the
     * search input. bind passes them in this same order.
     */
    public FragmentCpnContactsSearchBinding(ConstraintLayout constraintLayout, ScrollView scrollView, ExtendedRecycleView extendedRecycleView, RecycleViewFastScroll recycleViewFastScroll, TextInputEditText textInputEditText, TextView textView) {
        this.rootView = constraintLayout;
        this.empty = scrollView;
        this.recycleView = extendedRecycleView;
        this.recycleViewFastScroll = recycleViewFastScroll;
        this.search = textInputEditText;
        this.sendingAsGroup = textView;
    }

    @NonNull
    public static FragmentCpnContactsSearchBinding bind(@NonNull View rootView) {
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

            // This lookup runs last, so when this view and an earlier one are both absent, the
            // error reports the earlier id.
            id = R.id.sending_as_group;
            TextView sendingAsGroup = ViewBindings.findChildViewById(rootView, id);
            if (sendingAsGroup == null) {
                break missingId;
            }

            return new FragmentCpnContactsSearchBinding((ConstraintLayout) rootView, empty, recycleView, recycleViewFastScroll, search, sendingAsGroup);
        }
        // Example: for a layout with every view except search, the first three lookups succeed and
        // id holds R.id.search when the break happens. The message is then built from
        // getResourceName of that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
