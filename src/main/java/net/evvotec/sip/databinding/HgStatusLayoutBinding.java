/*
 * Binds the hg_status_layout layout. inflate merges the layout straight into a caller-supplied
 * parent, so that parent becomes rootView. bind finds four TextViews by ID and passes them by
 * position to the constructor, whose parameter names differ from the fields they fill.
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

public final class HgStatusLayoutBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    public final TextView hgDetailsView;

    public final TextView hgNameView;

    public final TextView hgStatusView;

    public final TextView huntGroup;

    public HgStatusLayoutBinding(@NonNull View rootView,
            @NonNull TextView statusText,
            @NonNull TextView subtitleText, @NonNull TextView titleText,
            @NonNull TextView valueText) {
        this.rootView = rootView;
        this.hgDetailsView = statusText;
        this.hgNameView = subtitleText;
        this.hgStatusView = titleText;
        this.huntGroup = valueText;
    }

    @NonNull
    public static HgStatusLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent throws NullPointerException with the message parent before anything is
        // inflated, because the layout is added into parent and parent is then bound as the root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
        // parent, so bind below searches parent's descendants.
        inflater.inflate(R.layout.hg_status_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static HgStatusLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.hg_details_view;
            TextView hgDetailsView = ViewBindings.findChildViewById(rootView, id);
            if (hgDetailsView == null) {
                break missingId;
            }

            id = R.id.hg_name_view;
            TextView hgNameView = ViewBindings.findChildViewById(rootView, id);
            if (hgNameView == null) {
                break missingId;
            }

            id = R.id.hg_status_view;
            TextView hgStatusView = ViewBindings.findChildViewById(rootView, id);
            if (hgStatusView == null) {
                break missingId;
            }

            id = R.id.hunt_group;
            TextView huntGroup = ViewBindings.findChildViewById(rootView, id);
            if (huntGroup == null) {
                break missingId;
            }

            // Order matters: hgDetailsView, hgNameView, hgStatusView and huntGroup fill the
            // constructor's statusText, subtitleText, titleText and valueText slots, which map
            // back to the fields of the matching names.
            return new HgStatusLayoutBinding(rootView, hgDetailsView, hgNameView, hgStatusView, huntGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
