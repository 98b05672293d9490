/*
 * Runs background work chosen by case. Case 0 builds the grouped contacts map for a
 * ContactsFragmentPresenter, and any other case scales a bitmap to a 96×96 thumbnail. For case 0
 * the presenter's grouped contacts may be filtered by the presenter's filter. The conversations
 * group is then added. Contacts lose the group-and-single-messaging flag when the chat features
 * helper has it turned off. The result is returned as Any? for the caller to cast.
 */
package net.evvotec.sip.ui.mvp.presenters

import android.graphics.Bitmap

import java.util.concurrent.Callable

import kotlin.NoWhenBranchMatchedException

import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.list.ListContactsGroup

class ContactsCallable(
    private val argument: Any?,
    private val case: Int
) : Callable<Any?> {

    override fun call(): Any? {
        // Case 0 expects the argument to be a ContactsFragmentPresenter, and every other case
        // expects a Bitmap or null.
        when (case) {
            0 -> {
                val contactsFragmentPresenter = argument as ContactsFragmentPresenter
                val objW: Any
                var map: MutableMap<ListContactsGroup, List<UiContact>>? = contactsFragmentPresenter.contactsByGroup
                if (map != null) {
                    // Conversations are synced before they are read below.
                    contactsFragmentPresenter.syncConversations()
                    // Filter ordinal 0 keeps the map as it is, ordinal 1 rebuilds it, and any
                    // other ordinal throws NoWhenBranchMatchedException.
                    when (contactsFragmentPresenter.filter.ordinal) {
                        0 -> {
                        }
                        1 -> {
                            val linkedHashMap = LinkedHashMap<ListContactsGroup, List<UiContact>>()
                            for (entry in map.entries) {
                                // The group with ordinal 2 keeps only its conference-bridge
                                // contacts: 3 contacts with 1 bridge leave 1. Ordinal 3 is dropped
                                // and every other group is copied, in source order.
                                when (entry.key.ordinal) {
                                    2 -> {
                                        val arrayList = ArrayList<UiContact>()
                                        for (contact in entry.value) {
                                            if (contact.type == UiContact.Type.CONFERENCE_BRIDGE) {
                                                arrayList.add(contact)
                                            }
                                        }
                                        linkedHashMap.put(entry.key, arrayList.toList())
                                    }
                                    3 -> {
                                    }
                                    else -> {
                                        linkedHashMap.put(entry.key, entry.value)
                                    }
                                }
                            }
                            map = linkedHashMap
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val conversations = contactsFragmentPresenter.conversations
                    if (conversations != null) {
                        // Conversations replace any existing CONVERSATIONS entry, and this step is
                        // skipped when they are null.
                        map.put(ListContactsGroup.CONVERSATIONS, conversations)
                    }
                    for (entry in map.entries) {
                        for (contact in entry.value) {
                            // The flag is only ever cleared here and is never set to true.
                            if (!contactsFragmentPresenter.chatFeaturesHelper.isGroupAndSingleMessagingEnabled) {
                                contact.isGroupAndSingleMessagingEnabled = false
                            }
                        }
                    }
                    objW = map
                } else {
                    // A null source map gives an empty map rather than null.
                    objW = LinkedHashMap<ListContactsGroup, List<UiContact>>()
                }
                return objW
            }
            else -> {
                // The bitmap is scaled with filtering, and a null bitmap returns null.
                val bitmap = argument as Bitmap?
                return if (bitmap != null) Bitmap.createScaledBitmap(bitmap, 96, 96, true) else null
            }
        }
    }
}
