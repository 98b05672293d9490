/*
 * Reads and sets the theme mode as Int codes and streams theme changes.
 */
package net.evvotec.sip.domain.repository.settings.theme

import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle

interface IThemeInteractor {
    fun getThemeConfig(): Single<Int>
    fun getThemeMode(): Single<Int>
    /**
     * Built from a Single, so its value is dropped and only success or error reaches the caller.
     */
    fun setThemeMode(mode: Int): CompletableFromSingle<*>
    /**
     * Each upstream event is mapped through a Single to an Int theme value.
     */
    fun observeThemeChanges(): ObservableFlatMapSingle<*, Int>
    fun resetTheme()
}
