/*
 * Builds and posts grouped chat message notifications with an avatar icon for each participant,
 * and cancels them. showMessageNotification runs one task for the incoming content and reads the
 * chat's cached unread entries. It then either hands those entries to
 * prepareAndDisplayNotification or, when none are left, runs a second task.
 * prepareAndDisplayNotification maps each sender, and the current user when a valid id is stored,
 * to a photo URL, then loads every avatar as an icon. It folds the icons into one map, and only
 * after that runs ChatNotificationUpdater with it. updateNotificationIfExists sends edits and
 * removals down the same path through UpdateNotificationIfExistsFunction.
 */
package net.evvotec.sip.data.repository.notifications

import android.content.Context
import android.graphics.Bitmap
import android.util.Pair
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import java.util.Optional
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.datasource.db.IDataManagerMessages
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.data.datasource.storages.cache.IInteractingChatsCache
import net.evvotec.sip.data.model.notifications.MessageNotificationData
import net.evvotec.sip.data.model.notifications.manager.NotificationsMapper
import net.evvotec.sip.domain.model.messaging.MessageNotificationContent
import net.evvotec.sip.domain.model.messaging.MessageUpdate
import net.evvotec.sip.domain.repository.app.IAppStateRepository
import net.evvotec.sip.domain.repository.notifications.INotificationManager
import net.evvotec.sip.domain.repository.notifications.INotificationsAvatarRepository
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sip.utils.rx.RxSchedulers
import rx.Completable
import rx.Observable
import rx.Single
import rx.functions.Func1
import rx.functions.Func2

/**
 * Holds only read-only collaborators, so calls for different chats share nothing here except the
 * storage, the database and the notification manager.
 */
