/*
 * Resolves SMS jids through the repository's confBridgeContactDelegate. getContactBySmsJids
 * receives that delegate's phoneParser and four helper functions, and its result is mapped with
 * ContactBySmsJidsConfBridgeMapper.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

internal class ContactBySmsJidsConfBridgeLambda(
    private val repository: ContactRepository
) : (Collection<String>) -> Any?
{
    override fun invoke(jids: Collection<String>): Any? {
        val confBridgeDelegate = repository.confBridgeContactDelegate
        return jids.getContactBySmsJids(
            repository.confBridgeContactDelegate.phoneParser,
            ContactConfBridgeSmsJids1(confBridgeDelegate),
            ContactConfBridgeSmsJids2,
            ContactConfBridgeSmsJids3,
            ContactConfBridgeSmsJids4
        ).map(ContactBySmsJidsConfBridgeMapper)
    }
}
