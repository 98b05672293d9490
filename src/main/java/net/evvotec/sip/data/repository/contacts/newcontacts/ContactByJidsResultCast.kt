/*
 * Casts an untyped result to List<*>; a null or non-list value fails the cast.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

internal object ContactByJidsResultCast :
    (Any?) -> List<*> {
    override fun invoke(
        p1: Any?
    ): List<*> = p1 as List<*>
}
