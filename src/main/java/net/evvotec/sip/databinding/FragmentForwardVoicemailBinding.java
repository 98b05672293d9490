/*
 * Holds typed references to three children of a LinearLayout-rooted layout: a TextInputLayout, a
 * ContactOrEmailTokenCompletionView and a RecyclerView. The static bind looks the children up by
 * resource id in a fixed order. Once all three are found, it passes them with the cast root to the
 * constructor, and the final fields never change afterwards. Callers inflate the layout themselves
 * and pass its root view to bind.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import net.evvotec.sip.ui.widgets.completionview.ContactOrEmailTokenCompletionView;

public final class FragmentForwardVoicemailBinding implements ViewBinding {
    public final ContactOrEmailTokenCompletionView completionView;
    public final RecyclerView recyclerView;
    public final TextInputLayout textInputLayout;

    @NonNull
    public final LinearLayout rootView;

    public FragmentForwardVoicemailBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout textInputLayout, @NonNull ContactOrEmailTokenCompletionView completionView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.textInputLayout = textInputLayout;
        this.completionView = completionView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentForwardVoicemailBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path below it. id
        // keeps the last id tried, so after a break it names the missing view. Example: if
        // text_input_layout is found but completion_view is not, id still holds
        // R.id.completion_view, and the exception message ends with that view's resource name.
        missingId: {
            id = R.id.text_input_layout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }

            id = R.id.completion_view;
            ContactOrEmailTokenCompletionView completionView = ViewBindings.findChildViewById(rootView, id);
            if (completionView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; a root of another type
            // makes this line throw ClassCastException.
            return new FragmentForwardVoicemailBinding((LinearLayout) rootView, textInputLayout, completionView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
