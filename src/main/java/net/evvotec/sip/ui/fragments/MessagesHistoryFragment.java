/*
 * Shows the chat history list in a RecyclerView, with pull-to-refresh, an empty-state view, a
 * search menu item and a multi-select contextual action mode. MessagesHistoryPresenter drives the
 * screen. The fragment forwards lifecycle start and stop, refresh gestures and menu creation to
 * it. The presenter answers through the MessagesHistoryView methods to push items, toggle the
 * empty view, set the spinner and start or finish the action mode. The host activity must
 * implement Callback and is told about search clicks and action mode start and end. While the mode
 * is open, the inner ActionModeCallback owns a separate ChatsSelectionPresenter that acts on the
 * adapter's selected chats and sets which actions are visible.
 */
package net.evvotec.sip.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpDelegate;
import com.bignerdranch.android.multiselector.MultiSelector;
import com.heapanalytics.android.internal.HeapInternal;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.intermedia.mobile_callscape.R;
import net.evvotec.calendar.ToastHelper;
import net.evvotec.sip.di.application.user.chat.ChatComponent;
import net.evvotec.sip.ui.adapters.messagehistory.MessagesHistoryAdapter;
import net.evvotec.sip.ui.dialogs.ConfirmationDialog;
import net.evvotec.sip.ui.dialogs.DeleteChatConfirmationDialog;
import net.evvotec.sip.ui.fragments.callbacks.ActionModeListener;
import net.evvotec.sip.ui.mvp.model.messages.ChatHistoryItem;
import net.evvotec.sip.ui.mvp.presenters.ChatsSelectionPresenter;
import net.evvotec.sip.ui.mvp.presenters.MessagesHistoryPresenter;
import net.evvotec.sip.ui.mvp.views.ChatsSelectionView;
import net.evvotec.sip.ui.mvp.views.MessagesHistoryView;
import net.evvotec.sip.ui.widgets.ExtendedRecycleView;
import net.evvotec.sip.ui.widgets.MultiSelectActionModeCallback;
import net.evvotec.sip.ui.widgets.RecycleViewFastScroll;

