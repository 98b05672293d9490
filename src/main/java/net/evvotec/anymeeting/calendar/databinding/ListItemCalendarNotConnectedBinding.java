package net.evvotec.anymeeting.calendar.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the not-connected row and its single text view; note the constructor takes the text first
 * and the root second.
 */
public final class ListItemCalendarNotConnectedBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final TextView notConnectedText;

    public ListItemCalendarNotConnectedBinding(TextView notConnectedText, ConstraintLayout root) {
        this.root = root;
        this.notConnectedText = notConnectedText;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
