/*
 * Tests stream items against one query string, where type picks which field is compared: a chat
 * jid, a stanza id, a Chat jid, a pair's first value, or the item itself as a string. Most types
 * use exact equality, but types 6 and 7 compare with JidUtils.isSameJid. Type 4 also rejects
 * removed messages, and type 6 accepts only ChatInteraction.Value. The call method works as a
 * separate search over chats.
 */
package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.functions.Predicate
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatInteraction
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate
import net.evvotec.sip.domain.model.messaging.MessageUpdate
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.utils.messaging.JidUtils
import rx.functions.Func1

class QueryFilter(val query: String,val type: Int) :
	Predicate<Any?>, Func1<Any?,Any?> {
	/**
	 * Each branch only returns true on a match. Every mismatch reaches the shared return false at
	 * the end.
	 */
	override fun test(item: Any): Boolean {
		when(type){
			0 ->{
				val message = item as Message
				if(message.chatJid == query){
					return true
				}
			}
			1 ->{
				val subjectUpdate = item as MessageSubjectUpdate
				if(subjectUpdate.chatJid == query){
					return true
				}
			}
			2 ->{
				val messageUpdate = item as MessageUpdate
				// Types 2 and 9 are identical, and both compare the stanza id rather than a chat
				// jid.
				if(messageUpdate.stanzaId == query){
					return true
				}
			}
			3 ->{
				val statusUpdate = item as MessageStatusUpdate
				if(statusUpdate.chatJid == query){
					return true
				}
			}
			4 ->{
				val message = item as Message
				if(message.chatJid == query && !message.isRemoved){
					return true
				}
			}
			5 ->{
				val uploadFileRecord = item as UploadFileRecord
				if(uploadFileRecord.chatJid == query){
					return true
				}
			}
			6 ->{
				val chatInteraction = item as ChatInteraction
				// Any other ChatInteraction subtype is rejected before the jid is compared.
				if(chatInteraction is ChatInteraction.Value && JidUtils.isSameJid(chatInteraction.chatJid, query)){
					return true
				}
			}
			7 ->{
				val affiliationUpdate = item as MessageAffiliationUpdate
				if(JidUtils.isSameJid(affiliationUpdate.chatJid,query)){
					return true
				}
			}
			8 ->{
				val chat = item as Chat
				if(chat.jid == query){
					return true
				}
			}
			9 ->{
				val messageUpdate = item as MessageUpdate
				if(messageUpdate.stanzaId == query){
					return true
				}
			}
			10 ->{
				// Only the key is compared. In the chat stream these pairs are jid to isMuted, and
				// the value is ignored.
				val pair = item as Pair<String, *>
				if(pair.first == query){
					return true
				}
			}
			else ->{
				// This branch serves types 11 and above, and negative ones, and expects the item
				// to be a plain jid string.
				val jid = item as String
				if(jid == query){
					return true
				}
			}
		}
		return false
	}

	/**
	 * This ignores type. It keeps the chats whose name or jid contains query, ignoring case, and
	 * maps them to their jids. An empty collection gives an empty list.
	 */
	override fun call(p1: Any?): Any? {
			return (p1 as Collection<Chat>).asSequence()
				.filter { chat -> chat.name.orEmpty().contains(query, true) || chat.jid.contains(query, true) }
				.map { chat -> chat.jid }
				.toList()


	}
}
