/*
 * Binds the placeholder form of the hunt group status layout. It uses the same ids as the status
 * view, but every child except content_layout is held as a plain View, so the layout may use any
 * view type for them. Only bind exists, so the caller inflates the root; lookups run in a fixed
 * order, and the first missing id is reported in a NullPointerException.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewHuntGroupStatusPlaceholderBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    /**
     * Typed as View, so whatever view the layout holds under this id is accepted without a
     * narrower cast.
     */
    public final View agentsOnLineDescription;

    /**
     * The only child held with a specific type; it is nested inside rootView.
     */
    public final ConstraintLayout contentLayout;

    public final View commonAgentsValue;

    public final View timeDescription;

    public final View timeValue;

    public final View agentsOnLineValue;

    public final View queueDescription;

    public final View queueValue;

    public final View commonAgentsDescription;

    /**
     * The order matches the status binding: description then value for each pair, with
     * contentLayout between the common agents pair and the queue pair.
     */
    public ViewHuntGroupStatusPlaceholderBinding(ConstraintLayout constraintLayout, View view, View view2, View view3, View view4, ConstraintLayout constraintLayout2, View view6, View view7, View view8, View view9) {
        this.rootView = constraintLayout;
        this.agentsOnLineDescription = view;
        this.agentsOnLineValue = view2;
        this.commonAgentsDescription = view3;
        this.commonAgentsValue = view4;
        this.contentLayout = constraintLayout2;
        this.queueDescription = view6;
        this.queueValue = view7;
        this.timeDescription = view8;
        this.timeValue = view9;
    }

    @NonNull
    public static ViewHuntGroupStatusPlaceholderBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves id at the view being sought and breaks to the throw, skipping
        // the return.
        missingId: {
            id = R.id.agents_on_line_description;
            View agentsOnLineDescription = ViewBindings.findChildViewById(rootView, id);
            if (agentsOnLineDescription == null) {
                break missingId;
            }

            id = R.id.agents_on_line_value;
            View agentsOnLineValue = ViewBindings.findChildViewById(rootView, id);
            if (agentsOnLineValue == null) {
                break missingId;
            }

            id = R.id.common_agents_description;
            View commonAgentsDescription = ViewBindings.findChildViewById(rootView, id);
            if (commonAgentsDescription == null) {
                break missingId;
            }

            id = R.id.common_agents_value;
            View commonAgentsValue = ViewBindings.findChildViewById(rootView, id);
            if (commonAgentsValue == null) {
                break missingId;
            }

            id = R.id.content_layout;
            // content_layout is cast to ConstraintLayout, so another type here throws
            // ClassCastException rather than the missing-view error.
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.queue_description;
            View queueDescription = ViewBindings.findChildViewById(rootView, id);
            if (queueDescription == null) {
                break missingId;
            }

            id = R.id.queue_value;
            View queueValue = ViewBindings.findChildViewById(rootView, id);
            if (queueValue == null) {
                break missingId;
            }

            id = R.id.time_description;
            View timeDescription = ViewBindings.findChildViewById(rootView, id);
            if (timeDescription == null) {
                break missingId;
            }

            // This is the final lookup, so reaching the return means all nine children exist.
            id = R.id.time_value;
            View timeValue = ViewBindings.findChildViewById(rootView, id);
            if (timeValue == null) {
                break missingId;
            }

            return new ViewHuntGroupStatusPlaceholderBinding((ConstraintLayout) rootView, agentsOnLineDescription, agentsOnLineValue, commonAgentsDescription, commonAgentsValue, contentLayout, queueDescription, queueValue, timeDescription, timeValue);
        }
        // For example, a placeholder missing common_agents_value reports R.id.common_agents_value,
        // because id was set to it just before its lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
