/*
 * Writes favorite and primary-number changes into the Android phone book under a per-account group
 * named by a string resource, and reads them back. Each update first resolves that group through
 * getMobileContactsGroupId, then calls AndroidPhoneBookWriter on the io scheduler and delivers on
 * the main thread. The read methods run on io with no observeOn. Writer failures during favorite
 * updates are logged and reported as 0 rather than as errors, while a failing createGroup fallback
 * or number update reaches the subscriber as an error.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.SyncStatus
import android.content.Context
import io.reactivex.Maybe
import io.reactivex.Single
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sip.utils.extensions.logErrors
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

internal class AndroidPhoneBookFavoritesAndPPNsStorage(
    context: Context,
    val reader: AndroidPhoneBookReader,
    val writer: AndroidPhoneBookWriter
) {

    private val log by lazyLogger(
        AppSoftwareLevel.DataSource.Database,
        AppFeature.User.Contacts.Mobile.Data
    )

    /**
     * Resolved once when the storage is built, so a locale change afterwards does not rename
     * groups created later.
     */
    val mobileContactsGroupName: String =
        context.getString(R.string.contacts_group_mobile_contacts)

    /**
     * Returns the group id from createOrRestoreGroup; if that throws (logged) or yields 0,
     * createGroup is called instead and its failure is not caught. No scheduler is set here, so it
     * runs on the subscriber's thread.
     */
    fun getMobileContactsGroupId(accountInfo: AccountInfo): Single<Long> {
        return Single
            .fromCallable {
                try {
                    writer
                        .createOrRestoreGroup(accountInfo, mobileContactsGroupName)
                } catch (cause: Exception) {
                    log.error(cause)
                    0L
                }
            }
            .flatMap { groupId ->
                if (groupId == 0L) {
                    Single
                        .fromCallable {
                            writer.createGroup(accountInfo, mobileContactsGroupName)
                        }
                } else {
                    Single.just(groupId)
                }
            }
            .logErrors()
    }

    /**
     * Emits the raw contact id that was added to or removed from the group, or 0 when no raw
     * contact was found or created or the writer threw. The callable never returns null, so the
     * Maybe always succeeds unless the group lookup fails.
     */
    fun updateFavorite(
        accountInfo: AccountInfo,
        contactId: Long,
        contactName: String,
        isFavorite: Boolean
    ): Maybe<Long> {
        return getMobileContactsGroupId(accountInfo)
            .flatMapMaybe { groupId ->
                Maybe.fromCallable {
                    try {
                        when {
                            isFavorite -> {
                                // The contact id as a string is the key passed to
                                // createOrRestoreRawContact and later to findRawContactByOpCode,
                                // so unfavoriting finds the raw contact created here.
                                val rawContactId = writer
                                    .createOrRestoreRawContact(
                                        accountInfo,
                                        contactId.toString(),
                                        contactName
                                    )

                                if (rawContactId != 0L) {
                                    writer.createOrRestoreGroupMembership(
                                        accountInfo,
                                        rawContactId,
                                        groupId
                                    )
                                    rawContactId
                                } else {
                                    0L
                                }
                            }
                            else -> {
                                // Unfavoriting only removes the group membership; the raw contact
                                // stays in the phone book.
                                val rawContactId = writer
                                    .findRawContactByOpCode(
                                        accountInfo,
                                        contactId.toString()
                                    )

                                if (rawContactId != 0L) {
                                    writer.deleteGroupMembership(
                                        accountInfo,
                                        rawContactId,
                                        groupId
                                    )
                                    rawContactId
                                } else {
                                    0L
                                }
                            }
                        }
                    } catch (cause: Exception) {
                        log.error(cause)
                        0L
                    }
                }
            }
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(Rx2Schedulers.mainThread())
    }

    /**
     * The group id is unused, but resolving it first makes sure the group exists before the number
     * is written. Errors from updatePhoneNumber are not caught, and a null result completes the
     * Maybe empty.
     */
    fun updatePPN(
        accountInfo: AccountInfo,
        contactId: Long,
        data: PrimaryPhoneData
    ): Maybe<PPNDiff> {
        return getMobileContactsGroupId(accountInfo)
            .flatMapMaybe { _ ->
                Maybe.fromCallable<PPNDiff> {
                    writer.updatePhoneNumber(
                        accountInfo,
                        contactId.toString(),
                        data.number,
                        data.phoneMimeType
                    )
                }
            }
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(Rx2Schedulers.mainThread())
    }

    /**
     * The account's raw contact for the contact: its source id and the sync status of its
     * favorite row. Fails with NoSuchElementException when either is missing.
     */
    @Suppress("UNCHECKED_CAST")
    fun getFavoriteRecord(accountInfo: AccountInfo, contactId: Long): Single<Pair<String, SyncStatus>> =
        Single.fromCallable { PhoneBookFavoritesCallable(this, accountInfo, contactId, 3).call() as Pair<String, SyncStatus> }
            .subscribeOn(Rx2Schedulers.io())

    /**
     * The account's raw contact for the contact: its source id, primary number and that number's
     * sync status. Fails with NoSuchElementException when either is missing.
     */
    @Suppress("UNCHECKED_CAST")
    fun getPrimaryPhoneRecord(accountInfo: AccountInfo, contactId: Long): Single<Triple<String, String, SyncStatus>> =
        Single.fromCallable {
            PhoneBookFavoritesCallable(this, accountInfo, contactId, 4).call() as Triple<String, String, SyncStatus>
        }.subscribeOn(Rx2Schedulers.io())

    companion object

    /**
     * Input to updatePPN; number and phoneMimeType are passed straight to updatePhoneNumber.
     */
    data class PrimaryPhoneData(
        val contactName: String,
        val number: String,
        val phoneMimeType: Int
    )
}
