/*
 * Wraps the preview form of a user's chat attachment row. The constructor receives the root
 * LinearLayout, a user name text, an AdjustWidthChildLinearLayout panel, a preview content
 * binding, a name view and a reply view. Only the root and the user name text become fields, and
 * getRoot returns the root.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.AdjustWidthChildLinearLayout;
import net.evvotec.sip.ui.widgets.ReplyContentView;
import net.evvotec.sip.utils.ui.AccurateWidthTextView;

public final class ListItemChatAttachmentUserPreviewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    public final AppCompatTextView userNameText;

    public ListItemChatAttachmentUserPreviewBinding(@NonNull LinearLayout rootLayout,
            @NonNull AppCompatTextView userNameText,
            @NonNull AdjustWidthChildLinearLayout actionsPanel,
            @NonNull ListItemChatAttachmentContentPreviewBinding attachment,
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
