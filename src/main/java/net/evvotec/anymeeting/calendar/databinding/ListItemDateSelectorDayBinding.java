/*
 * Holds one date-selector day cell, whose root view is itself a TextView. bind is the only way to
 * create an instance.
 */
package net.evvotec.anymeeting.calendar.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the TextView root of one day cell of the date selector.
 */
public final class ListItemDateSelectorDayBinding implements ViewBinding {
    public final TextView root;

    private ListItemDateSelectorDayBinding(TextView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public final TextView getRoot() {
        return this.root;
    }

    @NonNull
    public static ListItemDateSelectorDayBinding bind(@NonNull View rootView) {
        // Enforces the NonNull contract at run time, and the cast below fails for anything that is
        // not a TextView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ListItemDateSelectorDayBinding((TextView) rootView);
    }
}
