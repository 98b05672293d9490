/*
 * Kinds of account report; both registration kinds go to the same handler.
 */
package com.daldevo.usip.sdk.domain.events.account

enum class AccountEventType {
    REGISTRATION_STARTED_EVENT,
    REGISTRATION_STATE_EVENT,
    OUT_OF_DIALOG_RESPONSE,
}
