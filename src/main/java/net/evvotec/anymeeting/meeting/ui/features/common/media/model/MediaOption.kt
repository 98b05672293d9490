/*
 * Holds one media option that can be toggled, with separate labels for its off and on states; the
 * secondary constructors build it from string resource ids.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.media.model

import androidx.annotation.StringRes
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper

data class MediaOption(
    val id: Int,
    val icon: Int,
    val textOff: StringWrapper,
    val textOn: StringWrapper,
    val contentDescription: StringWrapper,
    var isVisible: Boolean = true,
    var isTurnedOn: Boolean = false,
    var isActivated: Boolean = false,
    var isEnabled: Boolean = true
) {
    /**
     * Wraps each resource id in a StringResourceWrapper; all four flags keep their defaults:
     * visible, off, not activated and enabled.
     */
    constructor(id: Int, icon: Int, @StringRes textOffRes: Int, @StringRes textOnRes: Int, @StringRes contentDescriptionRes: Int)
            : this(
        id,
        icon = icon,
        StringResourceWrapper(textOffRes),
        StringResourceWrapper(textOnRes),
        StringResourceWrapper(contentDescriptionRes)
    )

    /**
     * Uses one resource for both textOff and textOn, so the label stays the same whatever the
     * value of isTurnedOn.
     */
    constructor(id: Int, icon: Int, @StringRes textRes: Int, @StringRes contentDescriptionRes: Int)
            : this(
        id,
        icon = icon,
        StringResourceWrapper(textRes),
        StringResourceWrapper(textRes),
        StringResourceWrapper(contentDescriptionRes)
    )
}
