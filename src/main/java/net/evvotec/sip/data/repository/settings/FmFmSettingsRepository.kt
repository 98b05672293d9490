/*
 * Keeps the user's follow-me/find-me forwarding settings in two copies: a server snapshot and an
 * editable working copy. Loading or saving through the API fills both; the edit methods change
 * only the working copy, wrapped in Rx Completables. The forward timeout is fetched separately and
 * attached to the settings. Edits need an earlier load, and saveFmFmSettings sends the working
 * copy and replaces both copies with the server's reply.
 */
package net.evvotec.sip.data.repository.settings

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.data.datasource.rest.apis.apiV2.FmFmSettingsApi
import net.evvotec.sip.data.model.fmfm.ForwardTimeoutEntity
import net.evvotec.sip.data.model.fmfm.FmFmSettingsEntity
import net.evvotec.sip.data.model.fmfm.MemberEntity
import net.evvotec.sip.data.model.fmfm.mapper.FmFmSettingsMapper
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.settings.FmFmRingSettings
import net.evvotec.sip.domain.model.settings.FmFmSettings
import net.evvotec.sip.domain.repository.settings.IFmFmSettingsRepository
import net.evvotec.sip.utils.rx.Rx2Schedulers

@UserScope
class FmFmSettingsRepository(
    private val fmfmSettingsApi: FmFmSettingsApi,
    private val fmFmSettingsMapper: FmFmSettingsMapper
) : IFmFmSettingsRepository {
    /**
     * Last state confirmed by the server; null until a load or save succeeds, and while null
     * resetFmFmSettings and applyForwardTimeout do nothing.
     */
    private var remoteSettings: FmFmSettings? = null
    /**
     * Working copy that every edit method mutates; reading it before a load throws, which the
     * fromCallable in loadCachedSettings turns into an error signal.
     */
    private lateinit var localFmFmSettings: FmFmSettings

    override fun getFmFmSettings(isEnabled: Boolean): Single<FmFmSettings> {
        // True always goes to the server; otherwise the cached working copy is returned, and the
        // server is asked only when nothing is cached yet.
        val action: Single<FmFmSettings> = when (isEnabled) {
            true -> requestFmFmSettings()
            else -> loadCachedSettings().onErrorResumeNext { _: Throwable -> requestFmFmSettings() }
        }
        return action
    }

    override fun updateRingOrder(order: FmFmRingSettings.RingOrder): Completable {
        return loadCachedSettings()
            .flatMapCompletable { settings ->
                Completable.fromAction {
                    // Changes only the working copy; nothing reaches the server until
                    // saveFmFmSettings.
                    settings.ringSettings.ringOrder = order
                }
            }
    }

    override fun addRule(rule: FmFmSettings.Rule): Completable {
        return loadCachedSettings()
            .flatMapCompletable { settings ->
                Completable.fromAction {
                    settings.rules.add(rule)
                }
            }
    }

    override fun deleteRule(rule: FmFmSettings.Rule): Completable {
        return loadCachedSettings()
            .flatMapCompletable { settings ->
                Completable.fromAction {
                    settings.rules.remove(rule)
                }
            }
    }

    override fun updateRule(index: Int, rule: FmFmSettings.Rule): Completable {
        return loadCachedSettings()
            .flatMapCompletable { settings ->
                Completable.fromAction {
                    // An index outside the rule list throws inside fromAction, so the Completable
                    // fails instead of the caller crashing.
                    settings.rules[index] = rule
                }
            }
    }

    override fun removeFmFmRule(id: Long): Completable {
        return fmfmSettingsApi.removeFmFmRule(ForwardTimeoutEntity(id))
            .doOnComplete {
                applyForwardTimeout(id)
            }
            .subscribeOn(Rx2Schedulers.io())
    }

    override fun updateRingDuration(duration: Long): Completable {
        return loadCachedSettings()
            .flatMapCompletable { settings ->
                Completable.fromAction {
                    settings.ringSettings.ringDuration = duration
                }
            }
    }

    override fun moveRules(ruleIndex: Int, delay: Int): Completable {
        return loadCachedSettings()
            .flatMapCompletable { settings ->
                Completable.fromAction {
                    // Example: rules [A, B, C], ruleIndex 0, delay 2 gives [B, C] after removal
                    // and [B, C, A] after insertion, because the target index counts positions
                    // after the removal.
                    val rule = settings.rules.removeAt(ruleIndex)
                    settings.rules.add(delay, rule)
                }
            }
    }

    override fun updateRingSettings(settings: FmFmRingSettings): Completable {
        return loadCachedSettings()
            .flatMapCompletable { currentSettings ->
                Completable.fromAction {
                    currentSettings.ringSettings = settings
                }
            }
    }

    override fun getForwardTimeout(): Single<Long> {
        // Prefers the cached timeout; a missing cache or a null timeout raises an error, which
        // routes to the API fetch below.
        return loadCachedSettings()
            .map { settings ->
                settings.forwardTimeout ?: kotlin.error("FmFm forward timeout is not obtained")
            }
            .onErrorResumeNext { _: Throwable ->
                fmfmSettingsApi.getForwardTimeout()
                    .map { forwardTimeout -> forwardTimeout.value }
                    .doOnSuccess { timeout -> applyForwardTimeout(timeout) }
                    .subscribeOn(Rx2Schedulers.io())
            }
    }

    override fun saveFmFmSettings(): Completable {
        return loadCachedSettings()
            .flatMapCompletable { settings ->
                val entity = FmFmSettingsEntity(
                    when (settings.ringSettings.ringOrder) {
                        FmFmRingSettings.RingOrder.SIMULTANEOUS -> "Simultaneous"
                        FmFmRingSettings.RingOrder.SEQUENTIAL -> "Sequential"
                    },
                    settings.ringSettings.ringDuration,
                    settings.rules.map { rule ->
                        MemberEntity(
                            rule.number,
                            rule.ringDuration,
                            when (rule.type) {
                                FmFmSettings.Rule.Type.CONTACT -> "extension"
                                FmFmSettings.Rule.Type.NUMBER -> "phoneNumber"
                            },
                            rule.enabled
                        )
                    }.toTypedArray()
                )

                // The server's reply, not the sent entity, becomes the new state, with the forward
                // timeout attached afterwards.
                fmfmSettingsApi.applyFmFmSettings(entity).map { fmFmSettingsMapper.map(it) }
                    .flatMap { fmfmSettings ->
                        getForwardTimeout()
                            .map { forwardTimeout ->
                                fmfmSettings.apply {
                                    this.forwardTimeout = forwardTimeout
                                }
                            }
                    }
                    .doOnSuccess { newSettings ->
                        remoteSettings = newSettings
                        // A new mutable list, so rule edits on the working copy do not change the
                        // rule list held by remoteSettings.
                        localFmFmSettings = newSettings.copy(rules = newSettings.rules.toMutableList())
                    }
                    .subscribeOn(Rx2Schedulers.io())
                    .ignoreElement()
            }
    }

    override fun resetFmFmSettings(): Completable {
        return Completable.fromAction {
            // Discards unsaved edits by rebuilding the working copy from the server snapshot.
            remoteSettings?.let { settings ->
                localFmFmSettings = settings.copy(rules = settings.rules.toMutableList())
            }
        }
    }

    private fun requestFmFmSettings(): Single<FmFmSettings> {
        // Chain: fetch and map settings, attach the forward timeout, then store the result as both
        // snapshot and working copy. On a first load the timeout lookup finds no cache and calls
        // the API.
        return fmfmSettingsApi.getFmFmSettings()
            .map { fmFmSettingsMapper.map(it) }
            .flatMap { fmfmSettings ->
                getForwardTimeout()
                    .map { forwardTimeout ->
                        fmfmSettings.apply {
                            this.forwardTimeout = forwardTimeout
                        }
                    }
            }
            .doOnSuccess { settings ->
                remoteSettings = settings
                localFmFmSettings = settings.copy(rules = settings.rules.toMutableList())
            }
            .subscribeOn(Rx2Schedulers.io())
    }

    // Fails while the settings have not been loaded yet
    private fun loadCachedSettings(): Single<FmFmSettings> {
        return Single.fromCallable {
            localFmFmSettings
        }
    }

    private fun applyForwardTimeout(timeout: Long) {
        // Checks only remoteSettings before touching the working copy, relying on both being
        // assigned together in requestFmFmSettings and saveFmFmSettings.
        remoteSettings?.let { settings ->
            settings.forwardTimeout = timeout
            localFmFmSettings.forwardTimeout = timeout
        }
    }
}
