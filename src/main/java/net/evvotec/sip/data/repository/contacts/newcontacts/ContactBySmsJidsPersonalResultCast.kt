/*
 * Casts an untyped personal contact lookup result to Map<*, *>; null or any other type fails.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

internal object ContactBySmsJidsPersonalResultCast :
    (Any?) -> Map<*, *> {
    override fun invoke(p1: Any?): Map<*, *> =
        p1 as Map<*, *>
}
