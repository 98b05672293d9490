/*
 * Inflates or binds the release-notes dialog layout, a LinearLayout holding a close image, a
 * got-it button and a RecyclerView list. inflate produces the root and hands it to bind. bind
 * finds the three children in the order close, got-it, list and throws a NullPointerException
 * naming the first one absent.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogReleaseNotesBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final ImageView releaseNotesClose;

    public final Button releaseNotesGotIt;

    public final RecyclerView releaseNotesList;

    public DialogReleaseNotesBinding(LinearLayout rootView, ImageView imageView, Button button, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.releaseNotesClose = imageView;
        this.releaseNotesGotIt = button;
        this.releaseNotesList = recyclerView;
    }

    @NonNull
    public static DialogReleaseNotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_release_notes, parent, false);
        if (attachToParent) {
            // Adding to parent happens before the lookups in bind, so a layout missing a child is
            // still attached when the exception propagates. parent must be non-null here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReleaseNotesBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress; if only release_notes_list is absent, the first two
        // lookups succeed and the error names release_notes_list.
        missingId: {
            id = R.id.release_notes_close;
            ImageView releaseNotesClose = ViewBindings.findChildViewById(rootView, id);
            if (releaseNotesClose == null) {
                break missingId;
            }

            id = R.id.release_notes_got_it;
            Button releaseNotesGotIt = ViewBindings.findChildViewById(rootView, id);
            if (releaseNotesGotIt == null) {
                break missingId;
            }

            id = R.id.release_notes_list;
            RecyclerView releaseNotesList = ViewBindings.findChildViewById(rootView, id);
            if (releaseNotesList == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException.
            return new DialogReleaseNotesBinding((LinearLayout) rootView, releaseNotesClose, releaseNotesGotIt, releaseNotesList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
