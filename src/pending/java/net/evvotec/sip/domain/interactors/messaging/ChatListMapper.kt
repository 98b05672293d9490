/*
 * Maps values to Singles for the recent company SMS chat list, using the interactor's repositories
 * and providers. Types 1 to 3 call a repository and convert the result to the io.reactivex Single
 * type. Type 0 combines the drafts with the given chats. Type 4 maps each jid through
 * ChatsWithContactsMapper and then ChatsWithContactsFormatter. Any other type assigns mute
 * statuses to the channels of the given groups.
 */
package net.evvotec.sip.domain.interactors.messaging

import net.evvotec.sip.data.repository.messaging.Function1Wrapper
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.utils.extensions.toV2Single
import rx.Observable
import rx.Single
import rx.functions.Func1
import rx.internal.operators.OnSubscribeFlatMapSingle

class ChatListMapper(val interactor: CompanySmsRecentInteractor,val type:Int) :
	Func1<Any?,Any?> {
	override fun call(p1: Any?): Any? {
		with(interactor){
			when(type){
				0 ->{
					// The chat list p1 travels inside AttachDraftsMapper. The draft Single
					// supplies the drafts it is combined with.
					return draftsProvider().toV2Single().k(Function1Wrapper(8,
						AttachDraftsMapper(p1 as List<Chat>)
					))
				}
				1 ->{
					return chatsRepository.fetchChats(p1 as Collection<String>).toV2Single()
				}
				2 ->{
					return muteStatusRepository.fetchMuteStatuses(p1 as Collection<String>).toV2Single()
				}
				3 ->{
					return muteStatusRepository.fetchMuteStatus(p1 as Chat).toV2Single()
				}
				4 ->{
					// Each jid becomes its own Single via ChatsWithContactsMapper, and
					// ChatsWithContactsFormatter receives the single combined result.
					return Observable.from(p1 as Collection<String>).let {
						Observable.C(
							OnSubscribeFlatMapSingle(
								it,
								Function1Wrapper(
									10,
									ChatsWithContactsMapper(this@with)
								)
							)
						)
					}.A().toSingle().k(Function1Wrapper(11,
						ChatsWithContactsFormatter
					))
				}else ->{
					val groups = p1 as Collection<CompanySmsGroup>
					// Channels from all groups are flattened into one list for
					// GroupMuteStatusAssigner. The original groups go to GroupMuteStatusMapper for
					// the final mapping.
					return Single.just(groups.flatMap { it.channels }).g(Function1Wrapper(12,
						GroupMuteStatusAssigner(this@with)
					)).k(Function1Wrapper(13,
						GroupMuteStatusMapper(groups)
					))
				}
			}
		}


	}
}
