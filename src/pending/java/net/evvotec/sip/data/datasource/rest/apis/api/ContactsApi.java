/*
 * Retrofit contact-center endpoints for details by user ID, the full list, the current user's ID
 * and search. The leading slash makes Retrofit resolve paths from the host root, and the list and
 * search calls share one path.
 */
package net.evvotec.sip.data.datasource.rest.apis.api;

import k.w;

import net.evvotec.sip.models.api.contacts.Contact;
import net.evvotec.sip.models.api.contacts.CurrentUserIdResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ContactsApi {
    @GET("/contact-center/v2.3/contacts/{userID}")
    w<Contact> getContactDetails(@Path("userID") String userId);

    @GET("/contact-center/v2.3/contacts")
    w<Contact[]> getContacts(@Header("Cache-Control") String cacheControl);

    @GET("/contact-center/v2.3/contacts/_me")
    w<CurrentUserIdResponse> getCurrentUserId();

    @GET("/contact-center/v2.3/contacts")
    w<Contact[]> searchContacts(@Query("query") String query);
}
