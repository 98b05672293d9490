/*
 * Groups a FrameLayout root with a LinearLayout, a Button, a RecyclerView and a nested
 * SwipeListLayoutBinding. The views are supplied through the public constructor, which stores each
 * argument in the field of the same name. getRoot returns the FrameLayout.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentMessagesHistoryBinding implements ViewBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout rootView;

    /**
     * Held as a binding rather than a view, so the swipe list's own children are reached through
     * this object's fields.
     */
    @NonNull
    public final SwipeListLayoutBinding swipeListLayout;

    public FragmentMessagesHistoryBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout linearLayout, @NonNull Button button, @NonNull RecyclerView recyclerView, @NonNull SwipeListLayoutBinding swipeListLayout) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.button = button;
        this.recyclerView = recyclerView;
        this.swipeListLayout = swipeListLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