class MessageNotificationHelper(
    val context: Context,
    val dataManagerMessages: IDataManagerMessages,
    val globalStorage: IGlobalStorage,
    val interactingChatsCache: IInteractingChatsCache,
    val notificationsMapper: NotificationsMapper,
    val appStateRepository: IAppStateRepository,
    val notificationManager: INotificationManager,
    val notificationsAvatarRepository: INotificationsAvatarRepository
) {

    /**
     * Distinct JIDs with equal hash codes map to the same id, so cancelling one chat also removes
     * the notification of any chat that shares its hash.
     */
    fun clearChatNotification(chatJid: String) {
        // Chat notifications are identified by the hash of the chat JID
        notificationManager.cancel(chatJid.hashCode())
        globalStorage.cacheDeviceName(chatJid)
    }

    /**
     * The notifications list is copied before it reaches the updater, and a positive unreadCount
     * becomes a single flag.
     */
    fun prepareAndDisplayNotification(
        chatJid: String,
        notifications: List<MessageNotificationData>,
        unreadCount: Int,
        silent: Boolean,
        isUpdate: Boolean
    ): Completable {
        // The grouping map and the current-user lookup below start on the background scheduler,
        // not on the caller's thread.
        val participantsPhotos = Observable.just(notifications)
            .subscribeOn(RxSchedulers.background())
            .map(Func1<List<MessageNotificationData>, MutableMap<String, String?>> { messages ->
                val photos = LinkedHashMap<String, String?>()
                // Keyed by userJid, so when one sender has several messages the last entry's
                // extraThree wins while the key keeps its first position; for example A(x), B(y),
                // A(z) gives {A=z, B=y}.
                for (data in messages) {
                    photos[data.userJid] = data.extraThree
                }
                photos
            })
            .flatMap(Func1<MutableMap<String, String?>, Observable<Map<String, String?>>> { photos ->
                // Adds the avatar URL of the current user, if one is known
                val currentUserJid = globalStorage.getInstallationId()
                // With no valid stored id the map passes on unchanged, and the current user gets
                // an icon only if one of the entries came from them.
                if (currentUserJid != null && JidUtils.isValid(currentUserJid)) {
                    @Suppress("UNCHECKED_CAST")
                    val avatarId = dataManagerMessages.getChatId(currentUserJid) as io.reactivex.Single<Optional<String>>
                    RxExtensions.toV1Single(
                        avatarId.map<Map<String, String?>> { avatarIdOptional ->
                            if (avatarIdOptional.isPresent) {
                                // Replaces any photo already taken from the current user's own
                                // message entries.
                                photos[currentUserJid] =
                                    "https://api.addressbook.example/address-book/v3/avatars/" + avatarIdOptional.get()
                            } else {
                                // The key is still added, so the current user gets an icon entry,
                                // which is loaded below with an empty string as its URL.
                                photos[currentUserJid] = null
                            }
                            photos
                        }
                    ).toObservable()
                } else {
                    Observable.just<Map<String, String?>>(photos)
                }
            })

        // Emits one item for each map entry, so N distinct participants lead to N avatar loads.
        val photoEntries = participantsPhotos.flatMapIterable { it.entries }

        // Loads each participant's avatar as a notification icon
        val participantIcons = photoEntries.flatMapSingle(
            Func1<Map.Entry<String, String?>, Single<Pair<String, IconCompat>>> { entry ->
                RxExtensions.toV1Single(
                    notificationsAvatarRepository.loadAvatarNotification(R.drawable.ic_main_avatar, entry.value ?: "")
                ).map(Func1<Any, Pair<String, IconCompat>> { bitmap ->
                    Pair(entry.key, IconCompat.createWithBitmap(bitmap as Bitmap))
                })
            }
        )

        // flatMapSingle runs the loads concurrently, so entries land in completion order rather
        // than message order. With no entries the seed, an empty map, is emitted.
        val icons = participantIcons.reduce(
            LinkedHashMap<String, IconCompat>() as MutableMap<String, IconCompat>,
            Func2<MutableMap<String, IconCompat>, Pair<String, IconCompat>?, MutableMap<String, IconCompat>> { photos, pair ->
                if (pair != null) {
                    // A repeated key keeps the icon that arrived last.
                    photos[pair.first] = pair.second
                }
                photos
            }
        )

        // reduce emits exactly one map, which toSingle needs. The updater runs only after every
        // avatar has loaded, and any failed lookup or load fails the returned Completable before
        // anything is posted.
        return icons
            .toSingle()
            .flatMapCompletable(Func1<Map<String, IconCompat>, Completable> { participantsIcons ->
                Completable.fromAction(
                    ChatNotificationUpdater(
                        this@MessageNotificationHelper,
                        chatJid,
                        notifications.toMutableList(),
                        // A new message alerts at high priority; an update re-renders it quietly.
                        if (isUpdate) NotificationCompat.PRIORITY_LOW else NotificationCompat.PRIORITY_HIGH,
                        participantsIcons,
                        unreadCount > 0,
                        silent
                    )
                )
            })
    }

    /**
     * Re-renders the chat's notification, silently, when it shows the updated message; emits
     * whether it did.
     */
    fun updateNotificationIfExists(update: MessageUpdate, unreadCount: Int): Single<Boolean> {
        // Reads the entries cached under the update's stanzaId, then lets the function patch them
        // and redraw; the read and the patch run on the background scheduler.
        @Suppress("UNCHECKED_CAST")
        return Single.fromCallable { globalStorage.getCachedMessages(update.stanzaId) as List<MessageNotificationData> }
            .flatMap { UpdateNotificationIfExistsFunction(this, update, unreadCount).invoke(it) }
            .subscribeOn(RxSchedulers.background())
    }

    fun showMessageNotification(content: MessageNotificationContent, silent: Boolean): Completable {
        val chatJid = content.message.chatJid
        // The cache read starts only after this task's action has returned, and an error in any
        // step stops the later ones.
        return Completable.fromAction(NotificationTaskRunner(1, this, content))
            .andThen(Single.fromCallable {
                @Suppress("UNCHECKED_CAST")
                globalStorage.getCachedMessages(chatJid) as List<MessageNotificationData>
            })
            .flatMapCompletable(Func1<List<MessageNotificationData>, Completable> { unreadNotifications ->
                if (unreadNotifications.isNotEmpty()) {
                    // Passing isUpdate as false selects the high-priority alert.
                    prepareAndDisplayNotification(
                        chatJid,
                        unreadNotifications,
                        content.unreadCount,
                        silent,
                        false
                    )
                } else {
                    // No cached unread entries remain, so nothing is drawn and a task runs for the
                    // chat instead.
                    Completable.fromAction(NotificationTaskRunner(0, this@MessageNotificationHelper, chatJid))
                }
            })
    }
}
