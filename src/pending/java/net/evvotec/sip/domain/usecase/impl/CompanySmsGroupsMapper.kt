/*
 * Serves as an RxJava 1 mapping step whose input is cast to a nullable collection and turned into
 * a follow-up Single, with the use case supplying the repositories and the save or replace
 * helpers.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleMap
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.rx.RxSchedulers
import rx.functions.Func1

/**
 * Kind 0 saves company SMS group chat jids, any other kind replaces the stored company SMS groups.
 */
class CompanySmsGroupsMapper(
    val useCase: RequestAndSaveCompanySmsGroupsUseCaseImpl, val kind: Int
) : Func1<Any?, Any?> {

    override fun call(t: Any?): Any? = when (kind) {
        0 -> (t as Collection<*>?).let { groupChatJids ->
            val userId = useCase.contactRepository.getCurrentUser().getId()
            val conversations = useCase.chatRepository.queryConversationsList(userId)
            // The current user's conversation list is loaded first and passed with the jids to the
            // save helper; kind 9 matches no case in Function1Wrapper.call, so its else branch
            // casts that helper's result to Single.
            RxExtensions.toV1Single(conversations)
                .g(Function1Wrapper(9) { conversationList ->
                    saveCompanySmsGroupChatJids(groupChatJids, useCase, conversationList)
                })
                .r(RxSchedulers.background())
        }

        else -> (t as Collection<*>?).let { groups ->
            val storedGroups = SingleMap(
                useCase.chatRepository.getCompanySmsGroups(),
                Function1Mapper(5, ::mapStoredCompanySmsGroups)
            )
            RxExtensions.toV1Single(
                SingleFlatMap(storedGroups, Function1Mapper(6) { storedGroupList ->
                    replaceStoredCompanySmsGroups(groups, useCase, storedGroupList)
                })
            )
        }
    }
}
