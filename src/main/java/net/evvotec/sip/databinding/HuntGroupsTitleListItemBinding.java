/*
 * Binds a title row that has a ConstraintLayout root, a TextView title and a divider View. bind
 * looks up the divider first, though the constructor takes the title first.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class HuntGroupsTitleListItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public final View dividerView;

    public final TextView titleText;

    /**
     * The argument order, title then divider, differs from the field order and the lookup order,
     * and bind passes the arguments to match this signature.
     */
    public HuntGroupsTitleListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView titleText, @NonNull View dividerView) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }


    /** Binds an inflated HuntGroupsTitleListItem layout; throws when one of its views is missing. */
    @NonNull
    public static HuntGroupsTitleListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.divider_view;
            // dividerView is kept as a plain View, so a widget of any type with this ID satisfies
            // the lookup.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new HuntGroupsTitleListItemBinding((ConstraintLayout) rootView, titleText, dividerView);
        }
        // Because the divider is looked up first, a layout missing both views reports
        // divider_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
