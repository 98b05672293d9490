/*
 * Takes the contact out of a stored lookup response; the result is null when the response holds
 * none.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADEntity

class ResponseContactSelector : (ContactADEntity.Response) -> ContactADEntity? {

    override fun invoke(response: ContactADEntity.Response) =
        response.contact
}
