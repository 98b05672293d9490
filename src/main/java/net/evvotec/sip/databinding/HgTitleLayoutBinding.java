/*
 * Binds the hg_title_layout layout, which inflate adds into a required parent; the parent is then
 * bound and returned by getRoot. bind requires count_view, hg_number_view, hunt_title and
 * title_view, and builds the binding only when all four exist.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HgTitleLayoutBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    public final TextView countView;

    public final TextView hgNumberView;

    public final TextView huntTitle;

    public final TextView titleView;

    public HgTitleLayoutBinding(@NonNull View rootView,
            @NonNull TextView statusText,
            @NonNull TextView subtitleText, @NonNull TextView titleText,
            @NonNull TextView valueText) {
        this.rootView = rootView;
        this.countView = statusText;
        this.hgNumberView = subtitleText;
        this.huntTitle = titleText;
        this.titleView = valueText;
    }

    @NonNull
    public static HgTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent with an explicit NullPointerException before any inflation
        // happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.hg_title_layout, parent);
        // bind receives the parent, not the inflated view, so rootView ends up being the caller's
        // container.
        return bind(parent);
    }

    @NonNull
    public static HgTitleLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.count_view;
            TextView countView = ViewBindings.findChildViewById(rootView, id);
            if (countView == null) {
                break missingId;
            }

            id = R.id.hg_number_view;
            TextView hgNumberView = ViewBindings.findChildViewById(rootView, id);
            if (hgNumberView == null) {
                break missingId;
            }

            id = R.id.hunt_title;
            TextView huntTitle = ViewBindings.findChildViewById(rootView, id);
            if (huntTitle == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The constructor's parameter names do not match its fields, but the positions line
            // up: countView, hgNumberView, huntTitle and titleView, in that order.
            return new HgTitleLayoutBinding(rootView, countView, hgNumberView, huntTitle, titleView);
        }
        // Example: if hunt_title is absent, the first two lookups succeed, id is left at
        // hunt_title, and the message ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
