/*
 * Binds a blocked-number row: an avatar SelectableImageView plus name and number TextViews under a
 * ConstraintLayout. inflate creates the row from list_item_blocked_number and can attach it to a
 * parent. bind checks the three IDs and wraps the root.
 */
package net.evvotec.sip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.intermedia.mobile_callscape.R;

import net.evvotec.sip.ui.widgets.SelectableImageView;

public final class ListItemBlockedNumberBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    public final SelectableImageView avatarImage;

    public final TextView nameText;

    public final TextView numberText;

    public ListItemBlockedNumberBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull SelectableImageView avatarImage,
            @NonNull TextView nameText,
            @NonNull TextView numberText) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.numberText = numberText;
    }

    @NonNull
    public static ListItemBlockedNumberBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot set to false still uses parent to build layout params but
        // leaves attaching to the explicit addView below. The returned root is therefore the row
        // itself rather than parent.
        View root = inflater.inflate(R.layout.list_item_blocked_number, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBlockedNumberBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.avatar_image;
            SelectableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }
            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.number_text;
            TextView numberText = ViewBindings.findChildViewById(rootView, id);
            if (numberText == null) {
                break missingId;
            }
            // The arguments follow the constructor order: avatarImage, nameText, numberText. A
            // root that is not a ConstraintLayout throws ClassCastException.
            return new ListItemBlockedNumberBinding((ConstraintLayout) rootView, avatarImage, nameText, numberText);
        }
        // Example: a row lacking number_text passes the first two checks and throws with
        // number_text's resource name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
