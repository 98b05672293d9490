/*
 * Holds one participant's JID, name, photo URI and optional email and uid as a value object whose
 * equality and hash span all five fields.
 */
package net.evvotec.sip.ui.mvp.model.chat

class UiChatContact(
    val jid: String,
    val name: String?,
    val photoUri: String?,
    val email: String? = null,
    val uid: String? = null
) {
    /**
     * Equal only if every field matches, with null equal to null, which agrees with the fields
     * folded into hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UiChatContact) return false
        if (jid != other.jid) return false
        if (name != other.name) return false
        if (photoUri != other.photoUri) return false
        if (email != other.email) return false
        if (uid != other.uid) return false
        return true
    }

    override fun hashCode(): Int {
        var result = jid.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (photoUri?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (uid?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "UiChatContact(jid=$jid, name=$name, photoUri=$photoUri, email=$email, uid=$uid)"
}
