/*
 * Resolves SMS jids to contacts through the Active Directory delegate. It hands that delegate's
 * phone parser and four helper functions to findContactsBySmsJids, then casts each emitted result
 * to a Map.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

internal class ContactRepositoryGetContactBySmsJids1(
    private val repository: ContactRepository
) : (Any?) -> Any {
    override fun invoke(
        p1: Any?
    ): Any {
        // The cast checks only that p1 is a Collection; its element types are not verified here.
        val jids: Collection<String> = p1 as Collection<String>

        val adDelegate = repository.adContactDelegate
        return findContactsBySmsJids(
            jids,
            adDelegate.phoneParser,
            ContactADRepoDelegateGetContactBySmsJids1(adDelegate),
            ContactADRepoDelegateGetContactBySmsJids2,
            ContactADRepoDelegateGetContactBySmsJids3,
            ContactADRepoDelegateGetContactBySmsJids4
        ).map { ContactBySmsJidsADResultCast(it) }
    }
}
