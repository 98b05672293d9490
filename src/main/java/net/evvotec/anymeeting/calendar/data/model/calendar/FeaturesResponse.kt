package net.evvotec.anymeeting.calendar.data.model.calendar

/**
 * The calendar service's feature switches for the user.
 */
data class FeaturesResponse(
    val calendar: Feature?,
    val sdk: Feature?
) {
    data class Feature(val enabled: Boolean)
}
