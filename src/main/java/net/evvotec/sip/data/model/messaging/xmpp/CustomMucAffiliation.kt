package net.evvotec.sip.data.model.messaging.xmpp

/** Affiliations the server uses beyond the standard MUC ones. */
enum class CustomMucAffiliation(val value: String) {
    CREATOR("creator");

    companion object {
        fun fromValue(value: String?): CustomMucAffiliation? = values().firstOrNull { it.value == value }
    }
}
