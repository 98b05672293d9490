package net.evvotec.sip.domain.interactors.main

import io.reactivex.Single
import net.evvotec.sip.domain.model.main.FriendAppUri

/** Links into the meetings app, or to its store page when it is not installed. */
interface IMeetingsInteractor {
    fun generateStartMeetingUri(): Single<FriendAppUri>

    fun generateJoinMeetingUri(): Single<FriendAppUri>
}
