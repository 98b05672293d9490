/*
 * Groups the views of a chat screen rooted in a ConstraintLayout: a message input area, reply
 * views, an empty state, a search input and its results, a navigation bar and several lists.
 * Instances come only from the constructor, which takes every view already resolved. getRoot
 * simply returns the root that was passed in.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.evvotec.sip.ui.widgets.ChatEditText;
import net.evvotec.sip.ui.widgets.ChatNavigationBottomBar;
import net.evvotec.sip.ui.widgets.ExtendedRecycleView;
import net.evvotec.sip.ui.widgets.RecycleViewFastScroll;
import net.evvotec.sip.ui.widgets.ReplyContentView;

/**
 * Holds final references to each bound view of one inflated layout, including several custom
 * widgets from net.evvotec.sip.ui.widgets. Every field is set once in the constructor.
 */
public final class FragmentChatBinding implements ViewBinding {
    /**
     * The root is what getRoot returns. topLayout and bottomLayout have the same type, but they
     * are separate fields filled from their own arguments.
     */
    public final ConstraintLayout rootView;
    public final View divider;
    public final Button sendButton;
    public final ImageView cameraImage;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final ImageView emojiImage;
    public final LinearLayout inputContainer;
    public final TextView emptyText;
    public final ImageView attachImage;
    public final FrameLayout emptyLayout;
    public final AppCompatTextView unreadText;
    public final ImageView replyImage;
    public final ReplyContentView replyContentView;
    /**
     * The reply-related views are separate fields of different types. replyText, a plain TextView,
     * comes near the end of the parameter list rather than next to the other reply arguments.
     */
    public final FrameLayout replyFrame;
    public final LinearLayout replyContainer;
    public final ChatNavigationBottomBar navigationBar;
    public final ConstraintLayout topLayout;
    public final ConstraintLayout bottomLayout;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    /**
     * There are two text inputs with different static types: messageInput is the custom
     * ChatEditText and searchInput is a plain EditText.
     */
    public final ChatEditText messageInput;
    public final CoordinatorLayout coordinatorLayout;
    /**
     * Three list fields have different static types: messagesRecycler and searchRecycler are plain
     * RecyclerView, while messagesList is the custom ExtendedRecycleView. fastScroll holds a
     * RecycleViewFastScroll.
     */
    public final RecyclerView messagesRecycler;
    public final LinearLayoutCompat actionsLayout;
    public final ImageView closeImage;
    public final ImageView micImage;
    public final ExtendedRecycleView messagesList;
    public final RecycleViewFastScroll fastScroll;
    public final FloatingActionButton fabButton;
    public final EditText searchInput;
    public final TextView replyText;
    public final FrameLayout attachmentFrame;
    public final RecyclerView searchRecycler;

    // The progress item binding is accepted but not kept.
    public FragmentChatBinding(ConstraintLayout rootView, View divider, Button sendButton, ImageView cameraImage, LinearLayout leftContainer,
            LinearLayout rightContainer, ImageView emojiImage, LinearLayout inputContainer, TextView emptyText, ProgressListItemBinding progressItem,
            ImageView attachImage, FrameLayout emptyLayout, AppCompatTextView unreadText, ImageView replyImage, ReplyContentView replyContentView,
            FrameLayout replyFrame, LinearLayout replyContainer, ChatNavigationBottomBar navigationBar, ConstraintLayout topLayout,
            ConstraintLayout bottomLayout, AppCompatTextView titleText, AppCompatTextView subtitleText, LinearLayout headerLayout,
            LinearLayout footerLayout, ChatEditText messageInput, CoordinatorLayout coordinatorLayout, RecyclerView messagesRecycler,
            LinearLayoutCompat actionsLayout, ImageView closeImage, ImageView micImage, ExtendedRecycleView messagesList,
            RecycleViewFastScroll fastScroll, FloatingActionButton fabButton, EditText searchInput, TextView replyText,
            FrameLayout attachmentFrame, RecyclerView searchRecycler) {
        // Each remaining argument is copied into the field of the same name, one to one. The
        // progress item binding sits tenth in the parameter list, between emptyText and
        // attachImage, so a value must still be supplied in that slot. Passing null there has no
        // effect inside this constructor, because it is never dereferenced.
        this.rootView = rootView;
        this.divider = divider;
        this.sendButton = sendButton;
        this.cameraImage = cameraImage;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.emojiImage = emojiImage;
        this.inputContainer = inputContainer;
        this.emptyText = emptyText;
        this.attachImage = attachImage;
        this.emptyLayout = emptyLayout;
        this.unreadText = unreadText;
        this.replyImage = replyImage;
        this.replyContentView = replyContentView;
        this.replyFrame = replyFrame;
        this.replyContainer = replyContainer;
        this.navigationBar = navigationBar;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.messageInput = messageInput;
        this.coordinatorLayout = coordinatorLayout;
        this.messagesRecycler = messagesRecycler;
        this.actionsLayout = actionsLayout;
        this.closeImage = closeImage;
        this.micImage = micImage;
        this.messagesList = messagesList;
        this.fastScroll = fastScroll;
        this.fabButton = fabButton;
        this.searchInput = searchInput;
        this.replyText = replyText;
        this.attachmentFrame = attachmentFrame;
        this.searchRecycler = searchRecycler;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
