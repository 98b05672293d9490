/*
 * The two states a conference can be in: IDLE or ACTIVE.
 */
package com.daldevo.usip.sdk.data.datasource.storage

enum class ConferenceState {
    IDLE,
    ACTIVE,
}
