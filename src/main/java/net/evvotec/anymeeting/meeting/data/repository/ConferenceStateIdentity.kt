/*
 * Passes a conference state through unchanged, as a reusable function value.
 */
package net.evvotec.anymeeting.meeting.data.repository

import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState

internal val ConferenceStateIdentity: (ConferenceState) -> ConferenceState = { it }
