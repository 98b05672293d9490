/*
 * Resolves SMS jids to contacts through the personal contact delegate. It follows the same shape
 * as the Active Directory version, using this delegate's phone parser and helpers, then casts each
 * emitted result to a Map.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

internal class ContactRepositoryGetContactBySmsJids21(
    private val repository: ContactRepository
) : (Any?) -> Any {
    override fun invoke(
        p1: Any?
    ): Any {
        // The cast checks only that p1 is a Collection; its element types are not verified here.
        val jids: Collection<String> = p1 as Collection<String>

        val personalDelegate = repository.personalContactDelegate
        return findContactsBySmsJids(
            jids,
            personalDelegate.phoneParser,
            ContactPersonalRepoDelegateGetContactBySmsJids1(personalDelegate),
            ContactPersonalRepoDelegateGetContactBySmsJids2,
            ContactPersonalRepoDelegateGetContactBySmsJids3,
            ContactPersonalRepoDelegateGetContactBySmsJids4
        ).map { ContactBySmsJidsPersonalResultCast(it) }
    }
}
