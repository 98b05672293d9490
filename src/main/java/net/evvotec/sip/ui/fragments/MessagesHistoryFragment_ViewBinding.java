/*
 * Copies six required views from the inflated layout into the fragment's package-level fields, and
 * nulls them again on unbind. Each lookup throws an exception naming the field when the id is
 * missing or the view has another type. A layout change that drops or retypes one of these ids
 * therefore fails when the fragment binds, not later on first use.
 */
package net.evvotec.sip.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.widgets.ExtendedRecycleView;
import net.evvotec.sip.ui.widgets.RecycleViewFastScroll;

public class MessagesHistoryFragment_ViewBinding implements Unbinder {
    private MessagesHistoryFragment target;

    public MessagesHistoryFragment_ViewBinding(MessagesHistoryFragment messagesHistoryFragment, View view) {
        this.target = messagesHistoryFragment;
        // Each lookup writes one field directly, which is why those fields cannot be private;
        // their order does not matter.
        messagesHistoryFragment.mSwipeLayout = Utils.findRequiredViewAsType(view, R.id.swipe_to_refresh, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        messagesHistoryFragment.mListView = Utils.findRequiredViewAsType(view, R.id.recycle_view, "field 'mListView'", ExtendedRecycleView.class);
        messagesHistoryFragment.mRecycleViewFastScroll = Utils.findRequiredViewAsType(view, R.id.recycle_view_fast_scroll, "field 'mRecycleViewFastScroll'", RecycleViewFastScroll.class);
        messagesHistoryFragment.mEmptyView = Utils.findRequiredView(view, android.R.id.empty, "field 'mEmptyView'");
        messagesHistoryFragment.mEmptyText = Utils.findRequiredViewAsType(view, R.id.empty_text, "field 'mEmptyText'", TextView.class);
        messagesHistoryFragment.mEmptyImage = Utils.findRequiredViewAsType(view, R.id.empty_image, "field 'mEmptyImage'", ImageView.class);
    }

    /** Clears the bound views; a second call throws. */
    @Override
    public void unbind() {
        MessagesHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so a repeated call hits the guard above.
        this.target = null;
        target.mSwipeLayout = null;
        target.mListView = null;
        target.mRecycleViewFastScroll = null;
        target.mEmptyView = null;
        target.mEmptyText = null;
        target.mEmptyImage = null;
    }
}
