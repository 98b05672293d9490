/*
 * Open base with no state whose instances all compare equal; toString is final, so subclasses keep
 * its fixed text.
 */
package net.evvotec.sip.domain.model.contact

open class PrimaryData {

    override fun equals(other: Any?): Boolean = other is PrimaryData

    override fun hashCode(): Int = "null,null,null".hashCode()

    final override fun toString(): String = "[serverId:null, contactType:null, data:null]"
}
