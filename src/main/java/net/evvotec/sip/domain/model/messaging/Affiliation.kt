package net.evvotec.sip.domain.model.messaging

/** A participant's role in a channel (XMPP MUC affiliation). */
enum class Affiliation { NONE, OUTCAST, MEMBER, ADMIN, OWNER, CREATOR }
