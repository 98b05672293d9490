/*
 * Decodes the JSON value of a partial property change sent by the server and writes it into the
 * attendee in manager.attendeeList whose id matches. update picks a branch by property.type. Each
 * branch decodes property.value with JsonParser.json into the type it expects and, on success,
 * passes a matcher and a setter for that property to updateInList. A missing value or a failed
 * decode prints a stack trace and leaves the list untouched. The class keeps no state besides the
 * manager reference.
 */
package net.evvotec.anymeeting.janus.features.attendee

import kotlinx.serialization.json.decodeFromJsonElement
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.attendee.AttendantConnectivity
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeePartialProperty
import net.evvotec.anymeeting.janus.data.model.attendee.updateInList

/**
 * Applies one partial property change from the server to the matching attendee in
 * manager.attendeeList.
 */
internal class AttendeePropertyUpdater(private val manager: AttendeeManager) {

    @Suppress("NestedBlockDepth")
    fun update(property: AttendeePartialProperty) {
        // Type strings must match exactly, and the when has no else branch, so any other type is
        // dropped without effect.
        when (property.type) {
            "isTalking" -> {
                val isTalking = property.value?.let {
                    // Catching Throwable keeps a wrongly shaped value inside update, for example
                    // the string "yes" where a Boolean is expected, and turns it into null
                    // instead.
                    try {
                        JsonParser.json.decodeFromJsonElement<Boolean>(it)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        null
                    }
                }
                // Null here covers both an absent value and a failed decode, and in either case no
                // attendee is changed.
                if (isTalking != null) {
                    manager.attendeeList.updateInList(
                        TalkingAttendantMatcher(property),
                        TalkingSetter(isTalking)
                    )
                }
            }

            "imageURL" -> {
                val imageURL = property.value?.let {
                    try {
                        JsonParser.json.decodeFromJsonElement<String>(it)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        null
                    }
                }
                if (imageURL != null) {
                    manager.attendeeList.updateInList(
                        ImageUrlAttendantMatcher(property),
                        ImageUrlSetter(imageURL)
                    )
                }
            }

            "screenName" -> {
                val screenName = property.value?.let {
                    try {
                        JsonParser.json.decodeFromJsonElement<String>(it)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        null
                    }
                }
                if (screenName != null) {
                    manager.attendeeList.updateInList(
                        ScreenNameAttendantMatcher(property),
                        ScreenNameSetter(screenName)
                    )
                }
            }

            "connectivity" -> {
                val connectivity = property.value?.let {
                    try {
                        // Unlike the other branches, this decodes a whole object, so one malformed
                        // field fails the entire decode and none of the connectivity is updated.
                        JsonParser.json.decodeFromJsonElement<AttendantConnectivity>(it)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        null
                    }
                }
                if (connectivity != null) {
                    manager.attendeeList.updateInList(
                        ConnectivityAttendantMatcher(property),
                        ConnectivitySetter(connectivity)
                    )
                }
            }
        }
    }
}
