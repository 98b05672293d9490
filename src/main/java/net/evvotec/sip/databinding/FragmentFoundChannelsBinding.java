/*
 * Wraps a FrameLayout-rooted layout that has two TextViews, noRequest and noResult, and a
 * RecyclerView. bind finds the three children by id in the order no_request, no_result,
 * recycler_view. It stops at the first one that is absent and throws a NullPointerException naming
 * it; otherwise it builds the binding around the cast root.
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

public final class FragmentFoundChannelsBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView noResult;

    @NonNull
    public final TextView noRequest;

    /**
     * Arguments are stored by position: the second fills noRequest and the third fills noResult.
     */
    public FragmentFoundChannelsBinding(@NonNull FrameLayout rootView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.noRequest = titleView;
        this.noResult = subtitleView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentFoundChannelsBinding bind(@NonNull View rootView) {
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

            // The cast needs the bound layout's root to be a FrameLayout; any other root type
            // makes it throw ClassCastException.
            return new FragmentFoundChannelsBinding((FrameLayout) rootView, noRequest, noResult, recyclerView);
        }
        // Reached only through a break; getResourceName turns the saved id into its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
