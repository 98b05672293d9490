package net.evvotec.sip.data.datasource.rest.apis.contacts_storage

import io.reactivex.Single
import net.evvotec.sip.data.model.contact.PrivateContactEntity
import retrofit2.http.GET

/** Reads the user's personal contacts kept on the server (the contacts storage). */
internal interface ContactsSourceApi {
    @GET("contacts-storage/v2.1/contacts")
    fun getContacts(): Single<Array<PrivateContactEntity>>
}
