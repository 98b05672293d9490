/*
 * Singleton property reference to ActiveDirectoryContact.jid. It can be used wherever a property
 * reference or a one-argument function is expected.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import kotlin.jvm.internal.PropertyReference1Impl

import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact

internal object ContactOrRequestCurrentUserJidReference : PropertyReference1Impl(
    ActiveDirectoryContact::class.java,
    "jid",
    "getJid()Ljava/lang/String;",
    0
) {
    /**
     * Any receiver that is not an ActiveDirectoryContact fails this cast with ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as ActiveDirectoryContact).jid
    }
}
