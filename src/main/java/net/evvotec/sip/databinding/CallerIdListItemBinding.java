/*
 * Binds one caller-ID list row: a FrameLayout root around a ConstraintLayout that holds name and
 * number text views and an icon. inflate() builds the row from caller_id_list_item and passes it
 * to bind(). bind() finds the four views by id in order and throws naming the first one missing.
 * getRoot() gives the FrameLayout to the adapter or parent that shows the row.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CallerIdListItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout callerIdLayout;

    @NonNull
    public final TextView callerIdName;

    @NonNull
    public final TextView callerIdPhoneNumber;

    @NonNull
    public final ImageView currentCallerIdIcon;

    public CallerIdListItemBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout callerIdLayout, @NonNull TextView callerIdName, @NonNull TextView callerIdPhoneNumber, @NonNull ImageView currentCallerIdIcon) {
        this.rootView = rootView;
        this.callerIdLayout = callerIdLayout;
        this.callerIdName = callerIdName;
        this.callerIdPhoneNumber = callerIdPhoneNumber;
        this.currentCallerIdIcon = currentCallerIdIcon;
    }

    @NonNull
    public static CallerIdListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply layout params while still
        // returning the row itself. Inflating with true would return the parent instead.
        View root = inflater.inflate(R.layout.caller_id_list_item, parent, false);
        // parent must not be null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // root is still the row here, which bind() needs, because it casts root to FrameLayout.
        return bind(root);
    }

    @NonNull
    public static CallerIdListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.caller_id_layout;
            ConstraintLayout callerIdLayout = ViewBindings.findChildViewById(rootView, id);
            if (callerIdLayout == null) {
                break missingId;
            }

            id = R.id.caller_id_name;
            TextView callerIdName = ViewBindings.findChildViewById(rootView, id);
            if (callerIdName == null) {
                break missingId;
            }

            id = R.id.caller_id_phone_number;
            TextView callerIdPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (callerIdPhoneNumber == null) {
                break missingId;
            }

            id = R.id.current_caller_id_icon;
            ImageView currentCallerIdIcon = ViewBindings.findChildViewById(rootView, id);
            if (currentCallerIdIcon == null) {
                break missingId;
            }

            // The row root must be a FrameLayout, or this cast throws ClassCastException.
            return new CallerIdListItemBinding((FrameLayout) rootView, callerIdLayout, callerIdName, callerIdPhoneNumber, currentCallerIdIcon);
        }
        // Turns the id of the first view not found into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
