/*
 * Types a blocked-number row can hold, matched to domain types by name.
 */
package net.evvotec.sip.data.datasource.db.blocked

enum class BlockedPhoneNumberTypeEntity {
    VOICEMAIL,
    FULL
}
