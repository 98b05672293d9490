/*
 * Bundles small stream callbacks for chat updates into one class, with type choosing the
 * behaviour. The one-argument call builds values: mute statuses, Observables over lists, a
 * loaded-upload check, an empty Optional, or chats sorted by ChatRecencyComparator. test filters
 * booleans or UpdateMessageEvents. The six-argument call folds six booleans into one. Each method
 * handles its own set of type values, and any other value falls into its else branch.
 */
package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.functions.Predicate
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMuteStatus
import net.evvotec.sip.domain.model.messaging.MuteStatus
import net.evvotec.sip.domain.model.messaging.UpdateMessageEvent
import net.evvotec.sip.domain.model.messaging.attachments.LoadFileStatus
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import rx.Observable
import rx.functions.Func1
import rx.functions.Func6
import java.util.Optional

class ChatUpdateFilter(val type : Int): Func1<Any?,Any?>, Predicate<Any?>,
	Func6<Any?,Any?,Any?,Any?,Any?,Any?,Any?> {
	override fun call(p1: Any?): Any? {
		when(type){
			0 ->{
				return ChatMuteStatus((p1 as String), MuteStatus(isMuted = true, isServerMuted = true))
			}
			1 ->{
				return ChatMuteStatus((p1 as String), MuteStatus(isMuted = false, isServerMuted = true))
			}
			// Types 3 and 7 behave the same as the else branch, so any other type value also wraps
			// a list.
			3 ->{
				return Observable.from(p1 as List<*>)
			}
			7 ->{
				return Observable.from(p1 as List<*>)
			}
			8 ->{
				// Only the LOADED state passes. Any other upload state gives false.
				return (p1 as UploadFileRecord).loadFileStatus.state == LoadFileStatus.State.LOADED}
			9 ->{
				// p1 is ignored, so every input maps to an empty Optional.
				return Optional.empty<Any>()
			}
			10 ->{
				// sortedWith returns a new stable-sorted list and leaves the input collection
				// unchanged.
				return (p1 as Collection<Chat>).sortedWith(
					ChatRecencyComparator()
				)
			}
			else ->{
			return Observable.from(p1 as List<*>)
			}
		}
	}

	override fun test(p1: Any): Boolean {
		when(type){
			2 ->{
				return (p1 as Boolean)
			}
			4->{
				val updateMessageEvent = p1 as UpdateMessageEvent

				// Only a removed message whose event is a status update is dropped. For example, a
				// removed message with any other update type passes, and so does a non-removed
				// message with a status update.
				if(updateMessageEvent.message.isRemoved && updateMessageEvent.updateType == UpdateMessageEvent.UpdateMessageType.MESSAGE_STATUS){
					return false
				}else {
					return true
				}

			}
			5 ->{
				return (p1 as UpdateMessageEvent).updateType === UpdateMessageEvent.UpdateMessageType.SIMPLE
			}
			else ->{
			// Type 2 keeps true values and the else branch keeps false ones. A null input throws
			// on the cast.
			return !(p1 as Boolean)
			}
		}
	}

	override fun call(
		p1: Any?,
		p2: Any?,
		p3: Any?,
		p4: Any?,
		p5: Any?,
		p6: Any?
	): Any {
		// For example, (true, true, false, true, true, true) gives true, and setting p6 to false
		// makes it false. p3 must be false, and p5 counts only when p6 is false.
		return ((p1 as Boolean) && (p2 as Boolean) && !(p3 as Boolean)) && (p4 as Boolean) && (!(p5 as Boolean) || (p6 as Boolean ) )
	}
}
