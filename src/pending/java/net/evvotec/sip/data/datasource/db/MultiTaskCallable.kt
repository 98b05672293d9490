/*
 * Runs one of four tasks chosen by [kind], and [isAdd] is a flag whose meaning changes with it.
 * Kind 0 queues participant and message operations for a list of entries in one batch. It then
 * returns whether any message was added, along with counts per chat. Kind 1 sends a mute IQ when
 * isAdd is true and an unmute IQ otherwise. Kind 2 asks the local files repository for an output
 * file, and any other kind maps found public channels for the UI. [target] and [element] are cast
 * to whatever the chosen kind expects.
 */
package net.evvotec.sip.data.datasource.db

import android.util.Pair
import androidx.collection.LongSparseArray
import com.google.android.material.color.utilities.d_2
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.stream.Collectors
import net.evvotec.sip.data.datasource.xmpp.gateways.SingleUserChatGateway
import net.evvotec.sip.data.datasource.xmpp.managers.mute.elements.MuteChatsIQ
import net.evvotec.sip.data.datasource.xmpp.managers.mute.elements.UnmuteChatsIQ
import net.evvotec.sip.data.model.messaging.db.MessageEntry
import net.evvotec.sip.domain.content.ChannelsRequestResult
import net.evvotec.sip.domain.interactors.contact.CropPhotoInteractor
import net.evvotec.sip.domain.model.content.ContentRequestProgress
import net.evvotec.sip.domain.model.messaging.exceptions.ChatOperationException
import net.evvotec.sip.ui.mvp.model.chat.mapper.FoundChannelsMapper
import net.evvotec.sip.ui.mvp.model.chat.search.FoundUiChannelsResult
import net.evvotec.sip.utils.collection.CollectionUtil
import net.evvotec.sip.utils.extensions.CollectionsExtensions

// Shared callable; [kind] selects which of the unrelated tasks runs on [target] and [element].
class MultiTaskCallable(
    val target: Any?,
    val element: Any?,
    val isAdd: Boolean,
    val kind: Int
) : Callable<Any?> {

    @Throws(ChatOperationException::class)
    override fun call(): Any? {
        when (kind) {
            0 -> {
                val dataManagerMessages = target as DataManagerMessages
                val list = element as List<MessageEntry>
                // Participant and message operations all go into this one batch, and nothing is
                // written until the single execute at the end.
                val createBatchOperation = dataManagerMessages.createBatchOperation()
                // Chat ids are looked up once for the whole list, and a jid with no id becomes -1
                // through getValueOrMinusOne.
                val mapChatIdsByJid = dataManagerMessages.mapChatIdsByJid(list)
                val longSparseArray = LongSparseArray<MutableSet<String>>()
                for (messageEntry in list) {
                    // Entries for which getOrCreateSet returns null are skipped, so their
                    // participants are not registered.
                    val setOrCreateSet = DataManagerMessages.getOrCreateSet(CollectionUtil.getValueOrMinusOne(messageEntry.chatJid, mapChatIdsByJid), longSparseArray)
                        ?: continue
                    val participantJid = messageEntry.participantJid
                    setOrCreateSet.add(participantJid)
                    val chatJid = messageEntry.chatJid
                    // In a chat that is not a group, the chat jid is also registered when it
                    // differs from the sender, so both sides of the conversation get participant
                    // entries.
                    if (!messageEntry.chatSubType.isGroup() && chatJid != participantJid) {
                        setOrCreateSet.add(chatJid)
                    }
                }
                // The result is read per chat id in the second loop to find each sender's
                // participant id.
                val longSparseArrayAddParticipantOperations = dataManagerMessages.addParticipantOperations(createBatchOperation, longSparseArray, false)
                val list2 = list.stream().map(d_2(25)).collect(Collectors.toList())
                val map2 = HashMap<Any?, Any?>()
                // The mapped entries are processed in chunks of 500 to fill map2, which every
                // addMessageOperations call then receives.
                CollectionsExtensions.forEachChunked(list2, 500, CursorMapFiller(dataManagerMessages, map2, 0))
                // Counts, per chat jid, the added messages not sent by the current user. If three
                // messages are added to chat A and one is the user's own, A maps to 2. A chat with
                // only the user's own messages maps to 0.
                val map3 = HashMap<String, Int>()
                var z3 = false
                for (messageEntry2 in list) {
                    val valueOrMinusOne = CollectionUtil.getValueOrMinusOne(messageEntry2.chatJid, mapChatIdsByJid)
                    // This map is null when the chat had no participant operations.
                    val map4 = longSparseArrayAddParticipantOperations.get(valueOrMinusOne, null) as Map<*, *>?
                    val participantJid2 = messageEntry2.participantJid
                    if (dataManagerMessages.addMessageOperations(createBatchOperation, messageEntry2, map2, valueOrMinusOne, CollectionUtil.getValueOrMinusOne(participantJid2, map4), isAdd)) {
                        // Messages sent by the current user are not counted.
                        val z = participantJid2 != null && participantJid2 == dataManagerMessages.currentUserJid
                        val chatJid2 = messageEntry2.chatJid
                        val num = map3.getOrDefault(chatJid2, 0)
                        map3[chatJid2] = num + if (z) 0 else 1
                        z3 = true
                    }
                }
                createBatchOperation.execute()
                // The first value is true if operations were added for at least one message.
                return Pair(z3, map3)
            }
            1 -> {
                val singleUserChatGateway = target as SingleUserChatGateway
                val collection = element as Collection<String>
                val xmppLib = singleUserChatGateway.xmppLib
                var z5 = true
                // An empty collection sends no IQ and counts as success, so null is returned.
                if (!collection.isEmpty()) {
                    val muteManager = xmppLib.muteManager
                    // A missing mute manager is treated as a failure and leads to the exception
                    // below.
                    z5 = if (muteManager != null) {
                        if (isAdd) muteManager.sendIq(MuteChatsIQ(collection, true)) else muteManager.sendIq(UnmuteChatsIQ(collection, true))
                    } else {
                        false
                    }
                }
                if (z5) {
                    return null
                }
                throw ChatOperationException("updateMuteStatus() failed")
            }
            2 -> return (target as CropPhotoInteractor).localFilesRepository.createOutputFile(element as String, isAdd)
            else -> {
                val foundChannelsMapper = target as FoundChannelsMapper
                val contentRequestProgress = element as ContentRequestProgress
                // Any progress state other than ResultReceived holding a ChannelsRequestResult
                // throws ClassCastException here.
                val channelsRequestResult = (contentRequestProgress as ContentRequestProgress.ResultReceived).result as ChannelsRequestResult
                return FoundUiChannelsResult.List(-1, foundChannelsMapper.mapPublicChannels(channelsRequestResult, isAdd))
            }
        }
    }
}
