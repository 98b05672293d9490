/*
 * Binds a ConstraintLayout-rooted layout holding a ProgressBar, a RecyclerView and a TextView.
 * bind searches for progress_bar, recycler_view and text_view in that order and builds the binding
 * only when all three exist. The constructor stores the views, and getRoot returns the root.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class FragmentHuntGroupsBinding implements ViewBinding {
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView textView;

    /**
     * Parameters arrive in the same order in which bind finds the views, so a view added to the
     * layout needs both a matching parameter here and an argument in bind.
     */
    public FragmentHuntGroupsBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /** Binds an inflated FragmentHuntGroups layout; throws when one of its views is missing. */
    @NonNull
    public static FragmentHuntGroupsBinding bind(@NonNull View rootView) {
        int id;
        // The label marks the success block; a break leaves it with id still set to the lookup
        // that failed, for instance R.id.recycler_view when the RecyclerView is absent.
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new FragmentHuntGroupsBinding((ConstraintLayout) rootView, progressBar, recyclerView, textView);
        }
        // getResourceName turns the numeric id into its full resource name, which is appended to
        // the message of the thrown NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
