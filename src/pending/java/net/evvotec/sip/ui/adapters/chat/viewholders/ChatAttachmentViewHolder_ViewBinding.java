package net.evvotec.sip.ui.adapters.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.widgets.ReplyContentView;

public class ChatAttachmentViewHolder_ViewBinding extends BaseChatItemViewHolder_ViewBinding {
    public ChatAttachmentViewHolder_ViewBinding(ChatAttachmentViewHolder target, View view) {
        // Binds avatarView before the file fields.
        super(target, view);

        target.fileIcon = Utils.c(view, R.id.file_icon, "field 'fileIcon'", ImageView.class);
        target.fileName = Utils.c(view, R.id.file_name, "field 'fileName'", TextView.class);
        target.fileData = Utils.c(view, R.id.file_data, "field 'fileData'", TextView.class);
        target.messageTime = Utils.c(view, R.id.message_time, "field 'messageTime'", TextView.class);
        // Only bg_container uses findRequiredView here, so the attachment layout must contain it
        // or binding throws.
        target.backgroundContainer = Utils.findRequiredView(view, R.id.bg_container, "field 'backgroundContainer'");
        target.replyContainer = Utils.c(view, R.id.reply_container, "field 'replyContainer'", ReplyContentView.class);
    }
}
