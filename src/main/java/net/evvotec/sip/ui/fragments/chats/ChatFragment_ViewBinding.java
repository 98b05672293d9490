/*
 * Binds the chat screen's views into ChatFragment fields and wires the reply close button to the
 * fragment's presenter. The constructor looks up each view by resource id in the given root view
 * and assigns it to the fragment, so it must run on a fully inflated layout. unbind reverses this:
 * it nulls every field it set and detaches the close button's listener. It works only once per
 * binding, because it clears target.
 */
package net.evvotec.sip.ui.fragments.chats;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.widgets.ChatEditText;
import net.evvotec.sip.ui.widgets.ChatNavigationBottomBar;
import net.evvotec.sip.ui.widgets.ExtendedRecycleView;
import net.evvotec.sip.ui.widgets.RecycleViewFastScroll;
import net.evvotec.sip.ui.widgets.ReplyContentView;

/**
 * Each instance serves one bound fragment view, and its only state is target and replyCloseView;
 * the constructor sets both and unbind clears both.
 */
public class ChatFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect that the binding
     * was already released.
     */
    private ChatFragment target;

    /**
     * Kept by the binding itself because the fragment has no field for the close view, and unbind
     * needs it to remove the listener.
     */
    private View replyCloseView;

    public ChatFragment_ViewBinding(final ChatFragment chatFragment, View view) {
        this.target = chatFragment;
        // The last argument names the field for the error Butter Knife raises when the id is
        // absent from the layout, so a missing view fails at bind time rather than later as a null
        // field.
        chatFragment.mChatTitleLayout = Utils.findRequiredView(view, R.id.chat_title_layout, "field 'mChatTitleLayout'");
        chatFragment.mChatSearchLayout = Utils.findRequiredView(view, R.id.chat_search_layout, "field 'mChatSearchLayout'");
        // findRequiredViewAsType also casts the found view to the given class, so a layout whose
        // search_edit_text is not an EditText fails here.
        chatFragment.mSearchField = Utils.findRequiredViewAsType(view, R.id.search_edit_text, "field 'mSearchField'", EditText.class);
        chatFragment.mClearSearchView = Utils.findRequiredView(view, R.id.menu_item_clear, "field 'mClearSearchView'");
        chatFragment.mChatIcon = Utils.findRequiredViewAsType(view, R.id.chat_icon, "field 'mChatIcon'", ImageView.class);
        chatFragment.mPresenceIcon = Utils.findRequiredViewAsType(view, R.id.presence_icon, "field 'mPresenceIcon'", ImageView.class);
        chatFragment.mChatName = Utils.findRequiredViewAsType(view, R.id.chat_name, "field 'mChatName'", TextView.class);
        chatFragment.mConnectionStatus = Utils.findRequiredViewAsType(view, R.id.connection_status, "field 'mConnectionStatus'", TextView.class);
        chatFragment.mChatType = Utils.findRequiredViewAsType(view, R.id.chat_type_mark, "field 'mChatType'", TextView.class);
        // Bound as the app's ChatEditText rather than a plain EditText, so the layout must declare
        // that widget class for input_field.
        chatFragment.mInputField = Utils.findRequiredViewAsType(view, R.id.input_field, "field 'mInputField'", ChatEditText.class);
        chatFragment.mButtonSend = Utils.findRequiredView(view, R.id.button_send, "field 'mButtonSend'");
        chatFragment.mButtonAttach = Utils.findRequiredView(view, R.id.button_attach, "field 'mButtonAttach'");
        chatFragment.mFastScroll = Utils.findRequiredViewAsType(view, R.id.recycle_view_fast_scroll, "field 'mFastScroll'", RecycleViewFastScroll.class);
        chatFragment.mListView = Utils.findRequiredViewAsType(view, R.id.recycle_view, "field 'mListView'", ExtendedRecycleView.class);
        chatFragment.mScrollToBottom = Utils.findRequiredView(view, R.id.scroll_to_bottom, "field 'mScrollToBottom'");
        chatFragment.mUploadsLayout = Utils.findRequiredView(view, R.id.uploads_layout, "field 'mUploadsLayout'");
        chatFragment.mBottomBarLayout = Utils.findRequiredView(view, R.id.bottom_bar_layout, "field 'mBottomBarLayout'");
        chatFragment.mEditorLayout = Utils.findRequiredView(view, R.id.editor_layout, "field 'mEditorLayout'");
        chatFragment.mChatLayout = Utils.findRequiredView(view, R.id.chat_layout, "field 'mChatLayout'");
        chatFragment.mUploadsList = Utils.findRequiredViewAsType(view, R.id.uploads_list, "field 'mUploadsList'", RecyclerView.class);
        chatFragment.mChatSearchNavBottomBar = Utils.findRequiredViewAsType(view, R.id.chat_search_navigation, "field 'mChatSearchNavBottomBar'", ChatNavigationBottomBar.class);
        chatFragment.mChatHistoryLoadingView = Utils.findRequiredView(view, R.id.chat_history_loading, "field 'mChatHistoryLoadingView'");
        chatFragment.mReplyLayout = Utils.findRequiredView(view, R.id.chat_reply_layout, "field 'mReplyLayout'");
        chatFragment.mReplyContentView = Utils.findRequiredViewAsType(view, R.id.chat_reply_content, "field 'mReplyContentView'", ReplyContentView.class);
        // The description names the click method rather than a field, because this view is stored
        // only in the binding.
        replyCloseView = Utils.findRequiredView(view, R.id.chat_reply_close, "method 'onCloseReply'");
        // DebouncingOnClickListener routes clicks to doClick and ignores repeat clicks in quick
        // succession, so a fast double tap closes the reply once.
        replyCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // mPresenter is read when the button is clicked, not when the binding runs, so it
                // may be assigned after binding but must be set before the user can tap close.
                chatFragment.mPresenter.closeReply();
            }
        });
    }

    /** Clears the bound views and the reply close listener; a second call throws. */
    @Override
    public void unbind() {
        // The local copy lets the target field be cleared first while the assignments below still
        // reach the fragment.
        ChatFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mChatTitleLayout = null;
        target.mChatSearchLayout = null;
        target.mSearchField = null;
        target.mClearSearchView = null;
        target.mChatIcon = null;
        target.mPresenceIcon = null;
        target.mChatName = null;
        target.mConnectionStatus = null;
        target.mChatType = null;
        target.mInputField = null;
        target.mButtonSend = null;
        target.mButtonAttach = null;
        target.mFastScroll = null;
        target.mListView = null;
        target.mScrollToBottom = null;
        target.mUploadsLayout = null;
        target.mBottomBarLayout = null;
        target.mEditorLayout = null;
        target.mChatLayout = null;
        target.mUploadsList = null;
        target.mChatSearchNavBottomBar = null;
        target.mChatHistoryLoadingView = null;
        target.mReplyLayout = null;
        target.mReplyContentView = null;
        // Removing the listener drops the anonymous listener's reference to chatFragment, so the
        // view no longer keeps the fragment reachable.
        replyCloseView.setOnClickListener(null);
        replyCloseView = null;
    }
}
