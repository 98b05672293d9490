package net.evvotec.sip.domain.model.settings

/** Find-Me/Follow-Me settings: how the user's numbers ring, and the numbers (rules) that ring. */
data class FmFmSettings(
    var ringSettings: FmFmRingSettings,
    val rules: MutableList<Rule>,
    var forwardTimeout: Long? = null,
) {
    /** A number to ring: an extension of a contact (CONTACT) or any phone number (NUMBER). */
    data class Rule(
        val number: String,
        var ringDuration: Long?,
        val type: Type,
        var enabled: Boolean,
    ) {
        var id: Long? = null
        var contactName: String? = null

        enum class Type { NUMBER, CONTACT }
    }
}
