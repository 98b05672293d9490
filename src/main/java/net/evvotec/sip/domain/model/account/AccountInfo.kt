/*
 * Immutable type and name pair with value-based equality.
 */
package net.evvotec.sip.domain.model.account

data class AccountInfo(val type: String,
                       val name: String)
