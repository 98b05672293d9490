/*
 * Stateless contact type: every instance equals every other, sharing one constant hash and text.
 */
package net.evvotec.sip.domain.model.contact

class FavoriteContact {

    override fun equals(other: Any?): Boolean = other is FavoriteContact

    override fun hashCode(): Int = "null,null".hashCode()

    override fun toString(): String = "[id:null, type:null, isSynced:false]"
}
