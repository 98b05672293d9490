/*
 * Inflates the simple bottom-sheet dialog layout and collects its action button, close button,
 * description, icon and title views into one holder. The two-argument inflate does the inflation
 * and the lookups, throwing a NullPointerException named after the first missing id. The
 * three-argument form builds on it and optionally attaches the finished root to the parent.
 */
package net.evvotec.sip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.intermedia.mobile_callscape.R;

public final class DialogBottomSheetSimpleBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final Button actionButton;

    public final ImageView closeButton;

    public final TextView descriptionText;

    public final ImageView iconImage;

    public final TextView titleText;

    public DialogBottomSheetSimpleBinding(ConstraintLayout rootView, Button actionButton, ImageView closeButton, TextView description, ImageView icon, TextView title) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.closeButton = closeButton;
        this.descriptionText = description;
        this.iconImage = icon;
        this.titleText = title;
    }

    public static DialogBottomSheetSimpleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflates with attachToParent set to false, so the root comes back unattached while
        // viewGroup, when non-null, still supplies its layout params. Attaching is left to the
        // three-argument overload.
        View root = layoutInflater.inflate(R.layout.dialog_bottom_sheet_simple, viewGroup, false);
        int i = R.id.action_btn;
        Button button = (Button) ViewBindings.findChildViewById(root, R.id.action_btn);
        if (button != null) {
            i = R.id.close_btn;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, R.id.close_btn);
            if (imageView != null) {
                i = R.id.description;
                TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.description);
                if (textView != null) {
                    // The icon and title ids come from the net.evvotec.logger R class rather than
                    // this app's R, so the layout must use those ids.
                    i = net.evvotec.logger.R.id.icon;
                    ImageView iconView = (ImageView) ViewBindings.findChildViewById(root, net.evvotec.logger.R.id.icon);
                    if (iconView != null) {
                        i = net.evvotec.logger.R.id.title;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(root, net.evvotec.logger.R.id.title);
                        if (titleView != null) {
                            return new DialogBottomSheetSimpleBinding((ConstraintLayout) root, button, imageView, textView, iconView, titleView);
                        }
                    }
                }
            }
        }
        // i holds the id of the last lookup tried, so the message names the first view that was
        // absent; a missing description yields a name ending in id/description.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    public static DialogBottomSheetSimpleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DialogBottomSheetSimpleBinding binding = inflate(layoutInflater, viewGroup);
        if (attachToParent) {
            // Attachment happens only after every required child has been found, so a failed bind
            // never adds a view to viewGroup. viewGroup must be non-null when attachToParent is
            // true.
            viewGroup.addView(binding.rootView);
        }
        return binding;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
