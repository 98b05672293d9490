/*
 * Does work at call time for a Callable. Type 0 compares each chat's local mute flag with its
 * server flag, and checks whether its jid is in the allowed-messaging collection. It sorts the
 * chats into jids to mute, jids to unmute, and status overrides, and returns them as
 * NotSyncedMuteStatuses. Matched jids are removed from the collection passed as extra, so the
 * caller's collection is changed. The else branch lists contact titles plus the current user's
 * jid.
 */
package net.evvotec.sip.domain.interactors.messaging

import net.evvotec.sip.domain.extensions.getTitle
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.ChatMuteStatus
import net.evvotec.sip.domain.model.messaging.MuteStatus
import net.evvotec.sip.domain.model.messaging.NotSyncedMuteStatuses
import java.util.concurrent.Callable

class MuteStatusCollector(
	val items: Collection<Any?>,
	val extra: Any?,
	val type: Int
) : Callable<Any?> {
	override fun call(): Any? {
		when(type){
			0 ->{
				val chatMuteStatuses = (items as Collection<ChatMuteStatus>)
				// This must be a mutable collection, since matched entries are removed through its
				// iterator.
				val allowMessagingJids = extra as MutableCollection<String>
				val mutedJids = mutableListOf<String>()
				val unmutedJids = mutableListOf<String>()
				val chatMuteStatusUpdates = mutableListOf<ChatMuteStatus>()
				for (chatMuteStatus in chatMuteStatuses) {
								val chatJid = chatMuteStatus.chatJid
								var isFound = false
								val muteStatus = chatMuteStatus.muteStatus
								// Only the first matching jid is removed. A second status for the
								// same chat therefore finds no match and goes through the
								// not-found rules.
								val iterator = allowMessagingJids.iterator()
								while (iterator.hasNext()) {
									if (iterator.next() != chatJid) {
										continue
									}
									isFound = true
									// For an allowed jid, differing flags become muted on both
									// sides. Both unmuted adds the jid to unmutedJids. Both muted
									// needs no change.
									if (muteStatus.isServerMuted != muteStatus.isMuted) {
										chatMuteStatusUpdates.add(
											ChatMuteStatus(
												chatJid, MuteStatus(
													isMuted = true,
													isServerMuted = true
												)
											)
										)
									} else if (!muteStatus.isMuted) {
										unmutedJids.add(chatJid)
									}
									iterator.remove()
									break
								}
					// For a jid that is not allowed, local muted with server unmuted goes to
					// mutedJids, and local unmuted with server muted is skipped. Equal flags
					// become an override of unmuted locally and muted on the server. For example,
					// (false, false) gives the override (false, true).
					if (!isFound) {
						if (muteStatus.isMuted != muteStatus.isServerMuted) {
							if (muteStatus.isMuted) {
								mutedJids.add(chatJid)
							}
						} else {
							chatMuteStatusUpdates.add(
								ChatMuteStatus(
									chatJid, MuteStatus(
										isMuted = false,
										isServerMuted = true
									)
								)
							)
						}
					}
				}
				// Jids left here had no matching status in the list above
				allowMessagingJids.forEach {
					// Allowed jids with no status at all get both flags set to muted.
					chatMuteStatusUpdates.add(
						ChatMuteStatus(
							it, MuteStatus(
								isMuted = true,
								isServerMuted = true
							)
						)
					)
				}
				// associate keeps the last entry for a repeated jid, so a later override replaces
				// an earlier one.
				return NotSyncedMuteStatuses(mutedJids, unmutedJids, chatMuteStatusUpdates.associate { it.chatJid to it.muteStatus })
			}
			else ->{
			// Titles keep the contacts' order. The current user's jid is appended last, so the
			// list has one more entry than the contacts.
			return (items as Collection<Contact>).map(Contact::getTitle).toMutableList().apply {
				add((extra as ManageChatInteractor).getCurrentUserJid())}
			}
		}
	}
}
