/*
 * Binds a ConstraintLayout-rooted layout holding a ScrollView named empty, a TextView, a
 * RecyclerView named provisionalContacts, a Group, an ExtendedRecycleView with a
 * RecycleViewFastScroll, and a TextInputEditText named search. inflate creates the tree from
 * R.layout.fragment_new_sms_channel_participants and passes it to bind. bind checks seven ids in
 * order and builds the binding only if each one is present; otherwise it throws a
 * NullPointerException with the first missing name.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import net.evvotec.sip.ui.widgets.ExtendedRecycleView;
import net.evvotec.sip.ui.widgets.RecycleViewFastScroll;

public final class FragmentNewSmsChannelParticipantsBinding implements ViewBinding {

    @NonNull
    public final Group group;

    /**
     * recycleView has the project's ExtendedRecycleView type and is separate from
     * provisionalContacts, which is a plain RecyclerView.
     */
    @NonNull
    public final ExtendedRecycleView recycleView;

    @NonNull
    public final RecycleViewFastScroll recycleViewFastScroll;

    @NonNull
    public final RecyclerView provisionalContacts;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds the ScrollView found under R.id.empty.
     */
    @NonNull
    public final ScrollView empty;

    @NonNull
    public final TextInputEditText search;

    @NonNull
    public final TextView textView;

    /**
     * Arguments are stored by position: scrollView fills empty, recyclerView fills
     * provisionalContacts, extendedRecyclerView fills recycleView, fastScroll fills
     * recycleViewFastScroll and searchInput fills search.
     */
    public FragmentNewSmsChannelParticipantsBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView scrollView, @NonNull TextView textView, @NonNull RecyclerView recyclerView, @NonNull Group group, @NonNull ExtendedRecycleView extendedRecyclerView, @NonNull RecycleViewFastScroll fastScroll, @NonNull TextInputEditText searchInput) {
        this.rootView = rootView;
        this.empty = scrollView;
        this.textView = textView;
        this.provisionalContacts = recyclerView;
        this.group = group;
        this.recycleView = extendedRecyclerView;
        this.recycleViewFastScroll = fastScroll;
        this.search = searchInput;
    }

    @NonNull
    public static FragmentNewSmsChannelParticipantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachment off lets parent provide layout parameters without the view
        // being added. The add happens below only when attachToParent is true, and that path needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.fragment_new_sms_channel_participants, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewSmsChannelParticipantsBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup. For example, with empty and text_view found but
        // provisional_contacts absent, the break leaves id at R.id.provisional_contacts.
        missingId: {
            id = R.id.empty;
            ScrollView empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.provisional_contacts;
            RecyclerView provisionalContacts = ViewBindings.findChildViewById(rootView, id);
            if (provisionalContacts == null) {
                break missingId;
            }

            id = R.id.group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = R.id.recycle_view;
            ExtendedRecycleView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            id = R.id.recycle_view_fast_scroll;
            RecycleViewFastScroll recycleViewFastScroll = ViewBindings.findChildViewById(rootView, id);
            if (recycleViewFastScroll == null) {
                break missingId;
            }

            id = R.id.search;
            TextInputEditText search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            // Reached only when all seven views exist; the root must be a ConstraintLayout or the
            // cast throws ClassCastException.
            return new FragmentNewSmsChannelParticipantsBinding((ConstraintLayout) rootView, empty, textView, provisionalContacts, group, recycleView, recycleViewFastScroll, search);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
