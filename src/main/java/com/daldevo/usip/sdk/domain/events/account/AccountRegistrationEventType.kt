/*
 * Set from the renew flag of a registration start; it chooses how outcomes are reported.
 */
package com.daldevo.usip.sdk.domain.events.account

enum class AccountRegistrationEventType {
    REGISTRATION,
    UNREGISTRATION,
}
