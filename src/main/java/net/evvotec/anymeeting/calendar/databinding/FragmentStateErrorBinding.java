/*
 * Binds an existing error-state layout to typed references for its image, retry text and message
 * text. bind looks up each child by id in a fixed order and, at the first absent child, throws
 * with that id's resource name. When all three are found, it wraps the passed view as the
 * ConstraintLayout root.
 */
package net.evvotec.anymeeting.calendar.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.intermedia.mobile_callscape.R;

public final class FragmentStateErrorBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView errorImage;
    public final TextView errorRetry;
    public final TextView errorText;

    public FragmentStateErrorBinding(ImageView errorImage, TextView errorRetry, TextView errorText, ConstraintLayout root) {
        this.root = root;
        this.errorImage = errorImage;
        this.errorRetry = errorRetry;
        this.errorText = errorText;
    }

    public static FragmentStateErrorBinding bind(View view) {
        // missingId is updated before every lookup, so it always names the view being sought. For
        // example, if errorImage is found but errorRetry is not, the ifs fall through with
        // missingId = R.id.errorRetry, and the message names that resource.
        int missingId = R.id.errorImage;
        ImageView errorImage = ViewBindings.findChildViewById(view, R.id.errorImage);
        if (errorImage != null) {
            missingId = R.id.errorRetry;
            TextView errorRetry = ViewBindings.findChildViewById(view, R.id.errorRetry);
            if (errorRetry != null) {
                missingId = R.id.errorText;
                TextView errorText = ViewBindings.findChildViewById(view, R.id.errorText);
                if (errorText != null) {
                    // The passed view must itself be the ConstraintLayout root; otherwise this
                    // cast throws ClassCastException.
                    return new FragmentStateErrorBinding(errorImage, errorRetry, errorText, (ConstraintLayout) view);
                }
            }
        }

        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
