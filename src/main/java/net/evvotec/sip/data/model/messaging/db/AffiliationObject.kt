package net.evvotec.sip.data.model.messaging.db

/**
 * A participant's affiliation as stored: the code is the value kept in the affiliation columns,
 * in the order of the domain's Affiliation.
 */
enum class AffiliationObject(val code: Int) {
    NONE(0),
    OUTCAST(1),
    MEMBER(2),
    ADMIN(3),
    OWNER(4),
    CREATOR(5);

    companion object {
        @JvmField
        val valuesByCode: Map<Int, AffiliationObject> = values().associateBy { it.code }
    }
}
