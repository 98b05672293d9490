/*
 * Binds a loading view, a LinearLayout root with an empty_loading ProgressBar and an empty_text
 * TextView, which bind finds under an already inflated root.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.intermedia.mobile_callscape.R;

public final class ViewLoadingBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final ProgressBar emptyLoading;

    public final TextView emptyText;

    public ViewLoadingBinding(LinearLayout linearLayout, ProgressBar progressBar, TextView textView) {
        this.rootView = linearLayout;
        this.emptyLoading = progressBar;
        this.emptyText = textView;
    }

    public static ViewLoadingBinding bind(View view) {
        // i starts at empty_loading and moves to empty_text only after the progress bar is found,
        // so the throw names whichever view was missing first.
        int i = R.id.empty_loading;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.empty_loading);
        if (progressBar != null) {
            i = R.id.empty_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.empty_text);
            if (textView != null) {
                return new ViewLoadingBinding((LinearLayout) view, progressBar, textView);
            }
        }
        // Reached from either failed lookup; for example, a root with the progress bar but no
        // empty_text reports empty_text.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
