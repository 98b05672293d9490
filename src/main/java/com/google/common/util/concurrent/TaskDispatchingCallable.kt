/*
 * Runs one of many small, unrelated jobs chosen by an integer task id, with `target` and
 * `argument` cast to the types each branch expects. A caller builds the object with an id, a
 * receiver and one input, then `call()` switches on the id and returns that branch's result as
 * `Any?`. Branches cover renaming the current thread around a wrapped `Callable`, Firebase config
 * and metadata updates, message database reads and edits through the content resolver, contact
 * number normalization, token and scope lookups, theme and release-note storage, reaction
 * bookkeeping, and RxJava 1 to V2 conversion. The only locking is in task 16, which guards the
 * interactor's in-progress reactions with that interactor's own lock.
 */
package com.google.common.util.concurrent

import am.webrtc.ComposeInvokeHelpers
import android.content.ContentProviderOperation
import androidx.recyclerview.widget.DiffUtil
import com.google.common.base.Supplier
import com.google.firebase.crashlytics.internal.metadata.RolloutAssignment
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import net.evvotec.sip.authentication.domain.model.login.Token
import net.evvotec.sip.data.datasource.db.ChatsDao
import net.evvotec.sip.data.datasource.db.ChatDataLoader
import net.evvotec.sip.data.datasource.db.DataManagerMessages
import net.evvotec.sip.data.datasource.db.MessageLookupFunction
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADDataSource
import net.evvotec.sip.data.datasource.db.newcontacts.confbridge.ContactConfBridgeDataSource
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalDataSource
import net.evvotec.sip.data.model.messaging.db.MessageDbSubType
import net.evvotec.sip.data.model.messaging.db.MessageDbUpdateState
import net.evvotec.sip.data.model.messaging.db.MessageEntry
import net.evvotec.sip.data.model.messaging.db.MessageStatus
import net.evvotec.sip.data.model.messaging.db.MessageUpdateEntry
import net.evvotec.sip.data.model.messaging.db.RecentMessageStatusesRequest
import net.evvotec.sip.data.model.messaging.db.RecentMessageStatusesResult
import net.evvotec.sip.data.repository.auth.AccountRepository
import net.evvotec.sip.data.repository.auth.AuthRepository
import net.evvotec.sip.data.repository.notifications.MessageNotificationHelper
import net.evvotec.sip.data.repository.settings.theme.ThemeRepository
import net.evvotec.sip.data.utils.partitions.PartitionedIterable
import net.evvotec.sip.domain.interactors.messaging.reactions.ReactionsInteractor
import net.evvotec.sip.domain.interactors.releasenotes.ReleaseNotesInteractor
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.messaging.MessageMention
import net.evvotec.sip.domain.model.releasenotes.ReleaseNotes
import net.evvotec.sip.ui.adapters.chat.reactions.ReactionsAuthorsPagerAdapter
import net.evvotec.sip.utils.extensions.toV2Observable
import net.evvotec.sip.utils.extensions.toV2Single
import net.evvotec.sip.utils.extensions.forEachChunked
import net.evvotec.sip.utils.extensions.CollectionsExtensions.mapChunked
import net.evvotec.sipdata.db.SoftphoneContract
import net.evvotec.sipdata.utils.db.DbUtils
import rx.Observable
import rx.Single

/**
 * Each instance is one deferred call; `taskId` picks the branch, and `target` and `argument` must
 * have the runtime types that branch casts them to, or `call()` throws `ClassCastException`.
 */
