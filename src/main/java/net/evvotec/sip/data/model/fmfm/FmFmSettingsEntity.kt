package net.evvotec.sip.data.model.fmfm

/** Find-Me/Follow-Me settings as the server sends them: ring strategy, ring delay and the numbers to ring. */
class FmFmSettingsEntity(val strategy: String?, val delay: Long, val members: Array<MemberEntity>?)

/** A number to ring; type is "extension" or "phoneNumber". */
class MemberEntity(val number: String?, val ringDelay: Long?, val type: String?, val enabled: Boolean)

class ForwardTimeoutEntity(val value: Long)
