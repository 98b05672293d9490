/*
 * Builds RxJava pipelines that compare account data with the Android phone book and hand the
 * resulting changes to blocking tasks, each of which receives this helper as a parameter. Every
 * public method wraps one or more tasks in fromCallable or fromAction, schedules them with
 * scheduleSingle or scheduleCompletable, switches to the io scheduler and logs the stream through
 * logHelper. The compile steps mark each RawContact as NEED_INSERT, NEED_UPDATE or NEED_DELETE,
 * and pushContacts applies such a list. syncPrimaryNumbers compiles its changes and then pushes
 * them itself, so callers get the list back only after the push has completed.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.model.contact.mobile.Contact
import net.evvotec.sip.data.model.contact.mobile.RawContact
import net.evvotec.sip.data.model.contact.mobile.State
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sip.utils.extensions.scheduleCompletable
import net.evvotec.sip.utils.extensions.scheduleSingle
import net.evvotec.sip.utils.log.LogHelper
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * One instance per user scope, so the lazy logger and logHelper below are shared by every call
 * made within that scope.
 */
@UserScope
class MobileContactsSyncHelper(
    private val context: Context,
    val reader: AndroidPhoneBookReader,
    val writer: AndroidPhoneBookWriter
) : IMobileContactsSyncHelper {

    val logger by lazyLogger(
        AppSoftwareLevel.DataSource.Database,
        AppFeature.User.Contacts.Mobile.Sync
    )
    /**
     * Lazy, so the logger is created on first use through logHelper.
     */
    val logHelper by lazy { LogHelper(logger) }

    override fun getSyncStatus(info: AccountInfo): Single<Pair<Int, Int>> {
        // If the callable returns some other type, the cast throws and the Single emits an error
        // instead of a map.
        return Single.fromCallable { MobileSyncStatCallable(this, 2).call() as AndroidPhoneBookContactsMap }
            .scheduleSingle()
            .observeOn(Rx2Schedulers.io())
            .map { rawContactSources ->
                val idForDelete = mutableListOf<Long>()
                val idForCleanup = mutableListOf<Long>()
                // Ids for which getContact returns null are skipped. An id with no preferred
                // contact sends its raw id to the delete list, and any other id sends it to the
                // cleanup list.
                rawContactSources.ids.forEach { id ->
                    rawContactSources.getContact(info, id)?.let { rawId ->
                        if (rawContactSources.findPreferredContact(info, id) == null) {
                            idForDelete.add(rawId.rawId)
                        } else {
                            idForCleanup.add(rawId.rawId)
                        }
                    }
                }
                // Copies the two lists into read-only lists before they are passed downstream.
                idForDelete.toList() to idForCleanup.toList()
            }
            .flatMap { (idForDelete, idForCleanup) ->
                val deleteSingle: Single<Int> = Single.fromCallable {
                    // The delete task must return an Int and the cleanup task a Pair<Int, Int>. A
                    // different result fails the zip with a cast error.
                    RawContactsBatchTask(this, true, idForDelete, 1).call() as Int
                }.scheduleSingle()
                @Suppress("UNCHECKED_CAST")
                val cleanupSingle: Single<Pair<Int, Int>> = Single.fromCallable {
                    RawContactsBatchTask(this, true, idForCleanup, 0).call() as Pair<Int, Int>
                }.scheduleSingle()
                // zip waits for both tasks, and an error in either one fails the whole result. The
                // result keeps the cleanup count first and adds the deletions to the second count:
                // deleted 3 with cleanup (5, 2) gives (5, 5).
                Single.zip(
                    deleteSingle,
                    cleanupSingle,
                    BiFunction { deleted: Int, (first, second): Pair<Int, Int> ->
                        Pair(first, deleted + second)
                    }
                )
            }
            .observeOn(Rx2Schedulers.io())
            .compose(logHelper.logSingle("deleteOrCleanupSyncableContacts"))
    }

    override fun getFavorites(accountInfo: AccountInfo): Single<List<RawContact>> {
        @Suppress("UNCHECKED_CAST")
        return Single.fromCallable { PhoneBookQueryCallable(this, accountInfo, 4).call() as List<Contact> }
            .scheduleSingle()
            .compose(logHelper.logSingle("fetchContacts"))
            .observeOn(Rx2Schedulers.io())
            .map {
                // The compile step turns each phone book Contact into at most one app-owned raw
                // contact change, plus deletions for its duplicates.
                val start = logHelper.logStart("compileMobileRawContactsChanges", null)
                logger.trace("[contacts.size:${it.size}]", null)
                val compiledRawContacts = mutableListOf<RawContact>()
                // A contact with no existing mobile raw contact gets a placeholder with id -1 and
                // state NEED_INSERT. The placeholder only reaches the result if the contact has
                // linked raw contacts.
                it.forEach { contact ->
                    val mobileRawContact = contact.mobileRawContact ?: RawContact(
                        -1L,
                        null,
                        "privateContact.mobileContact",
                        State.NEED_INSERT
                    )
                    if (contact.rawContacts.isEmpty()) {
                        // An existing mobile raw contact whose linked raw contacts are all gone is
                        // marked for deletion. A placeholder is not added, and the return below
                        // also skips that contact's duplicates.
                        if (mobileRawContact.rawContactId != -1L && mobileRawContact.contactType == "privateContact.mobileContact") {
                            logger.trace(
                                "[Contact has not linked raw contacts but has mobileContact, mark mobileContact to delete]",
                                null
                            )
                            mobileRawContact.state = State.NEED_DELETE
                        } else {
                            logger.trace(
                                "[Contact hasn't linked raw contacts and has not mobileContact, skip]",
                                null
                            )
                            return@forEach
                        }
                    } else {
                        // The scratch contact gathers the data and ids of every linked raw
                        // contact. Merging with markNotChanged true happens before the mobile
                        // contact merges the combined list with markNotChanged false.
                        val linkedRawContact = RawContact(-1L, null, null, State.UNKNOWN)
                        contact.rawContacts.forEach { rawContact ->
                            linkedRawContact.mergeDataList(
                                integratedDataList = rawContact.dataList,
                                clearSink = false,
                                markNotChanged = true
                            )
                            linkedRawContact.linkedRawContactIds.add(rawContact.rawContactId)
                        }
                        // Assigns the scratch contact's list itself, so the mobile contact ends up
                        // holding every linked raw contact id gathered above.
                        mobileRawContact.linkedRawContactIds = linkedRawContact.linkedRawContactIds
                        mobileRawContact.mergeDataList(
                            integratedDataList = linkedRawContact.dataList,
                            clearSink = false,
                            markNotChanged = false
                        )
                        // The display name is kept and the list is consolidated only after all
                        // linked data has been merged in.
                        mobileRawContact.keepPreferredName(contact.displayName)
                        mobileRawContact.consolidateDataList()
                    }

                    // phone data counts while its state is one of the first three
                    if (!mobileRawContact.dataList.any { data ->
                            Phone.CONTENT_ITEM_TYPE == data.mimeType && data.state.ordinal in 0..2
                        }
                    ) {
                        logger.trace(
                            "[mobileContact without data, mark mobileContact to delete]",
                            null
                        )
                        mobileRawContact.state = State.NEED_DELETE
                    }

                    // A contact is added when its state asks for an action or when its data has
                    // pending changes. A placeholder whose state is still NEED_INSERT always
                    // passes this check.
                    if (mobileRawContact.state.let { state ->
                            state != State.NOT_CHANGED && state != State.UNKNOWN
                        } || mobileRawContact.hasPendingChanges()) {
                        compiledRawContacts.add(mobileRawContact)
                    }

                    // Duplicates are deleted for every contact that was not skipped, whatever
                    // happens to its main mobile raw contact.
                    contact.duplicatedMobileRawContacts.forEach {
                        it.state = State.NEED_DELETE
                        compiledRawContacts.add(it)
                    }
                }

                logger.trace(
                    "[return compiledRawContacts.size:${compiledRawContacts.size}]",
                    null
                )
                logHelper.logEnd("compileMobileRawContactsChanges", start, null)
                compiledRawContacts
            }
            .compose(logHelper.logSingle("mergeContactsToMobileRawContactsAndGetCompiledChanges"))
    }

    override fun pushContacts(
        compiledRawContactsChanges: List<RawContact>,
        accountInfo: AccountInfo,
        scoutringReimport: Boolean
    ): Completable {
        // The group title comes from a string resource, so it follows the device locale.
        val groupTitle = context.getString(R.string.contacts_group_mobile_contacts)
        // The group id must be known before the changes can be applied, so the lookup and the
        // optional second task run first, inside the same scheduled Single.
        return Single.fromCallable {
            GroupContactsTask(this, accountInfo, groupTitle, 1).call() as Long
        }.flatMap {
            // A zero id from the lookup (mode 1) triggers a second task that creates the group (mode 0). Any other
            // id goes straight to RawContactChangesAction.
            if (it == 0L) {
                val task = GroupContactsTask(this, accountInfo, groupTitle, 0)
                Single.fromCallable { task.call() as Long }
            } else {
                Single.just(it)
            }
        }.scheduleSingle().flatMapCompletable {
            // Each raw contact in the list is handed to the action together with the resolved
            // group id and the reimport flag.
            Completable.fromAction(
                RawContactChangesAction(
                    it,
                    compiledRawContactsChanges,
                    this,
                    accountInfo,
                    scoutringReimport
                )
            ).scheduleCompletable()
        }.doOnSubscribe {
            // Runs on subscription, so the size is logged before the group lookup starts.
            logger.trace(
                "[compiledRawContactsChanges.size:${compiledRawContactsChanges.size}]",
                null
            )
        }.observeOn(Rx2Schedulers.io()).compose(
            logHelper.logCompletable("applyMobileRawContactsChanges", null)
        )
    }

    override fun deleteContacts(rawContacts: List<RawContact>): Completable {
        // The boolean and numeric arguments are passed to the action exactly as they stand.
        return Completable.fromAction(MobileSyncCompletionAction(this, false, rawContacts, 0))
            .scheduleCompletable()
            .observeOn(Rx2Schedulers.io())
            .compose(logHelper.logCompletable("completeRawContactsSync", null))
    }

    override fun getPrimaryNumbers(accountInfo: AccountInfo): Single<List<RawContact>> {
        // The only difference from the queries in the two sync methods is the true argument.
        return Single.fromCallable(
            RawContactsQuery(this, accountInfo, "privateContact.mobileContact", true)
        )
            .scheduleSingle()
            .observeOn(Rx2Schedulers.io())
            .compose(logHelper.logSingle("getMobileRawContacts"))
    }

    override fun syncFavorites(accountInfo: AccountInfo, serverSourceIds: List<String>): Single<List<String>> {
        // Collects the source ids of the raw contacts now stored for the account and drops any
        // that are null.
        return Single.fromCallable(
            RawContactsQuery(this, accountInfo, "privateContact.mobileContact", false)
        )
            .scheduleSingle()
            .observeOn(Rx2Schedulers.io())
            .map { accountRawContacts ->
                accountRawContacts.mapNotNull { it.sourceId }
            }.map { accountRawContactSourceIds ->
                serverSourceIds.filter { !accountRawContactSourceIds.contains(it) }
            }.compose(logHelper.logSingle("compileDeletedRawContacts"))
    }

    override fun syncPrimaryNumbers(
        replacingRawContacts: List<RawContact>,
        accountInfo: AccountInfo
    ): Single<List<RawContact>> {
        return Single.fromCallable(
            RawContactsQuery(this, accountInfo, "privateContact.mobileContact", false)
        )
            .scheduleSingle()
            .observeOn(Rx2Schedulers.io())
            .map { accountRawContacts ->
                logger.trace(
                    "[accountRawContacts.size:${accountRawContacts.size}, replacingRawContacts.size:${replacingRawContacts.size}]",
                    null
                )

                // When the account has no raw contacts yet, there is nothing to match, so every
                // replacing contact is inserted, including those without a source id.
                if (accountRawContacts.isNotEmpty()) {
                    val start = logHelper.logStart("compileRawContactsChanges", null)
                    val compiledRawContactsChanges = mutableListOf<RawContact>()

                    // Contacts with a null or empty source id are left out of the map and so are
                    // never inserted in this branch. If two contacts share a source id,
                    // associateBy keeps the last one.
                    val replacingRawContactsMap =
                        replacingRawContacts.filter { !it.sourceId.isNullOrEmpty() }
                            .associateBy { it.sourceId }
                    // The mutable copy tracks the contacts that have not been matched yet.
                    // Whatever is left in it after the loop gets inserted.
                    val replacingNotFoundRawContactsMap = replacingRawContactsMap.toMutableMap()

                    // Local raw contacts without a source id are ignored. When two local contacts
                    // share a source id, only the first is matched, because the entry is then
                    // removed, and the second is marked for deletion.
                    accountRawContacts.filter { !it.sourceId.isNullOrEmpty() }.forEach {
                        val replacingRawContact = replacingNotFoundRawContactsMap[it.sourceId]
                        if (replacingRawContact != null) {
                            // include the replacing raw contact's data
                            it.mergeDataList(
                                integratedDataList = replacingRawContact.dataList,
                                clearSink = false,
                                markNotChanged = false
                            )
                            // keep preferred display name if it's available
                            var preferredName = ""
                            // The first StructuredName wins and stops the scan. Without one, the
                            // last Organization seen is used: [Organization A, Organization B]
                            // gives B, and [Organization A, StructuredName N] gives N. With
                            // neither, the name stays empty.
                            for (data in replacingRawContact.dataList) {
                                if (StructuredName.CONTENT_ITEM_TYPE == data.mimeType) {
                                    preferredName =
                                        data.primaryData
                                    break
                                }
                                if (Organization.CONTENT_ITEM_TYPE ==
                                    data.mimeType
                                ) {
                                    preferredName =
                                        data.primaryData
                                }
                            }

                            it.keepPreferredName(
                                preferredName
                            )
                            it.consolidateDataList()

                            // data counts while its state is one of the first three
                            if (!it.dataList.any { data ->
                                    data.state.ordinal in 0..2
                                }
                            ) {
                                // If no data is left in any of the first three states after
                                // consolidation, the raw contact is deleted instead of updated.
                                it.state =
                                    State.NEED_DELETE
                            }

                            replacingNotFoundRawContactsMap.remove(it.sourceId)
                        } else {
                            // A local raw contact whose source id is no longer sent by the server
                            // is removed.
                            it.state = State.NEED_DELETE
                        }

                        // Matched contacts with no pending changes and no delete mark are left out
                        // of the result.
                        if (it.state == State.NEED_DELETE) {
                            compiledRawContactsChanges.add(it)
                        } else if (it.hasPendingChanges()) {
                            it.state = State.NEED_UPDATE
                            compiledRawContactsChanges.add(it)
                        }
                    }

                    replacingNotFoundRawContactsMap.values.forEach {
                        // Before being inserted, each unmatched contact merges its own data list
                        // into itself with clearSink true.
                        it.mergeDataList(
                            integratedDataList = it.dataList,
                            clearSink = true,
                            markNotChanged = false
                        )
                        it.state =
                            State.NEED_INSERT
                        compiledRawContactsChanges.add(it)
                    }

                    logger.trace(
                        "[return compiledRawContacts.size:${compiledRawContactsChanges.size}]",
                        null
                    )

                    logHelper.logEnd("compileRawContactsChanges", start, null)
                    return@map compiledRawContactsChanges
                } else {
                    replacingRawContacts.forEach { rawContact ->
                        rawContact.state = State.NEED_INSERT
                    }
                    // The returned list is also the list that is pushed next. It is emitted only
                    // after pushContacts completes, with reimport set to false, and a failed push
                    // fails this Single.
                    return@map replacingRawContacts
                }
            }.flatMap { compiledRawContactsChanges ->
                pushContacts(
                    compiledRawContactsChanges,
                    accountInfo,
                    false
                ).andThen(
                    Single.fromCallable { compiledRawContactsChanges }
                )
            }.compose(logHelper.logSingle("replaceMobileRawContacts"))
    }
}
