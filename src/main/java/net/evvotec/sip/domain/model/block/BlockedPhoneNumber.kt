/*
 * Plain holder of a blocked number's type and scope; compared by identity.
 */
package net.evvotec.sip.domain.model.block

class BlockedPhoneNumber(
    val phoneNumber: String,
    val type: BlockedPhoneNumberType,
    val scope: BlockedPhoneNumberScope
)
