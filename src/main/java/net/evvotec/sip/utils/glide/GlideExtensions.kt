/*
 * Holds process-wide attachment, reply and file preview extensions, each starting as its
 * interface's DEFAULT and reassignable at any time.
 */
package net.evvotec.sip.utils.glide

import com.bumptech.glide.annotation.GlideExtension

@GlideExtension
class GlideExtensions {
    companion object {
        var attachmentExtension: IAttachmentExtension = IAttachmentExtension.DEFAULT

        var replyAttachmentExtension: IReplyAttachmentExtension = IReplyAttachmentExtension.DEFAULT

        var filePreviewExtension: IFilePreviewExtension = IFilePreviewExtension.DEFAULT
    }
}
