/*
 * Gives typed access to a FrameLayout root, its TextView children noRequest and noResult, and
 * recyclerView. bind checks no_request, no_result and recycler_view in turn. The first one that
 * cannot be found ends the block, and its name goes into a NullPointerException. On success it
 * constructs the binding, whose root getRoot later exposes.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentFoundContactsChannelsBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView noResult;

    @NonNull
    public final TextView noRequest;

    /**
     * titleView is kept as noRequest and subtitleView as noResult, so callers must pass them in
     * the same order bind does.
     */
    public FragmentFoundContactsChannelsBinding(@NonNull FrameLayout rootView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.noRequest = titleView;
        this.noResult = subtitleView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentFoundContactsChannelsBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break always leaves it pointing at the view that
        // was missing, e.g. R.id.no_result when only that one is absent.
        missingId: {
            id = R.id.no_request;
            TextView noRequest = ViewBindings.findChildViewById(rootView, id);
            if (noRequest == null) {
                break missingId;
            }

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

            return new FragmentFoundContactsChannelsBinding((FrameLayout) rootView, noRequest, noResult, recyclerView);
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
