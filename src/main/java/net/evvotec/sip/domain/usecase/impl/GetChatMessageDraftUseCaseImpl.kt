/*
 * Builds the message draft for a chat. It loads the stored draft and its reply for the current
 * user, then loads the chat's draft attachments and sets them on that draft. If no draft is
 * stored, an empty one takes its place. The combined Single is returned through defer.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Single
import javax.inject.Inject
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.ChatMessageDraft
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IAttachmentsRepository
import net.evvotec.sip.domain.repository.messaging.IChatMessageDraftRepository
import net.evvotec.sip.domain.usecase.GetChatMessageDraftUseCase
import net.evvotec.sip.utils.extensions.defer

@UserScope
internal class GetChatMessageDraftUseCaseImpl @Inject constructor(
    private val chatMessageDraftRepository: IChatMessageDraftRepository,
    private val attachmentsRepository: IAttachmentsRepository,
    private val contactRepository: IContactRepository,
) : GetChatMessageDraftUseCase {
    override fun getDraft(chatJid: String): Single<ChatMessageDraft> {
        // The current user's jid is read eagerly, when getDraft is called, rather than when the
        // returned Single is subscribed.
        val currentContactJid = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
        return chatMessageDraftRepository.loadDraftWithReply(chatJid, currentContactJid)
            .flatMap {
                // Attachments are looked up by chat jid only and are requested after the draft
                // load succeeds. A failure in either load fails the whole result.
                attachmentsRepository.loadDraftAttachments(chatJid).map { attachments ->
                    // A chat with no stored draft has an empty one.
                    val draft = it ?: ChatMessageDraft(chatJid, 0L, null, emptyList(), null)
                    // This overwrites the attachments on the draft object itself, including a
                    // draft that came from the repository.
                    draft.attachments = attachments
                    draft
                }
            }
            .defer()
    }
}
