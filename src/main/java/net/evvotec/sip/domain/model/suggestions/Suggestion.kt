package net.evvotec.sip.domain.model.suggestions

/** A suggestion offered to the user until acted on or dismissed; one per type. */
data class Suggestion(val type: Type) {
    enum class Type { TOUR_CONTACTS_SYNC }
}
