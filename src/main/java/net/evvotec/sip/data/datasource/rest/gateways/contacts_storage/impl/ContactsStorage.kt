package net.evvotec.sip.data.datasource.rest.gateways.contacts_storage.impl

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.schedulers.Schedulers
import net.evvotec.sip.data.datasource.rest.apis.contacts_storage.ContactsSourceApi
import net.evvotec.sip.data.datasource.rest.apis.contacts_storage.ContactsStorageApi
import net.evvotec.sip.data.datasource.rest.gateways.contacts_storage.IMobileContactsSourceGateway
import net.evvotec.sip.data.datasource.rest.gateways.contacts_storage.IMobileContactsStorage
import net.evvotec.sip.data.model.contact.PrivateContactEntityArray
import net.evvotec.sip.data.model.contact.mapper.PrivateContactsDataMapper
import net.evvotec.sip.data.model.contact.mobile.ContactsSourceInfo
import net.evvotec.sip.data.model.contact.mobile.RawContact
import net.evvotec.sip.data.model.contact.mobile.State
import net.evvotec.sip.data.model.contact.mobile.SyncStat
import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * The phone book's contacts as the server keeps them, typed as mobile contacts. Raw contacts go
 * up by their state: NEED_INSERT added, NEED_UPDATE updated, NEED_DELETE deleted by source id; a
 * changed one (UNKNOWN, as the phone book's dirty raw contacts are read) is added while it has no
 * source id, else updated.
 * It also keeps the server's mark of the device whose phone book is the contacts source.
 */
internal class ContactsStorage(
    private val contactsSourceApi: ContactsSourceApi,
    private val contactsStorageApi: ContactsStorageApi,
    private val mapper: PrivateContactsDataMapper
) : IMobileContactsStorage, IMobileContactsSourceGateway {

    override fun getStoredContacts(): Single<List<RawContact>> =
        contactsSourceApi.getContacts().map { entities ->
            entities.mapNotNull { mapper.toRawContact(it, MOBILE_CONTACT) }
        }

    /** Deletes the server copies of the given raw contacts (those with a source id) or source ids. */
    override fun deleteContacts(rawContactsGroupedByAccount: List<*>): CompletableSubscribeOn =
        CompletableSubscribeOn(
            contactsStorageApi.deleteContacts(
                PrivateContactEntityArray(
                    deleted = rawContactsGroupedByAccount.mapNotNull { (it as? RawContact)?.sourceId ?: it as? String }.toTypedArray()
                )
            ),
            Schedulers.io()
        )

    /**
     * Each kind of change goes up on its own; a kind the server refuses is left out of the
     * result, so its contacts stay unsynced for the next sync.
     */
    override fun importContacts(
        accountInfo: AccountInfo,
        rawContactsWithBlankPhonesResult: List<*>
    ): Single<Pair<SyncStat, List<RawContact>>> {
        val rawContacts = rawContactsWithBlankPhonesResult.filterIsInstance<RawContact>()
        val inserted = rawContacts.filter { it.state == State.NEED_INSERT || it.state == State.UNKNOWN && it.sourceId.isNullOrEmpty() }
        val updated = rawContacts.filter { it.state == State.NEED_UPDATE || it.state == State.UNKNOWN && !it.sourceId.isNullOrEmpty() }
        val deleted = rawContacts.filter { it.state == State.NEED_DELETE }
        PrivateContactsDataMapper.generateMissingIds(rawContacts)
        return Single.zip(
            send(inserted, 0) {
                contactsStorageApi.addContacts(PrivateContactEntityArray(inserted = entities(accountInfo, it)))
            },
            send(updated, 1) {
                contactsStorageApi.updateContacts(PrivateContactEntityArray(updated = entities(accountInfo, it)))
            },
            send(deleted, 2) {
                contactsStorageApi.deleteContacts(PrivateContactEntityArray(deleted = sourceIds(it)))
            },
            Function3 { added: List<*>, changed: List<*>, removed: List<*> ->
                SyncStat(added.size, changed.size, removed.size) to
                    (added + changed + removed).filterIsInstance<RawContact>()
            }
        )
    }

    /** Whether the server marks this device as the contacts source. */
    override fun getAccountContacts(): SingleMap<ContactsSourceInfo, Boolean> =
        SingleMap(contactsSourceApi.getSourceInfo().subscribeOn(Schedulers.io()), Function { it.isCurrentDeviceContactsSource == true })

    /** Whether another device is marked as the contacts source. */
    override fun getContactCount(): SingleMap<ContactsSourceInfo, Boolean> =
        SingleMap(contactsSourceApi.getSourceInfo().subscribeOn(Schedulers.io()), Function { it.hasOtherContactsSourceDevices == true })

    /** Marks this device as the contacts source. */
    override fun resetStorage(): CompletableSubscribeOn =
        CompletableSubscribeOn(contactsSourceApi.registerSource(), Schedulers.io())

    /** Drops this device's contacts source mark. */
    override fun flushStorage(): CompletableSubscribeOn =
        CompletableSubscribeOn(contactsSourceApi.releaseSource(), Schedulers.io())

    private fun send(rawContacts: List<RawContact>, index: Int, call: (List<RawContact>) -> Completable): Single<List<*>> =
        if (rawContacts.isEmpty()) {
            Single.just(rawContacts)
        } else {
            call(rawContacts).toSingleDefault<List<*>>(rawContacts).onErrorReturn(StorageErrorHandler(this, index))
        }

    private fun entities(accountInfo: AccountInfo, rawContacts: List<RawContact>) =
        mapper.toPrivateContactEntities(accountInfo.type, MOBILE_CONTACT, rawContacts)

    private fun sourceIds(rawContacts: List<RawContact>) =
        rawContacts.mapNotNull { it.sourceId }.toTypedArray()

    companion object {
        private const val MOBILE_CONTACT = "privateContact.mobileContact"
        private val logger by lazyLogger(
            AppSoftwareLevel.DataSource.Network.Protocol.HTTPS,
            AppFeature.User.Contacts.Mobile.Sync
        )

        fun handleError(throwable: Throwable) {
            logger.warningWithMessage(throwable, "Contacts storage request failed")
        }
    }
}
