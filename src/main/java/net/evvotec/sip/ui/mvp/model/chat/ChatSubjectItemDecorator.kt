/*
 * Builds the system line shown when a channel's description or name changes. The description part
 * comes first, and only when newDescription is non-null. It names the sender when the change is
 * incoming and the name is known, and the participant_you string otherwise. A separator joins the
 * two parts only when both appear. The content argument is never used, and the result is a
 * SpannableStringBuilder.
 */
package net.evvotec.sip.ui.mvp.model.chat

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.utils.extensions.emphasize
import net.evvotec.sipdata.utils.TextUtil

class ChatSubjectItemDecorator(
    private val subject: String?,
    private val isIncoming: Boolean,
    private val senderName: String?,
    private val newDescription: String?
) : ChatItemDecorator(null) {
    override fun applyDecoration(context: Context, content: CharSequence): CharSequence {
        val ssbuilder = SpannableStringBuilder()
        // The new description text itself is never inserted, only the fact that it changed.
        if (newDescription != null) {
            if (isIncoming && senderName != null) {
                ssbuilder.append(
                    TextUtils.expandTemplate(
                        context.getString(R.string.channel_change_description_action),
                        senderName.emphasize()
                    )
                )
            } else {
                // This branch covers outgoing changes and also incoming ones with a null
                // senderName.
                ssbuilder.append(
                    TextUtils.expandTemplate(
                        context.getString(R.string.channel_change_description_action),
                        context.getString(R.string.participant_you).emphasize()
                    )
                )
            }
            if (subject != null) {
                ssbuilder.append(TextUtil.SEPARATOR)
            }
        }
        if (subject != null) {
            ssbuilder.append(
                when {
                    // A blank subject such as "  " uses the empty-name template. For incoming
                    // changes, a null senderName inserts an empty string instead of "you".
                    subject.isBlank() -> {
                        if (isIncoming) {
                            TextUtils.expandTemplate(
                                context.getString(R.string.channel_change_name_to_empty_action),
                                senderName?.emphasize() ?: ""
                            )
                        } else {
                            TextUtils.expandTemplate(
                                context.getString(R.string.channel_change_name_to_empty_action),
                                context.getString(R.string.participant_you).emphasize()
                            )
                        }
                    }
                    // A non-blank incoming subject fills two placeholders: the sender, or "" when
                    // unknown, and the emphasized subject.
                    isIncoming -> {
                        TextUtils.expandTemplate(
                            context.getString(R.string.channel_change_name_action),
                            senderName?.emphasize() ?: "",
                            subject.emphasize()
                        )
                    }
                    else -> {
                        TextUtils.expandTemplate(
                            context.getString(R.string.channel_change_name_action),
                            context.getString(R.string.participant_you).emphasize(),
                            subject.emphasize()
                        )
                    }
                }
            )
        }
        // When subject and newDescription are both null, the builder stays empty.
        return ssbuilder
    }
}
