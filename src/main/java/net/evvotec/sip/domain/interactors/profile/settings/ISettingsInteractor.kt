/*
 * Declares settings reads and writes as Rx types, plus a synchronous lookup of an allowed integer
 * range.
 */
package net.evvotec.sip.domain.interactors.profile.settings

import io.reactivex.Completable
import io.reactivex.Single
import kotlin.ranges.IntRange

interface ISettingsInteractor {
    fun getSettings(): Single<*>

    fun setSettingsId(id: Long): Completable

    fun getAllowedRange(): IntRange
}
