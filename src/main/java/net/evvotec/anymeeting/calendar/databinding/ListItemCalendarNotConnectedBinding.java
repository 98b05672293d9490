/*
 * Inflates the not-connected calendar row and holds its single message TextView alongside the
 * ConstraintLayout root. inflate passes attachToParent on to the inflater, then requires the
 * notConnectedText child, throwing a NullPointerException with that id's resource name when it is
 * absent.
 */
package net.evvotec.anymeeting.calendar.databinding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ListItemCalendarNotConnectedBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final TextView notConnectedText;

    public ListItemCalendarNotConnectedBinding(TextView notConnectedText, ConstraintLayout root) {
        this.root = root;
        this.notConnectedText = notConnectedText;
    }

    /**
     * The view returned by the inflater must be a ConstraintLayout for the final cast to succeed;
     * besides the child lookup, no other check is made on it.
     */
    public static ListItemCalendarNotConnectedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.list_item_calendar_not_connected, parent, attachToParent);
        TextView notConnectedText = ViewBindings.findChildViewById(view, R.id.notConnectedText);
        if (notConnectedText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.notConnectedText));
        }
        return new ListItemCalendarNotConnectedBinding(notConnectedText, (ConstraintLayout) view);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