class TaskDispatchingCallable(
    @JvmField val taskId: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Callable<Any> {
    /**
     * Side-effect-only branches return `Unit`. Task 12 can return null, and ids with no branch of
     * their own fall through to the Observable conversion at the end.
     */
    override fun call(): Any? {
        when (taskId) {
            0 -> {
                // The supplier is read on every call, so the thread name can differ per run.
                val supplier = target as Supplier<String>
                val callable = argument as Callable<*>
                val currentThread = Thread.currentThread()
                // The original name is captured before renaming so the `finally` block can put it
                // back even when the wrapped callable throws.
                val originalName = currentThread.name
                val threadName = supplier.get()
                val renamed = trySetName(threadName, currentThread)
                try {
                    return callable.call()
                } finally {
                    // The name is restored only if the rename succeeded, so a refused rename
                    // leaves the thread as it was.
                    if (renamed) trySetName(originalName, currentThread)
                }
            }
            1 -> return (target as UserMetadata).updateRolloutsState(argument as List<RolloutAssignment>)
            2 -> return (target as FirebaseRemoteConfig).setConfigSettingsAsync(argument as FirebaseRemoteConfigSettings)
            3 -> return (target as ConfigCacheClient).put(argument as ConfigContainer)
            4 -> return (target as ChatsDao).getLastDisplayedTimestamp(argument as String)
            5 -> {
                val dataManagerMessages = target as DataManagerMessages
                val list = argument as Collection<String>
                val hashMap = HashMap<Any?, Any?>()
                // The keys are fed to the loader in chunks of at most 500, and the map handed to
                // the loader is returned as the result.
                list.forEachChunked(500, ChatDataLoader(dataManagerMessages, hashMap, 0))
                return hashMap
            }
            6 -> {
                val dataManagerMessages = target as DataManagerMessages
                val entry = argument as MessageUpdateEntry
                val createBatchOperation = dataManagerMessages.createBatchOperation()
                // The row matches only when its stored version is lower than the entry's and it is
                // not an SMS. For example, a stored version of 3 with an incoming version of 3
                // matches nothing, so repeated or stale edits change no rows.
                val withSelection = ContentProviderOperation.newUpdate(SoftphoneContract.Messages.contentUri)
                    .withSelection(
                        "server_message_id=? AND version<? AND sub_type!=?",
                        DbUtils.toSelectionArgs(
                            arrayOfNulls<Any>(3).also {
                                it[0] = entry.stanzaId
                                it[1] = entry.version
                                // Enum values are stored as ordinals, so reordering
                                // `MessageDbSubType` or `MessageDbUpdateState` changes what
                                // existing rows mean.
                                it[2] = MessageDbSubType.SMS.ordinal
                            }
                        )
                    )
                val operation = withSelection
                    .withValue("msg_update_state", MessageDbUpdateState.EDITED.ordinal)
                    .withValue("version", entry.version)
                    .withValue("sub_type", entry.messageDbSubType.ordinal)

                val messageEntry = entry.messageEntry
                // Body, format and mention flag are overwritten only when the entry carries
                // message content. Otherwise only the state, version and sub-type columns change.
                if (messageEntry != null) {
                    operation.withValue("body", messageEntry.message)
                        .withValue("format", messageEntry.format)
                        .withValue("is_mentioned", messageEntry.isMentioned)
                }
                createBatchOperation.add(operation.build())
                // Returns true when the executed batch reports a non-empty result list.
                return createBatchOperation.execute().isEmpty().not()
            }
            7 -> {
                val dataManagerMessages = target as DataManagerMessages
                val allRequests = argument as List<RecentMessageStatusesRequest>
                // Each request binds two arguments, so 250 requests per partition keep a query at
                // 500 placeholders. For example, 600 requests run as queries of 250, 250 and 100.
                val partitions = PartitionedIterable(allRequests, 250)
                val results = ArrayList<RecentMessageStatusesResult>()
                val it = partitions.iterator()
                while (it.hasNext()) {
                    val requests = it.next() as List<RecentMessageStatusesRequest>
                    val sb = StringBuilder()
                    val selectionArgs = ArrayList<String>()
                    val itReq = requests.iterator()
                    while (itReq.hasNext()) {
                        val recentMessageStatusesRequest = itReq.next()
                        // Each request adds a parenthesised `jid` and `server_message_id` pair
                        // prefixed with OR. The two selection args are added in the same order as
                        // the placeholders.
                        ComposeInvokeHelpers.appendAndBuild(sb, "OR", " (", "jid", "=? AND ")
                        ComposeInvokeHelpers.appendAndBuild(sb, "server_message_id", "=?", ") ")
                        selectionArgs.add(recentMessageStatusesRequest.chatJid)
                        selectionArgs.add(recentMessageStatusesRequest.messageId)
                    }
                    // Drop the leading "OR"
                    sb.delete(0, 2)
                    // The `distinct` parameter and the `status_timestamp DESC` order come back per
                    // partition, so newest statuses come first within each query but not across
                    // partitions.
                    val queryCursor = dataManagerMessages.contentResolver
                        .query(
                            SoftphoneContract.MessageStatus.withChatUri
                                .buildUpon()
                                .appendQueryParameter("distinct", true.toString())
                                .build(),
                            arrayOf("jid", "server_message_id", "message_status"),
                            sb.toString(),
                            DbUtils.toSelectionArgsFromList(selectionArgs),
                            "status_timestamp DESC"
                        )
                    // `use` closes the cursor when done. A null cursor skips the partition without
                    // adding results.
                    queryCursor?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            do {
                                val jid = DbUtils.getString(cursor, "jid")
                                // The stored int is used as an index into
                                // `MessageStatus.values()`, so a value outside the enum's range
                                // throws.
                                val messageStatus = MessageStatus.values()[DbUtils.getInt(0, cursor, "message_status")]
                                // Rows without a jid are dropped rather than failing the whole
                                // batch.
                                if (jid != null) {
                                    results.add(RecentMessageStatusesResult(jid, messageStatus))
                                }
                            } while (cursor.moveToNext())
                        }
                    }
                }
                return results
            }
            8 -> {
                val dataManagerMessages = target as DataManagerMessages
                val set = argument as Set<String>
                // An empty set returns an empty list without touching the database.
                return if (set.isEmpty()) {
                    emptyList<Any>()
                } else {
                    val mapped = set.mapChunked(MessageLookupFunction(dataManagerMessages, 2) as (List<String>) -> List<Any?>)
                    // The second flag is true only when more than 500 ids were requested.
                    DataManagerMessages.sortList(mapped, set.size > 500, true)
                }
            }
            9 -> {
                (target as ContactADDataSource).dao.normalizePhoneNumbers(argument as IPhoneParser)
                return Unit
            }
            10 -> {
                (target as ContactConfBridgeDataSource).dao.normalizeNumbers(argument as IPhoneParser)
                return Unit
            }
            11 -> {
                (target as ContactPersonalDataSource).dao.updateNormalizedNumbers(argument as IPhoneParser)
                return Unit
            }
            12 -> {
                val accountRepository = target as AccountRepository
                val applicationToken = accountRepository.tokenProvider.getToken(argument as String?)
                // A missing application token yields null rather than an exception.
                if (applicationToken == null) return null
                // The first field is the current time in whole seconds. For example,
                // 1_700_000_000_999 ms becomes 1_700_000_000.
                return Token(
                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
                    applicationToken.accessToken,
                    applicationToken.tokenType,
                    applicationToken.ttl,
                    applicationToken.refreshToken
                )
            }
            13 -> {
                val authRepository = target as AuthRepository
                // Maps a scope key to its space-separated scope string. Any other key throws
                // `IllegalArgumentException`.
                return when (argument as String) {
                    "scope.sts" -> "auth-svc openid client-instance-registration offline_access api.user.voice.call-blocking api.user.voice.hunt-groups api.user.voice.calling-devices"
                    "scope.api" -> "api.services.common api.services.contacts api.services.favorites api.services.contacts-storage"
                    "scope.ips" -> "api.ips"
                    "scope.voice" -> "api.voice api.services.contacts.voice api.communications"
                    "scope.emergency" -> "offline_access openid emergency.portal.web.api"
                    else -> throw IllegalArgumentException("Invalid token type")
                }
            }
            14 -> {
                return (target as MessageNotificationHelper).globalStorage.getCachedMessages(argument as String)
            }
            15 -> {
                val themeRepository = target as ThemeRepository
                // Logs the requested theme id before persisting it as the current theme.
                themeRepository.logger.info("[setTheme, themeId = " + (argument as String) + "]", null)
                themeRepository.prefs.setCurrentThemeId(argument)
                return Unit
            }
            16 -> {
                val reactionsInteractor = target as ReactionsInteractor
                // The membership check and the insert happen under one lock, so two concurrent
                // toggles of the same reaction cannot both get true.
                synchronized (reactionsInteractor.lock) {
                    val inProgress = reactionsInteractor.inProgressReactions
                    val toggleReactionInfo = argument as ReactionsInteractor.ToggleReactionInfo?
                    if (inProgress.contains(toggleReactionInfo)) {
                        // False means the same toggle is already in progress and this request
                        // should not proceed.
                        return false
                    }
                    // A null argument that is not already in the collection fails here with
                    // `NullPointerException`.
                    inProgress.add(toggleReactionInfo!!)
                    return true
                }
            }
            17 -> {
                val releaseNotes = target as ReleaseNotes
                val releaseNotesInteractor = argument as ReleaseNotesInteractor
                // The `EMPTY` sentinel leaves the stored last-viewed release id unchanged.
                if (releaseNotes != ReleaseNotes.EMPTY) {
                    releaseNotesInteractor.globalStorage.setLastViewedReleaseId(releaseNotes.versionCode)
                }
                return Unit
            }
            18 -> {
                val mentionsList = target as Collection<MessageMention>
                val bareJid = argument as String
                if (!mentionsList.isEmpty()) {
                    val it = mentionsList.iterator()
                    while (it.hasNext()) {
                        // Stops at the first mention whose value exactly equals the bare JID, so
                        // duplicate mentions do not matter.
                        if (it.next().value == bareJid) {
                            return true
                        }
                    }
                }
                return false
            }
            19 -> {
                val adapter = target as ReactionsAuthorsPagerAdapter
                val reactions = argument as List<Nothing>
                // Computes the difference between the adapter's current reactions and the new
                // list. The result is returned, not applied to the adapter.
                return DiffUtil.calculateDiff(ReactionsAuthorsPagerAdapter.DiffUtilCallback(adapter.reactions, reactions))
            }
            21 -> {
                // Task 21 wraps an RxJava 1 `Single` in its V2 form through the `toV2Single`
                // extension.
                val single = target as Single<*>
                val str = argument as String?
                return (single as Single<Any>).toV2Single()
            }
            else -> {
                // Every other id, including 20 and anything above 21, is treated as an RxJava 1
                // `Observable` and converted with `toV2Observable`.
                val observable = target as Observable<*>
                val str = argument as String?
                return (observable as Observable<Any>).toV2Observable()
            }
        }
    }

}

/** Renames the thread; false when the security manager refuses it. */
private fun trySetName(threadName: String, currentThread: Thread): Boolean =
    try {
        // Setting the name can throw `SecurityException` under a security manager. That case is
        // reported as false instead of being propagated.
        currentThread.name = threadName
        true
    } catch (e: SecurityException) {
        false
    }
