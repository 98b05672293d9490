package net.evvotec.sip.data.repository.teleagent

import io.reactivex.Single
import net.evvotec.sip.data.model.teleagent.HasContactCenterResponse

/** Whether the user's account has a contact centre (TeleAgent), as the server last said. */
interface IContactCenterRepository {
    /** Asks the server and keeps its answer. */
    fun getContactCenterState(): Single<HasContactCenterResponse>

    /** The kept answer; false before the first. */
    fun hasContactCenter(): Boolean

    fun clear()
}
