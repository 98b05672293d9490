/*
 * Collects every stored message draft, fills in its saved attachments and emits all of them as one
 * collection. Only the first emission of the drafts stream is used, attachments are loaded per
 * draft keyed by its chat JID, and the drafts are gathered back into one list.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Single
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.ChatMessageDraft
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IAttachmentsRepository
import net.evvotec.sip.domain.repository.messaging.IChatMessageDraftRepository
import net.evvotec.sip.domain.usecase.GetAllChatMessageDraftsUseCase
import net.evvotec.sip.utils.extensions.defer
import rx.Observable

@UserScope
class GetAllChatMessageDraftsUseCaseImpl(
    private val chatMessageDraftRepository: IChatMessageDraftRepository,
    private val attachmentsRepository: IAttachmentsRepository,
    private val contactRepository: IContactRepository
) : GetAllChatMessageDraftsUseCase {

    /**
     * An error from any single attachment load fails the whole result, not just that draft.
     */
    override operator fun invoke(): Single<Collection<ChatMessageDraft>> {
        val userJid = contactRepository.getCurrentUserDelegate()
            .currentUserJidOrEmpty()
        // first() takes one snapshot of the drafts map, and only its values are used; if the
        // stream completes empty, first() signals an error.
        return chatMessageDraftRepository.observeDrafts().first().toSingle().map { it.values }
            .flatMap {
                // flatMapSingle does not keep input order, so the list may be ordered differently
                // from the map values; each draft object is mutated in place with its attachments.
                Observable.from(it)
                    .flatMapSingle { chatMessageDraft ->
                        attachmentsRepository.loadDraftAttachments(chatMessageDraft.chatJid)
                            .map { attachments ->
                                chatMessageDraft.apply { this.attachments = attachments }
                            }
                    }
                    .toList()
                    .toSingle()
            }
            .defer()
            .map<Collection<ChatMessageDraft>> { it }
    }
}
