/*
 * Binds a hunt group status layout whose ConstraintLayout root holds a nested content
 * ConstraintLayout and four description and value TextView pairs, for agents on line, common
 * agents, queue and time. There is only a bind method and no inflate, so the caller supplies an
 * already inflated root. bind looks the nine children up in a fixed order and throws on the first
 * one that is missing, naming its id.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewHuntGroupStatusBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final TextView agentsOnLineDescription;

    /**
     * A ConstraintLayout nested inside the root, separate from rootView.
     */
    public final ConstraintLayout contentLayout;

    public final TextView commonAgentsValue;

    public final TextView timeDescription;

    public final TextView timeValue;

    public final TextView agentsOnLineValue;

    public final TextView queueDescription;

    public final TextView queueValue;

    public final TextView commonAgentsDescription;

    /**
     * Parameters go description then value for each pair, with contentLayout between the common
     * agents pair and the queue pair; bind passes them in exactly this order.
     */
    public ViewHuntGroupStatusBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, ConstraintLayout constraintLayout2, TextView textView5, TextView textView6, TextView textView7, TextView textView8) {
        this.rootView = constraintLayout;
        this.agentsOnLineDescription = textView;
        this.agentsOnLineValue = textView2;
        this.commonAgentsDescription = textView3;
        this.commonAgentsValue = textView4;
        this.contentLayout = constraintLayout2;
        this.queueDescription = textView5;
        this.queueValue = textView6;
        this.timeDescription = textView7;
        this.timeValue = textView8;
    }

    @NonNull
    public static ViewHuntGroupStatusBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress, so breaking out reports precisely that
        // view.
        missingId: {
            id = R.id.agents_on_line_description;
            TextView agentsOnLineDescription = ViewBindings.findChildViewById(rootView, id);
            if (agentsOnLineDescription == null) {
                break missingId;
            }

            id = R.id.agents_on_line_value;
            TextView agentsOnLineValue = ViewBindings.findChildViewById(rootView, id);
            if (agentsOnLineValue == null) {
                break missingId;
            }

            id = R.id.common_agents_description;
            TextView commonAgentsDescription = ViewBindings.findChildViewById(rootView, id);
            if (commonAgentsDescription == null) {
                break missingId;
            }

            id = R.id.common_agents_value;
            TextView commonAgentsValue = ViewBindings.findChildViewById(rootView, id);
            if (commonAgentsValue == null) {
                break missingId;
            }

            // content_layout must be a ConstraintLayout; a view of another type under this id
            // throws ClassCastException instead of the missing-view error.
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.queue_description;
            TextView queueDescription = ViewBindings.findChildViewById(rootView, id);
            if (queueDescription == null) {
                break missingId;
            }

            id = R.id.queue_value;
            TextView queueValue = ViewBindings.findChildViewById(rootView, id);
            if (queueValue == null) {
                break missingId;
            }

            id = R.id.time_description;
            TextView timeDescription = ViewBindings.findChildViewById(rootView, id);
            if (timeDescription == null) {
                break missingId;
            }

            // time_value is the last check, so an error naming it means the other eight children
            // were all found.
            id = R.id.time_value;
            TextView timeValue = ViewBindings.findChildViewById(rootView, id);
            if (timeValue == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, and every child has already been confirmed
            // non-null.
            return new ViewHuntGroupStatusBinding((ConstraintLayout) rootView, agentsOnLineDescription, agentsOnLineValue, commonAgentsDescription, commonAgentsValue, contentLayout, queueDescription, queueValue, timeDescription, timeValue);
        }
        // For example, a layout lacking queue_value reaches this point with id equal to
        // R.id.queue_value, and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
