/*
 * Sends contact, call-history, hunt-group, user-id and spam-report requests to separate REST APIs
 * and returns their Rx2 streams. Almost every request is subscribed on the io scheduler, so the
 * network work runs off the caller's thread. fetchContacts combines two directory requests into
 * one list. If the external request fails, the public results are still returned. The chunk and
 * favorites wrappers are each built once per gateway and handed out as shared instances.
 */
package net.evvotec.sip.data.datasource.rest.gateways.newcontacts.impl

import io.reactivex.Single
import net.evvotec.sip.data.datasource.rest.apis.api.ActiveDirectoryContactsApi
import net.evvotec.sip.data.datasource.rest.apis.api.CallSpamReportingApi
import net.evvotec.sip.data.datasource.rest.apis.api.ContactsVoiceApi
import net.evvotec.sip.data.datasource.rest.apis.api.FavoritesApi
import net.evvotec.sip.data.datasource.rest.apis.api.HuntGroupApi
import net.evvotec.sip.data.datasource.rest.apis.contacts_storage.ContactsStorageApi
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.ChunkWrapper
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.FavoritesPPNsWrapper
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.ICallHistoryGateway
import net.evvotec.sip.data.datasource.rest.gateways.newcontacts.IContactGateway
import net.evvotec.sip.data.model.calls.SpamReport
import net.evvotec.sip.data.model.contact.ContactEntity
import net.evvotec.sip.data.model.contact.ContactResultsEntity
import net.evvotec.sip.data.model.huntgroup.HuntGroupStatusRequest
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.utils.rx.Rx2Schedulers

@UserScope
internal class ContactGateway(
    private val storageApi: ContactsStorageApi,
    favoritesApi: FavoritesApi,
    private val contactsVoiceApi: ContactsVoiceApi,
    private val callSpamReportingApi: CallSpamReportingApi,
    private val activeDirectoryContactsApi: ActiveDirectoryContactsApi,
    private val huntGroupApi: HuntGroupApi,
) : IContactGateway, ICallHistoryGateway {

    /**
     * Built once from the same storage API, so every caller of getChunkWrapper shares one instance
     * and any state inside it.
     */
    private val chunkWrapper: ChunkWrapper = ChunkWrapper(storageApi)

    override fun getChunkWrapper(): ChunkWrapper = chunkWrapper

    override fun getPrivateContacts() = storageApi.getContacts().subscribeOn(Rx2Schedulers.io())

    override fun getContactById(identity: String) =
        activeDirectoryContactsApi.getContactDetails(identity).subscribeOn(Rx2Schedulers.io())

    /**
     * The call ids are wrapped in one request body, and orgId and locationId are passed on as
     * given, nulls included.
     */
    override fun fetchCallHistory(orgId: String?, locationId: String?, callIds: List<String>) =
        huntGroupApi.getHGStatus(HuntGroupStatusRequest(callIds), orgId, locationId)

    override fun fetchCallHistoryPage(pageSize: Int?, orgId: String?, userId: String?) =
        contactsVoiceApi.getCallHistoryReport(pageSize, orgId, userId)
            .subscribeOn(Rx2Schedulers.io())

    override fun fetchContacts(skipCache: Boolean): Single<List<ContactEntity>> {
        // With skipCache true the directory is asked to skip cached responses. Otherwise the API's
        // own default header value is used.
        val cacheHeader = if (skipCache) "no-cache" else ActiveDirectoryContactsApi.NO_HEADER
        val publicContactsSingle = activeDirectoryContactsApi.getContacts(cacheHeader)
        // A failed external contacts request must not fail the whole result
        val externalContactsSingle =
            activeDirectoryContactsApi.getExternalContacts(cacheHeader ?: "")
                .onErrorReturn { ContactResultsEntity(emptyArray()) }

        // zip waits for both requests, and an error from the public request fails the whole
        // result. The arrays are joined with public contacts first, so 3 public and 2 external
        // contacts give a list of 5, starting with the 3 public ones.
        return Single.zip(publicContactsSingle, externalContactsSingle) { publicContactResultEntities, externalContactResultEntities ->
            ContactResultsEntity(publicContactResultEntities.results + externalContactResultEntities.results)
        }
            .map { it.results.toList() }
            .subscribeOn(Rx2Schedulers.io())
    }

    override fun getAdvancedGroupStatus(scope: Int) =
        huntGroupApi.getAdvancedGroupStatus(scope)
            .subscribeOn(Rx2Schedulers.io())

    /**
     * Only the userId field of the response is passed on.
     */
    override fun getCurrentUserId(): Single<String> =
        activeDirectoryContactsApi.getCurrentUserId()
            .map { it.userId }
            .subscribeOn(Rx2Schedulers.io())

    override fun reportSpamCall(spamReport: SpamReport) =
        callSpamReportingApi.reportSpamCall(spamReport)
            .subscribeOn(Rx2Schedulers.io())

    /**
     * favoritesApi is a plain constructor parameter, so it is only reachable through this wrapper,
     * which is created once and shared.
     */
    private val favoritesPPNsWrapper = FavoritesPPNsWrapper(favoritesApi)

    override fun getFavoritesPPNsWrapper(): FavoritesPPNsWrapper =
        favoritesPPNsWrapper
}
