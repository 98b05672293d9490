/*
 * Binds a FrameLayout-rooted layout to its noRequest and noResult TextViews and a RecyclerView.
 * bind resolves the three ids one after another and returns a new binding when all of them exist.
 * A missing one sends control past the return to the code that throws a NullPointerException with
 * its resource name.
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

public final class FragmentFoundTopChannelsBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView noResult;

    @NonNull
    public final TextView noRequest;

    /**
     * Positional mapping: the second parameter becomes noRequest, the third noResult and the
     * fourth recyclerView.
     */
    public FragmentFoundTopChannelsBinding(@NonNull FrameLayout rootView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.noRequest = titleView;
        this.noResult = subtitleView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentFoundTopChannelsBinding bind(@NonNull View rootView) {
        int id;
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

            // This cast fails with ClassCastException unless the root passed to bind is a
            // FrameLayout.
            return new FragmentFoundTopChannelsBinding((FrameLayout) rootView, noRequest, noResult, recyclerView);
        }
        // Example: with no_request present and no_result absent, this builds the message from the
        // name of R.id.no_result.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
