/*
 * Synchronises company SMS groups from the messaging server into local chat storage and attaches
 * each group's chats to it. The server list is fetched first. Local groups missing from that list
 * are deleted and the server groups are inserted. Then the current user's chats are loaded, each
 * group's chat jids are stored and its channels are set. The work runs in RxJava 1 operators,
 * between a conversion from RxJava 2 and one back to it.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Single
import java.util.concurrent.Callable
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.RequestAndSaveCompanySmsGroupsUseCase
import net.evvotec.sip.utils.extensions.RxExtensions
import rx.Observable

@UserScope
class RequestAndSaveCompanySmsGroupsUseCaseImpl(
    private val messagingRepository: IMessagingRepository,
    private val chatRepository: IChatRepository,
    private val contactRepository: IContactRepository
) : RequestAndSaveCompanySmsGroupsUseCase {

    /**
     * Reduces the locally stored groups to their jids so they can be compared with the jids of the
     * server response.
     */
    private object GroupJidsMapper : (Collection<CompanySmsGroup>) -> Collection<String> {
        override fun invoke(groups: Collection<CompanySmsGroup>) = groups.map { it.jid }
    }

    private class ReplaceGroupsFunction(
        private val groups: Collection<CompanySmsGroup>,
        private val impl: RequestAndSaveCompanySmsGroupsUseCaseImpl
    ) : (Collection<String>) -> Single<Collection<CompanySmsGroup>> {

        override fun invoke(localGroupJids: Collection<String>): Single<Collection<CompanySmsGroup>> {
            // Local groups that are missing from the server response get deleted.
            val targetGroupJids = groups.map { it.jid }
            // Example: local jids a, b and c with server groups b and d give a and c to delete,
            // after which b and d are inserted.
            val jidsToDelete = localGroupJids.minus(targetGroupJids)

            // Because of andThen, deletion completes before insertion starts. The Single then
            // emits the server collection, not anything read back from storage.
            return impl.chatRepository.deleteCompanySmsGroups(jidsToDelete)
                .andThen(
                    impl.chatRepository.insertCompanySmsGroups(groups)
                ).toSingle(Callable { groups })
        }
    }

    private class GroupChatJidsFunction(
        private val impl: RequestAndSaveCompanySmsGroupsUseCaseImpl,
        private val allChats: List<Chat>
    ) : (CompanySmsGroup) -> Observable<*> {

        override fun invoke(group: CompanySmsGroup): Observable<*> {
            // A chat belongs to a group when its companySmsGroupJids contains that group's jid, so
            // one chat can be counted for several groups.
            val groupChatJids = allChats.filter { chat ->
                chat.companySmsGroupJids.contains(group.jid)
            }.map {
                it.jid
            }

            return RxExtensions.toV1Observable(impl.chatRepository.insertCompanySmsGroupChatJids(group.jid, groupChatJids))
        }
    }

    private class SaveGroupChatJidsFunction(
        private val groups: Collection<CompanySmsGroup>,
        private val impl: RequestAndSaveCompanySmsGroupsUseCaseImpl
    ) : (List<Chat>) -> rx.Single<Collection<CompanySmsGroup>> {
        override fun invoke(allChatsList: List<Chat>): rx.Single<Collection<CompanySmsGroup>> {
            // Each group's insert runs through flatMap, and toList waits until every insert has
            // completed. With no groups the list is empty, and the chain still reaches the channel
            // assignment.
            return Observable.from(groups)
                .flatMap(GroupChatJidsFunction(impl, allChatsList))
                .toList()
                .toSingle()
                .map(
                    ChannelsAssignFunction(
                        groups = groups,
                        allChats = allChatsList
                    )
                )
        }
    }

    private class ChannelsAssignFunction(
        private val groups: Collection<CompanySmsGroup>,
        private val allChats: List<Chat>
    ) : (List<*>) -> Collection<CompanySmsGroup> {
        /**
         * The collected list is ignored, because only the completion of all inserts matters here.
         */
        override fun invoke(p1: List<*>): Collection<CompanySmsGroup> {
            // Mutates and returns the same group objects that came from the server, so the caller
            // receives them with their channels filled in.
            return groups.apply {
                onEach { group ->
                    val channels = allChats.filter { chat ->
                        chat.companySmsGroupJids.contains(group.jid)
                    }
                    group.channels = channels
                }
            }
        }
    }

    private fun replaceCompanySmsGroups(groups: Collection<CompanySmsGroup>): rx.Single<Collection<CompanySmsGroup>> {
        return RxExtensions.toV1Single(
            chatRepository.getCompanySmsGroups()
                .map(GroupJidsMapper)
                .flatMap(ReplaceGroupsFunction(groups, this))
        )
    }

    /**
     * Loads the current user's chats once and shares that single list with every group's jid
     * insert and channel assignment.
     */
    private fun saveCompanySmsGroupChatJids(groups: Collection<CompanySmsGroup>): rx.Single<Collection<CompanySmsGroup>> {
        return RxExtensions.toV1Single(
            chatRepository.getAllChats(contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty())
        ).flatMap(SaveGroupChatJidsFunction(groups, this))
    }

    /**
     * Function will fetch company groups and then:
     * - will remove all groups that are in the repository but not in the server response.
     * - will store groups based on server response.
     * - will map all channels to every group based on [Chat.companySmsGroupJids].
     */
    override fun invoke(): Single<Collection<CompanySmsGroup>> {
        // An error from fetching, replacing or saving ends the chain with that error, so none of
        // the later steps run.
        return RxExtensions.toV2Single(
            RxExtensions.toV1Single(messagingRepository.getCompanySmsGroups())
                .flatMap { groups -> replaceCompanySmsGroups(groups) }
                .flatMap { groups -> saveCompanySmsGroupChatJids(groups) }
        )
    }

}
