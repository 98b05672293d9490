/*
 * Wraps a chat attachment row with a user name. The constructor is handed the root LinearLayout,
 * the user name text, an actions panel, an attachment content binding, an attachment user name
 * view and a reply view. The binding keeps the root and the user name text, and getRoot returns
 * the root.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.ReplyContentView;
import net.evvotec.sip.ui.widgets.WidenChildLinearLayout;
import net.evvotec.sip.utils.ui.AccurateWidthTextView;

public final class ListItemChatAttachmentUserBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    public final AppCompatTextView userNameText;

    public ListItemChatAttachmentUserBinding(@NonNull LinearLayout rootLayout,
            @NonNull AppCompatTextView userNameText,
            @NonNull WidenChildLinearLayout actionsPanel,
            @NonNull ListItemChatAttachmentContentBinding attachment,
            @NonNull AccurateWidthTextView attachmentUserName,
            @NonNull ReplyContentView replyContent) {
        this.rootLayout = rootLayout;
        this.userNameText = userNameText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