public class MessagesHistoryFragment extends BaseFragment implements MessagesHistoryView, MessagesHistoryAdapter.Listener,
        ConfirmationDialog.OnConfirmCallback {

    /**
     * Dereferenced without a null check from onStart, onCreateOptionsMenu, onOptionsItemSelected
     * and the swipe listener, so it has to be set before any of those run.
     */
    MessagesHistoryPresenter presenter;

    /**
     * Attaches an empty arguments Bundle; nothing in this class reads from it.
     */
    public static MessagesHistoryFragment newInstance() {
        Bundle arguments = new Bundle();
        MessagesHistoryFragment fragment = new MessagesHistoryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * These fields are filled by ButterKnife.bind in onViewReady through
     * MessagesHistoryFragment_ViewBinding. Every lookup there is required, so a layout missing one
     * of these ids fails at bind time.
     */
    @BindView(R.id.recycle_view)
    ExtendedRecycleView mListView;
    @BindView(R.id.recycle_view_fast_scroll)
    RecycleViewFastScroll mRecycleViewFastScroll;
    @BindView(R.id.swipe_to_refresh)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(android.R.id.empty)
    View mEmptyView;
    @BindView(R.id.empty_text)
    TextView mEmptyText;
    @BindView(R.id.empty_image)
    ImageView mEmptyImage;

    /**
     * Outlives the view: onViewReady creates it only when null, so the same adapter and its items
     * are reattached to a rebuilt RecyclerView.
     */
    private MessagesHistoryAdapter adapter;
    /**
     * Non-null only while a support action mode is running; cleared by finishActionMode and by
     * ActionModeCallback.onDestroyActionMode.
     */
    private ActionMode actionMode;
    /**
     * Built lazily in startActionMode and reset to null in onDestroyActionMode, so each new action
     * mode gets a fresh callback and selection presenter.
     */
    private ActionModeCallback actionModeCallback;
    /**
     * Host activity, set in onAttach and cleared in onDetach; every use checks for null.
     */
    private Callback callback;
    /**
     * Stored in onCreateOptionsMenu so setSearchMenuVisible can toggle it later; while it is still
     * null that call does nothing.
     */
    private MenuItem searchMenuItem;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host does not implement Callback, rethrowing with the
        // host's toString in the message.
        try {
            callback = (Callback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement MessagesHistoryFragment.ICallback");
        }
    }

    @Override
    public View createLayoutView(LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.fragment_messages_history, container, false);
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        // Binding must come first, because every following step uses the bound views.
        ButterKnife.bind(this, view);
        mSwipeLayout.setColorSchemeResources(R.color.color_accent);


        mEmptyView = view.findViewById(android.R.id.empty);
        // Default empty-state text; setEmptyTextVisible later swaps it when messaging is disabled.
        HeapInternal.suppress_android_widget_TextView_setText(mEmptyText, R.string.chat_messaging_no_messages);
        mEmptyImage.setImageResource(R.drawable.ic_empty_messages_history);


        mRecycleViewFastScroll.setRecyclerView(mListView);
        // On a recreated view the existing adapter is kept and only attached to the new
        // RecyclerView; its listener is restored in onResume.
        if (adapter == null) {
            adapter = new MessagesHistoryAdapter(getMvpDelegate(), ImageLoader.getInstance());
            adapter.setListener(this);
        }
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListView.setAdapter(adapter);
        // A swipe asks for a refresh with false, while the autotest menu item passes true.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh(false);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.messages_history, menu);
        // The item is stored before onOptionsMenuCreated so the presenter's resulting
        // setSearchMenuVisible call finds a non-null item.
        searchMenuItem = menu.findItem(R.id.action_search_over_channels);
        setMenuItemIcon(menu, R.id.action_search_over_channels, R.attr.colorIconImportancePrimary);
        presenter.onOptionsMenuCreated();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hidden on every menu preparation, yet onOptionsItemSelected still handles its id.
        setMenuItemVisible(menu, R.id.action_refresh_in_autotests, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Both handled ids return true to consume the event; any other id returns false and is
        // left to the activity or other fragments.
        if (itemId == R.id.action_refresh_in_autotests) {
            presenter.refresh(true);
            return true;
        }
        if (itemId == R.id.action_search_over_channels) {
            if (callback != null) {
                callback.onSearchClicked();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onViewStart();
    }

    @Override
    public void onResume() {
        // onDestroyView clears the listener, so a missing listener here means the view was
        // rebuilt; the listener is restored and the adapter refreshed. On the first resume the
        // listener set in onViewReady is present and nothing happens.
        if (!adapter.hasListener()) {
            adapter.setListener(this);
            adapter.refresh();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onViewStop();
        // Closing the mode on stop runs onDestroyActionMode, which clears the selection, so no
        // selection carries over once the fragment leaves the screen.
        finishActionMode();
    }

    @Override
    public void onDestroyView() {
        // Clearing the listener is what lets onResume detect a rebuilt view.
        if (adapter != null) {
            adapter.setListener(null);
        }
        // Drops the anonymous refresh listener, which holds a reference to this fragment, from the
        // view being released.
        mSwipeLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }



    /**
     * Null-tolerant: an id absent from the menu is ignored.
     */
    private static void setMenuItemVisible(Menu menu, int itemId, boolean visible) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    @Override
    public void setSearchMenuVisible(boolean visible) {
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(visible);
        }
    }

    @Override
    public void setEmptyViewVisible(boolean show) {
        // The list and the empty view are mutually exclusive: true hides the list and shows the
        // empty view, false does the reverse.
        mListView.setVisibility(show ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmptyTextVisible(boolean isMessagingEnabled) {
        // Changes only the text, not visibility: true gives the no-messages string, false the
        // messaging-disabled one.
        HeapInternal.suppress_android_widget_TextView_setText(mEmptyText, isMessagingEnabled
                ? R.string.chat_messaging_no_messages : R.string.chat_messaging_is_disabled);
    }

    @Override
    public void setRefreshing(boolean refreshing) {

        mSwipeLayout.setRefreshing(refreshing);
    }

    @Override
    public void showMessages(List<ChatHistoryItem> messages) {

        // Passes the whole list to the adapter in a single call.
        adapter.setItems(messages);
    }

    @Override
    public void startActionMode() {

        // Needs the adapter's MultiSelector, so the adapter from onViewReady must already exist;
        // an existing callback is reused.
        if (actionModeCallback == null) {

            actionModeCallback = new ActionModeCallback(adapter.getMultiSelector(),
                    getMvpDelegate(),
                    getComponent(ChatComponent.class));
        }

        // Keeps a second mode from starting while one is running. The cast requires an
        // AppCompatActivity host; a null activity leaves actionMode null.
        if (actionMode == null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity != null) {
                actionMode = activity.getDelegate().startSupportActionMode(actionModeCallback);
            }
        }
    }

    @Override
    public void setActionModeTitle(String title) {

        if (actionMode != null) {
            actionMode.setTitle(title);
            // invalidate reruns onPrepareActionMode, which re-reads the menu items and sends the
            // current selection to the selection presenter again.
            actionMode.invalidate();
        }
    }

    @Override
    public void finishActionMode() {

        if (actionMode != null) {
            // finish runs the callback's onDestroyActionMode, which clears the selection and these
            // same fields; the null here keeps the startActionMode guard consistent right away.
            actionMode.finish();
            actionMode = null;
        }
    }

    @Override
    public void onConfirmResult(Bundle args, String tag, boolean isPositive) {
        // A confirmation that arrives after the mode has ended finds actionModeCallback null, so
        // nothing is deleted.
        if ("DeleteChatConfirmationDialog".equals(tag) && isPositive) {
            if (actionModeCallback != null) {
                actionModeCallback.presenter.deleteSelected();
            }
        }
    }

    /**
     * Contextual action bar for multi-selected chats. It is also the ChatsSelectionView, so its
     * own presenter receives the selected items, decides which actions are visible and reports
     * results through the show and set methods below.
     */
    public class ActionModeCallback extends MultiSelectActionModeCallback implements ChatsSelectionView {
        /**
         * Used right after the superclass constructor returns, so it has to be non-null by then.
         */
        ChatsSelectionPresenter presenter;
        private MenuItem markAsReadItem;
        private MenuItem pinItem;
        private MenuItem unpinItem;
        private MenuItem muteItem;
        private MenuItem unmuteItem;
        private MenuItem leaveItem;
        /**
         * One observer instance per callback, so the object that is registered is the same one
         * that is later unregistered.
         */
        private DataObserver dataObserver = new DataObserver();
        private final MultiSelector multiSelector;

        /**
         * Passes the adapter's current selection to the presenter whenever the adapter data changes.
         */
        private class DataObserver extends RecyclerView.AdapterDataObserver {

            DataObserver() {
            }

            @Override
            public void onChanged() {
                MessagesHistoryFragment fragment = MessagesHistoryFragment.this;
                if (fragment.adapter != null) {
                    if (ActionModeCallback.this.presenter != null) {
                        // Sends the full current selection on every change, not just what changed.
                        ActionModeCallback.this.presenter.onSelectionChanged(fragment.adapter.getSelectedItems());
                    }
                }
            }
        }

        ActionModeCallback(MultiSelector selectorCallback, MvpDelegate mvpDelegate, ChatComponent chatStore) {
            super(selectorCallback, mvpDelegate);
            // inject runs before multiSelector is stored and depends on presenter having been set
            // during super.
            this.presenter.inject(chatStore);
            this.multiSelector = selectorCallback;
        }

        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            super.onCreateActionMode(mode, menu);
            // The menu is inflated and the observer registered only when a host callback exists;
            // without one, the mode starts with an empty menu.
            if (MessagesHistoryFragment.this.callback != null) {
                MessagesHistoryFragment.this.callback.onActionModeStarted();
                Activity activity = MessagesHistoryFragment.this.getActivity();
                if (activity != null) {
                    activity.getMenuInflater().inflate(R.menu.messages_list_item_options, menu);
                }
                if (MessagesHistoryFragment.this.adapter != null) {
                    // The same observer is unregistered in onDestroyActionMode, so
                    // selection updates reach the presenter only while the mode is alive.
                    MessagesHistoryFragment.this.adapter.registerAdapterDataObserver(this.dataObserver);
                }
            }
            return true;
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The items are looked up on every prepare, because invalidate from setActionModeTitle
            // reruns this. The presenter is told about the selection only after all six are
            // stored, so its set-visibility calls find them.
            this.markAsReadItem = menu.findItem(R.id.action_mark_as_read);
            this.pinItem = menu.findItem(R.id.action_pin);
            this.unpinItem = menu.findItem(R.id.action_unpin);
            this.muteItem = menu.findItem(R.id.action_mute);
            this.unmuteItem = menu.findItem(R.id.action_unmute);
            this.leaveItem = menu.findItem(R.id.action_leave);
            this.presenter.onSelectionChanged(MessagesHistoryFragment.this.adapter.getSelectedItems());
            return true;
        }

        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Each action maps to one presenter call on the current selection; an unknown id is
            // still consumed by the final return true.
            int itemId = item.getItemId();
            if (itemId == R.id.action_leave) {
                this.presenter.leaveSelected();
                return true;
            }
            if (itemId == R.id.action_mark_as_read) {
                this.presenter.markSelectedAsRead();
                return true;
            }
            if (itemId == R.id.action_mute) {

                this.presenter.muteSelected();
                return true;
            }
            if (itemId == R.id.action_unmute) {

                this.presenter.unmuteSelected();
                return true;
            }
            if (itemId == R.id.action_pin) {

                this.presenter.pinSelected();
                return true;
            }
            if (itemId == R.id.action_unpin) {

                this.presenter.unpinSelected();
                return true;
            }
            return true;
        }

        public void onDestroyActionMode(ActionMode mode) {
            super.onDestroyActionMode(mode);
            // Clearing here means that every way of ending the mode, including the back button,
            // drops the selection.
            this.multiSelector.clearSelections();
            if (MessagesHistoryFragment.this.callback != null) {
                MessagesHistoryFragment.this.callback.onActionModeFinished();
            }
            if (MessagesHistoryFragment.this.adapter != null) {
                MessagesHistoryFragment.this.adapter.unregisterAdapterDataObserver(this.dataObserver);
            }
            // Nulling both lets the next startActionMode build a fresh callback and presenter.
            MessagesHistoryFragment.this.actionMode = null;
            MessagesHistoryFragment.this.actionModeCallback = null;
        }

        public void resetSelection() {
            // Calls the fragment's presenter, not this callback's: a reset is a non-forced list
            // refresh.
            MessagesHistoryFragment.this.presenter.refresh(false);
        }

        public void setMarkAsReadVisible(boolean visible) {
            if (this.markAsReadItem != null) {
                this.markAsReadItem.setVisible(visible);
            }
        }

        public void setMuteState(boolean isMuted, boolean isMuteEnabled) {
            // Both items must exist. When isMuteEnabled is false both are hidden; otherwise
            // exactly one shows, muteItem for isMuted true and unmuteItem for false.
            if (this.muteItem != null && this.unmuteItem != null) {
                this.muteItem.setVisible(isMuted && isMuteEnabled);
                this.unmuteItem.setVisible(!isMuted && isMuteEnabled);
            }
        }

        public void setPinState(boolean isUnpinned) {
            // Exactly one of the pair shows: isUnpinned true shows pinItem, false shows unpinItem.
            if (this.pinItem != null && this.unpinItem != null) {
                this.pinItem.setVisible(isUnpinned);
                this.unpinItem.setVisible(!isUnpinned);
            }
        }

        public void setLeaveItemVisible(boolean visible) {
            if (this.leaveItem != null) {
                this.leaveItem.setVisible(visible);
            }
        }

        public void showToast(int messageId) {
            ToastHelper.show(MessagesHistoryFragment.this.getContext(), messageId, 1);
        }

        public void showConfirmationDialog(int messageId) {
            // The result is handled in onConfirmResult, which acts only on the tag
            // "DeleteChatConfirmationDialog".
            DeleteChatConfirmationDialog.Builder confirmationDialogBuilder = new DeleteChatConfirmationDialog.Builder(MessagesHistoryFragment.this);
            confirmationDialogBuilder.setMessage(messageId);
            confirmationDialogBuilder.show();
        }

        public void showMessageDialog(int messageId) {
            // Opens the fragment's progress dialog with the given message; true and null are
            // passed through unchanged.
            MessagesHistoryFragment.this.showProgressDialog(MessagesHistoryFragment.this.getContext(), messageId, true, null);
        }

        public void showDeleteDialog() {
            // Hides the progress dialog opened by showMessageDialog, passing false.
            MessagesHistoryFragment.this.hideProgressDialog(MessagesHistoryFragment.this.getContext(), false);
        }

        public void dismissSelection() {
            // Goes through the fragment so actionMode is cleared by the same path onStop uses.
            MessagesHistoryFragment.this.finishActionMode();
        }
    }

    /**
     * Host contract checked in onAttach; on top of ActionModeListener's start and finish
     * notifications, it adds the search click.
     */
    public interface Callback extends ActionModeListener {
        void onSearchClicked();
    }
}
