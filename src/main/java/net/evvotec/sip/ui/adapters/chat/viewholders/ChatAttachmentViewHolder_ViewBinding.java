/*
 * Binds the icon, name, data and time views of a chat file attachment item, plus its reply
 * container, onto the holder after the base binding has set the avatar.
 */
package net.evvotec.sip.ui.adapters.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.widgets.ReplyContentView;

public class ChatAttachmentViewHolder_ViewBinding extends BaseChatItemViewHolder_ViewBinding {
    public ChatAttachmentViewHolder_ViewBinding(ChatAttachmentViewHolder target, View view) {
        super(target, view);

        // Each typed lookup also checks the view's class, so binding fails here if file_icon is
        // not an ImageView or one of the text ids is not a TextView.
        target.fileIcon = Utils.findRequiredViewAsType(view, R.id.file_icon, "field 'fileIcon'", ImageView.class);
        target.fileName = Utils.findRequiredViewAsType(view, R.id.file_name, "field 'fileName'", TextView.class);
        target.fileData = Utils.findRequiredViewAsType(view, R.id.file_data, "field 'fileData'", TextView.class);
        target.messageTime = Utils.findRequiredViewAsType(view, R.id.message_time, "field 'messageTime'", TextView.class);
        // bg_container is bound as a plain View; like every id here it must be in the layout or
        // binding throws.
        target.backgroundContainer = Utils.findRequiredView(view, R.id.bg_container, "field 'backgroundContainer'");
        target.replyContainer = Utils.findRequiredViewAsType(view, R.id.reply_container, "field 'replyContainer'", ReplyContentView.class);
    }
}
