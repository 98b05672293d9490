/*
 * Inflates the calendar meeting row and gathers its views, including a nested
 * LayoutCalendarButtonsBinding for the buttons sub-layout, into one object. inflate looks up each
 * required view by id in a fixed order and builds the buttons binding once all four of its
 * children are found. The first absent view stops the search with a NullPointerException naming
 * that id. A button child is named through the sub-layout's resources and any other view through
 * the row's. Two barriers are only checked for presence and are not kept.
 */
package net.evvotec.anymeeting.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.intermedia.mobile_callscape.R;
import net.evvotec.anymeeting.meeting.ui.features.common.widgets.WrappedTextView;

public final class ListItemCalendarBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView arrow;
    public final LayoutCalendarButtonsBinding buttons;
    public final ConstraintLayout container;
    public final TextView duration;
    public final View itemSeparatorBottom;
    public final WrappedTextView meetingTitle;
    public final TextView name;
    public final TextView phoneCallType;
    public final TextView time;
    public final ImageView titleIcon;

    /**
     * Performs no checks; inflate is the path that makes sure every argument is non-null.
     */
    public ListItemCalendarBinding(ConstraintLayout root, ImageView arrow, LayoutCalendarButtonsBinding buttons, ConstraintLayout container, TextView duration, View itemSeparatorBottom, WrappedTextView meetingTitle, TextView name, TextView phoneCallType, TextView time, ImageView titleIcon) {
        this.root = root;
        this.arrow = arrow;
        this.buttons = buttons;
        this.container = container;
        this.duration = duration;
        this.itemSeparatorBottom = itemSeparatorBottom;
        this.meetingTitle = meetingTitle;
        this.name = name;
        this.phoneCallType = phoneCallType;
        this.time = time;
        this.titleIcon = titleIcon;
    }

    public static ListItemCalendarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the row comes back unattached and parent only supplies layout
        // params; the caller must add the row to a parent itself.
        View view = inflater.inflate(R.layout.list_item_calendar, parent, false);
        // missingId always holds the id of the row-level view being looked up, so whichever lookup
        // fails leaves its own id here for the final throw.
        int missingId = R.id.arrow;
        ImageView arrow = (ImageView) ViewBindings.findChildViewById(view, R.id.arrow);
        // Leaving this block reports the missing view of the root layout
        rootViews: {
            if (arrow != null) {
                missingId = R.id.buttonsLayout;
                View buttonsLayout = ViewBindings.findChildViewById(view, R.id.buttonsLayout);
                if (buttonsLayout != null) {
                    // Button children get their own tracker because they are searched inside
                    // buttonsLayout, not the row. For example, a missing progressBar leaves
                    // missingButtonId = R.id.progressBar, which is reported by the throw after the
                    // button checks.
                    int missingButtonId = R.id.enterBtn;
                    MaterialButton enterBtn = (MaterialButton) ViewBindings.findChildViewById(buttonsLayout, R.id.enterBtn);
                    if (enterBtn != null) {
                        missingButtonId = R.id.joinBtn;
                        MaterialButton joinBtn = (MaterialButton) ViewBindings.findChildViewById(buttonsLayout, R.id.joinBtn);
                        if (joinBtn != null) {
                            missingButtonId = R.id.progressBar;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(buttonsLayout, R.id.progressBar);
                            if (progressBar != null) {
                                missingButtonId = R.id.startBtn;
                                MaterialButton startBtn = (MaterialButton) ViewBindings.findChildViewById(buttonsLayout, R.id.startBtn);
                                if (startBtn != null) {
                                    // The buttons binding is built before the remaining row views
                                    // are checked, and it is dropped if any later lookup fails.
                                    LayoutCalendarButtonsBinding buttons = new LayoutCalendarButtonsBinding((ConstraintLayout) buttonsLayout,
                                            enterBtn, joinBtn, progressBar, startBtn);
                                    // The inflated row must be a ConstraintLayout; otherwise this
                                    // cast throws ClassCastException.
                                    ConstraintLayout container = (ConstraintLayout) view;
                                    missingId = R.id.duration;
                                    TextView duration = (TextView) ViewBindings.findChildViewById(view, R.id.duration);
                                    if (duration != null) {
                                        missingId = R.id.itemSeparatorBottom;
                                        View itemSeparatorBottom = ViewBindings.findChildViewById(view, R.id.itemSeparatorBottom);
                                        if (itemSeparatorBottom != null) {
                                            missingId = R.id.meetingTitle;
                                            WrappedTextView meetingTitle = (WrappedTextView) ViewBindings.findChildViewById(view, R.id.meetingTitle);
                                            if (meetingTitle != null) {
                                                missingId = R.id.name;
                                                TextView name = (TextView) ViewBindings.findChildViewById(view, R.id.name);
                                                if (name != null) {
                                                    missingId = R.id.phoneCallType;
                                                    TextView phoneCallType = (TextView) ViewBindings.findChildViewById(view, R.id.phoneCallType);
                                                    if (phoneCallType != null) {
                                                        missingId = R.id.rightButtonBarrier;
                                                        // The barrier only has to exist; no reference to it
                                                        // is stored in the binding.
                                                        if ((Barrier) ViewBindings.findChildViewById(view, R.id.rightButtonBarrier) != null) {
                                                            // This id comes from the net.evvotec.logger R
                                                            // class, not the app one, so the layout's time view
                                                            // must carry that id.
                                                            missingId = net.evvotec.logger.R.id.time;
                                                            TextView time = (TextView) ViewBindings.findChildViewById(view, net.evvotec.logger.R.id.time);
                                                            if (time != null) {
                                                                missingId = R.id.timeBarrier;
                                                                // Like rightButtonBarrier, this barrier is checked
                                                                // for presence only.
                                                                if ((Barrier) ViewBindings.findChildViewById(view, R.id.timeBarrier) != null) {
                                                                    missingId = R.id.titleIcon;
                                                                    ImageView titleIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.titleIcon);
                                                                    if (titleIcon != null) {
                                                                        // container is passed as both root and container, so
                                                                        // those two fields refer to the same view.
                                                                        return new ListItemCalendarBinding(container, arrow, buttons, container, duration, itemSeparatorBottom, meetingTitle, name, phoneCallType, time, titleIcon);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Reached only when all four buttons were found but a later
                                    // row view was absent. Breaking out skips the button-error
                                    // throw and reports missingId instead; for example, a missing
                                    // duration view is reported as R.id.duration.
                                    break rootViews;
                                }
                            }
                        }
                    }
                    // Reached when a child of buttonsLayout is absent. The name comes from
                    // missingButtonId, because missingId still holds R.id.buttonsLayout at this
                    // point.
                    String resourceName = buttonsLayout.getResources().getResourceName(missingButtonId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
        }

        // Reached when arrow or buttonsLayout is absent, or through the break above; in each case
        // missingId was set just before the failed lookup.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
