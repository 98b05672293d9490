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
    public MessagesHistoryFragment_ViewBinding(MessagesHistoryFragment messagesHistoryFragment, View view) {
        messagesHistoryFragment.mSwipeLayout = Utils.c(view, R.id.swipe_to_refresh, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        messagesHistoryFragment.mListView = Utils.c(view, R.id.recycle_view, "field 'mListView'", ExtendedRecycleView.class);
        messagesHistoryFragment.mRecycleViewFastScroll = Utils.c(view, R.id.recycle_view_fast_scroll, "field 'mRecycleViewFastScroll'", RecycleViewFastScroll.class);
        // mEmptyView is declared as a plain View, so it alone takes no class argument. initView
        // reassigns it to the same id.
        messagesHistoryFragment.mEmptyView = Utils.a(view, android.R.id.empty, "field 'mEmptyView'");
        messagesHistoryFragment.mEmptyText = Utils.c(view, R.id.empty_text, "field 'mEmptyText'", TextView.class);
        messagesHistoryFragment.mEmptyImage = Utils.c(view, R.id.empty_image, "field 'mEmptyImage'", ImageView.class);
    }

}
