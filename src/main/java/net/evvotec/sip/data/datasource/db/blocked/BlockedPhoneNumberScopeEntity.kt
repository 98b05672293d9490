/*
 * Scopes a blocked-number row can hold, matched to domain scopes by name.
 */
package net.evvotec.sip.data.datasource.db.blocked

enum class BlockedPhoneNumberScopeEntity {
    USER,
    ORGANIZATION
}
