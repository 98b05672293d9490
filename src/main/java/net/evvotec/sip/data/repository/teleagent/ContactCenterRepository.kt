/*
 * Keeps the server's contact-centre answer in prefs. hasContactCenter and clear work on the stored
 * answer alone.
 */
package net.evvotec.sip.data.repository.teleagent

import net.evvotec.sip.data.datasource.rest.apis.api.ContactCenterApi
import net.evvotec.sip.data.datasource.storages.preferences.IContactCenterPrefs

internal class ContactCenterRepository(
    private val api: ContactCenterApi,
    private val prefs: IContactCenterPrefs
) : IContactCenterRepository {

    /**
     * Stores the pop id and flag only on success, so a failed request leaves the previous answer
     * in place.
     */
    override fun getContactCenterState() =
        api.hasContactCenter().doOnSuccess { prefs.setContactCenterState(it.popID, it.hasContactCenter) }

    override fun hasContactCenter() = prefs.hasContactCenter()

    override fun clear() = prefs.clearContactCenterState()
}
