package net.evvotec.sip.databinding;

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

/**
 * Holds a RecyclerView, an ExtendedRecycleView, a RecycleViewFastScroll and a search input under a
 * ConstraintLayout root.
 */
public final class FragmentNewSmsChannelParticipantsBinding implements ViewBinding {

    @NonNull
    public final Group group;

    @NonNull
    public final ExtendedRecycleView extendedRecyclerView;

    @NonNull
    public final RecycleViewFastScroll fastScroll;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextInputEditText searchInput;

    @NonNull
    public final TextView textView;

    /**
     * Each argument goes to one field. The parameter order differs from the field declaration
     * order, so match calls to this signature, not to the field list.
     */
    public FragmentNewSmsChannelParticipantsBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView scrollView, @NonNull TextView textView, @NonNull RecyclerView recyclerView, @NonNull Group group, @NonNull ExtendedRecycleView extendedRecyclerView, @NonNull RecycleViewFastScroll fastScroll, @NonNull TextInputEditText searchInput) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.textView = textView;
        this.recyclerView = recyclerView;
        this.group = group;
        this.extendedRecyclerView = extendedRecyclerView;
        this.fastScroll = fastScroll;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
