/*
 * Holds the views of the calendar buttons layout: three MaterialButtons, a ProgressBar and their
 * ConstraintLayout root. The class has no lookup of its own; whoever calls the public constructor
 * supplies the views. getRoot hands back the root as a plain View.
 */
package net.evvotec.anymeeting.calendar.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The start, enter and join buttons of a calendar row (layout_calendar_buttons), built by
 * ListItemCalendarBinding.
 */
public final class LayoutCalendarButtonsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton enterBtn;
    public final MaterialButton joinBtn;
    public final ProgressBar progressBar;
    public final MaterialButton startBtn;

    /**
     * Stores the views exactly as given, with no null or type checks, so callers must pass views
     * from the same inflated layout.
     */
    public LayoutCalendarButtonsBinding(ConstraintLayout root, MaterialButton enterBtn, MaterialButton joinBtn,
            ProgressBar progressBar, MaterialButton startBtn) {
        this.root = root;
        this.enterBtn = enterBtn;
        this.joinBtn = joinBtn;
        this.progressBar = progressBar;
        this.startBtn = startBtn;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
