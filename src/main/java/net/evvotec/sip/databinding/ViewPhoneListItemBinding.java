/*
 * Binds a phone list row, a LinearLayout root with label and number TextViews. inflate creates the
 * root and passes it to bind, which finds both children in order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ViewPhoneListItemBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView label;

    public final TextView number;

    public ViewPhoneListItemBinding(LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.label = textView;
        this.number = textView2;
    }

    @NonNull
    public static ViewPhoneListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_phone_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPhoneListItemBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, and a failure breaks out of the block to the throw
        // with that id still set.
        missingId: {
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // number is checked only after label is found, so a row missing both reports label.
            id = R.id.number;
            TextView number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; the label and number are passed in constructor
            // order.
            return new ViewPhoneListItemBinding((LinearLayout) rootView, label, number);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
