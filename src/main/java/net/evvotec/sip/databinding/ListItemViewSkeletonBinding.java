/*
 * Inflates and checks the list_item_view_skeleton layout, keeping only its ConstraintLayout root.
 * The two-argument inflate verifies that an avatar image, a details view, a name view and three
 * guidelines all exist. The three-argument form reuses it and can optionally attach the result to
 * a parent.
 */
package net.evvotec.sip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.intermedia.mobile_callscape.R;

/**
 * Initializes references to the views on a list_item_view_skeleton.xml
 */
public final class ListItemViewSkeletonBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public ListItemViewSkeletonBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ListItemViewSkeletonBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent
    ) {
        // attachToRoot is false, so the returned view is the skeleton itself; parent, which may be
        // null, only supplies layout params.
        View root = inflater.inflate(R.layout.list_item_view_skeleton, parent, false);
        int id;
        missingId: {
            id = R.id.avatar;
            ImageView avatar = (ImageView) ViewBindings.findChildViewById(root, id);
            if (avatar == null) {
                break missingId;
            }

            // This guideline's ID comes from a different package's R class than the other IDs.
            id = sdk.pendo.io.R.id.center;
            Guideline center = (Guideline) ViewBindings.findChildViewById(root, id);
            if (center == null) {
                break missingId;
            }

            id = R.id.details;
            View details = ViewBindings.findChildViewById(root, id);
            if (details == null) {
                break missingId;
            }

            id = R.id.name;
            View name = ViewBindings.findChildViewById(root, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.subtitleEnd;
            Guideline subtitleEnd = (Guideline) ViewBindings.findChildViewById(root, id);
            if (subtitleEnd == null) {
                break missingId;
            }

            id = R.id.titleEnd;
            Guideline titleEnd = (Guideline) ViewBindings.findChildViewById(root, id);
            if (titleEnd == null) {
                break missingId;
            }

            // Reaching this line confirms that all six views exist; the root must be a
            // ConstraintLayout for this cast to succeed.
            return new ListItemViewSkeletonBinding((ConstraintLayout) root);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Overrides getRoot with the narrower ConstraintLayout return type, so callers get the root
     * without a cast.
     */
    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListItemViewSkeletonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ListItemViewSkeletonBinding binding = inflate(inflater, parent);
        // parent must be non-null when attachToParent is true, because addView is called on it,
        // even though the two-argument inflate accepts a null parent.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
