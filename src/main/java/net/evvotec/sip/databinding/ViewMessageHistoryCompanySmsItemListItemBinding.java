/*
 * Binds a company SMS message history row: a ConstraintLayout root with number and date TextViews,
 * a FontTextView message and a CounterView. inflate creates the root, and bind fills the binding
 * through plain findViewById calls with no presence checks.
 */
package net.evvotec.sip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.CounterView;
import net.evvotec.sip.ui.widgets.FontTextView;
import net.intermedia.mobile_callscape.R;

public final class ViewMessageHistoryCompanySmsItemListItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final TextView date;

    public final FontTextView message;

    public final CounterView messageCounter;

    public final TextView number;

    /**
     * Parameters are number, counter, date, message, and bind passes its lookups in that order.
     */
    public ViewMessageHistoryCompanySmsItemListItemBinding(ConstraintLayout constraintLayout, TextView textView, CounterView counterView, TextView textView2, FontTextView fontTextView) {
        this.rootView = constraintLayout;
        this.number = textView;
        this.messageCounter = counterView;
        this.date = textView2;
        this.message = fontTextView;
    }

    @NonNull
    public static ViewMessageHistoryCompanySmsItemListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_message_history_company_sms_item_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMessageHistoryCompanySmsItemListItemBinding bind(@NonNull View rootView) {
        // findViewById returns null for an id the layout lacks, so that field is simply left null
        // and nothing is thrown. Each result is cast to its parameter's type, so a view of the
        // wrong type throws ClassCastException.
        return new ViewMessageHistoryCompanySmsItemListItemBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.number),
                rootView.findViewById(R.id.message_counter), rootView.findViewById(R.id.date), rootView.findViewById(R.id.message));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
