package net.evvotec.sip.domain.model.settings.huntgroups

/**
 * A hunt group or call centre the user belongs to; isActive: the user takes its calls now.
 * type is "HuntGroup" or "CallCenter" (see HuntGroups).
 */
data class HuntGroup(
    val id: String,
    val name: String,
    val number: String,
    val isActive: Boolean,
    val type: String
)
