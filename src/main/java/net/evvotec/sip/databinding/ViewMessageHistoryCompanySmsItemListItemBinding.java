package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.CounterView;
import net.evvotec.sip.ui.widgets.FontTextView;

/**
 * Row binding for company SMS history. The constructor order differs from the declaration order.
 */
public final class ViewMessageHistoryCompanySmsItemListItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final TextView date;

    public final FontTextView message;

    public final CounterView messageCounter;

    public final TextView number;

    /**
     * Order is number, messageCounter, date, then message. number and date are both TextViews, so
     * swapping them still compiles.
     */
    public ViewMessageHistoryCompanySmsItemListItemBinding(ConstraintLayout constraintLayout, TextView textView, CounterView counterView, TextView textView2, FontTextView fontTextView) {
        this.rootView = constraintLayout;
        this.number = textView;
        this.messageCounter = counterView;
        this.date = textView2;
        this.message = fontTextView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
