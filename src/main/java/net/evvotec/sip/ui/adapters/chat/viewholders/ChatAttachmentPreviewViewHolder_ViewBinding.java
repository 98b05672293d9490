/*
 * Binds the views of a chat attachment preview item onto its holder, after the base binding has
 * set the avatar. Each lookup here is required, so inflating a layout that lacks any of these ids
 * makes binding throw.
 */
package net.evvotec.sip.ui.adapters.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.widgets.ReplyContentView;

public class ChatAttachmentPreviewViewHolder_ViewBinding extends BaseChatItemViewHolder_ViewBinding {
    public ChatAttachmentPreviewViewHolder_ViewBinding(ChatAttachmentPreviewViewHolder target, View view) {
        super(target, view);

        target.filePreview = Utils.findRequiredViewAsType(view, R.id.file_preview, "field 'filePreview'", ImageView.class);
        target.messageTimePreview = Utils.findRequiredViewAsType(view, R.id.message_time_preview, "field 'messageTimePreview'", TextView.class);
        // bg_container and preview_layout are bound as plain Views, so no type check applies to
        // them.
        target.backgroundContainer = Utils.findRequiredView(view, R.id.bg_container, "field 'backgroundContainer'");
        target.replyContainer = Utils.findRequiredViewAsType(view, R.id.reply_container, "field 'replyContainer'", ReplyContentView.class);
        target.previewLayout = Utils.findRequiredView(view, R.id.preview_layout, "field 'previewLayout'");
    }
}
