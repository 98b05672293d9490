/*
 * Binds a layout whose root is a ConstraintLayout holding a ProgressBar and a RecyclerView, so
 * callers get typed references instead of repeated lookups. bind looks up each child by id and
 * throws a NullPointerException naming the first id it cannot find. It calls the constructor only
 * after every lookup has succeeded, and getRoot hands back the root view.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentCallerIdBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ProgressBar callerIdProgress;
    public final RecyclerView recyclerView;

    public FragmentCallerIdBinding(ConstraintLayout constraintLayout, ProgressBar progressBar, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.callerIdProgress = progressBar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentCallerIdBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path below. id is
        // assigned before each lookup, so after a break it holds the id of the view that was not
        // found.
        missingId: {
            id = R.id.caller_id_progress;
            ProgressBar callerIdProgress = ViewBindings.findChildViewById(rootView, id);
            if (callerIdProgress == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new FragmentCallerIdBinding((ConstraintLayout) rootView, callerIdProgress, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
