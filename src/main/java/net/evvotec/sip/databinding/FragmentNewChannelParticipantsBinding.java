package net.evvotec.sip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds two lists, a search input and a constraint Group under a CoordinatorLayout root.
 */
public final class FragmentNewChannelParticipantsBinding implements ViewBinding {
    @NonNull
    public final Group group;

    @NonNull
    public final RecyclerView participantsList;

    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final TextInputEditText searchInput;

    @NonNull
    public final RecyclerView selectedList;

    /**
     * participantsList and selectedList are both RecyclerView. The first RecyclerView argument is
     * participantsList and the third is selectedList.
     */
    public FragmentNewChannelParticipantsBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView participantsList, @NonNull Group group, @NonNull RecyclerView selectedList, @NonNull TextInputEditText searchInput) {
        this.rootView = rootView;
        this.participantsList = participantsList;
        this.group = group;
        this.selectedList = selectedList;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
