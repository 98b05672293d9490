/*
 * Keeps the silent mode settings: the setters change a pending settings object from storage, while
 * every read goes through the applied settings from getDefaultSilentModeSettings. pushSettings
 * sends a configuration to the server and then calls updateSchedule on storage. For a schedule,
 * getMillisUntilTransitions measures the time to the next start and end, getLastSilentModeEvent
 * turns that into an event, and scheduleNextTransition arms a worker timer that emits into
 * eventSubject. observeSilentMode maps each emission to the current event and re-arms the timer,
 * so the cycle only goes on while something is subscribed.
 */
package net.evvotec.sip.data.repository.settings.silentmode

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import net.evvotec.sip.data.datasource.rest.apis.apiV2.SilentModeApi
import net.evvotec.sip.data.datasource.storages.ISilentModeStorage
import net.evvotec.sip.data.model.settings.silentmode.Schedule
import net.evvotec.sip.data.model.settings.silentmode.ServerSilentModeSettings
import net.evvotec.sip.data.model.settings.silentmode.SilentModeState
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeCategory
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeEvent
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeSchedule
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeSettings
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeSettingsRepository
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.extensions.setTimeOfDayMillis
import net.evvotec.sip.utils.extensions.timeOfDayMillis
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sip.utils.time.ITimeZoneWrapper
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import net.evvotec.sipdata.utils.time.TimeUtils
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.min

class SilentModeRepository(
    private val silentModeStorage: ISilentModeStorage,
    private val worker: Scheduler.Worker,
    private val silentModeApi: SilentModeApi,
    private val silentModeEventTimesCalculator: SilentModeEventTimesCalculator,
    private val timeZoneWrapper: ITimeZoneWrapper
) : ISilentModeRepository, ISilentModeSettingsRepository {

    companion object {
        /**
         * Added to every timer delay (10 000 ms) so the recomputation runs after the boundary has
         * passed; at the exact start millisecond the on check uses >=, so it would still count as
         * in the future.
         */
        private val rescheduleDelayMs = TimeUnit.SECONDS.toMillis(10)
        /**
         * Server keys matched to the categories array by index: a true flag at index i sends
         * categoryKeys[i].
         */
        private val categoryKeys = arrayOf(
            "incoming_calls", "missed_calls", "new_messages", "new_voicemails"
        )
        /**
         * Translates the Calendar day constants (SUNDAY = 1 … SATURDAY = 7) stored in schedule
         * days into the strings sent to the server; its keys also serve as the full set of seven
         * days.
         */
        private val dayAbbreviations = mapOf(
            Calendar.SUNDAY to "sun",
            Calendar.MONDAY to "mon",
            Calendar.TUESDAY to "tue",
            Calendar.WEDNESDAY to "wed",
            Calendar.THURSDAY to "thu",
            Calendar.FRIDAY to "fri",
            Calendar.SATURDAY to "sat"
        )
    }

    /**
     * Carries no data, only a tick; each emission makes observeSilentMode recompute the event.
     */
    private val eventSubject: BehaviorSubject<Unit> = BehaviorSubject.create()
    /**
     * Run by the worker when the timer fires, and run directly when an observer subscribes.
     */
    private val rescheduleTask = Runnable { eventSubject.onNext(Unit) }
    private val logger by lazyLogger(AppSoftwareLevel.Repository, AppFeature.User.SilentMode)
    /**
     * The one pending worker task; it is disposed before a new one is armed, so at most one timer
     * is outstanding.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Subscription of the initial push made in init; resetSilentModeSchedule disposes it before
     * pushing again.
     */
    private var loadObserver: Disposable? = null

    init {
        // Runs only when storage reports silent mode as not active: storage is reset, the timer is
        // armed and the default settings are pushed in the background, with errors only logged.
        if (!silentModeStorage.isSilentModeActive()) {
            silentModeStorage.deactivateSilentMode()
            silentModeStorage.activateSilentMode()
            scheduleNextTransition()
            // pushSettings builds its request eagerly, so an unknown day value throws here, inside
            // the constructor, rather than through the Completable's error.
            val d = pushSettings(silentModeStorage.getDefaultSilentModeSettings())
                .subscribe({}, { logger.error(it, null) })

            this.loadObserver = d
        }
    }

    override fun getSilentModeSettings(): SilentModeSettings = silentModeStorage.getSilentModeSettings()

    /**
     * Throws IllegalStateException when the pending settings have no schedule; the change stays
     * local until resetSilentModeSchedule pushes it, and synced only records whether pending
     * equals applied.
     */
    override fun setSilentModeStart(startTimestamp: Long) {
        val (x, schedule) = getSettingsWithSchedule()
        schedule.setFrom = startTimestamp
        x.synced = silentModeStorage.getDefaultSilentModeSettings().hasSameSettings(x)
    }

    /**
     * True only when the NEW_MESSAGES flag is set in the applied settings and isSilencedNow holds.
     */
    override fun isJidWhitelisted(jid: String): Boolean =
        silentModeStorage.getDefaultSilentModeSettings().categories[SilentModeCategory.NEW_MESSAGES.ordinal] && isSilencedNow()

    override fun setSilentModeDays(silentDays: Set<Int>) {
        val (x, schedule) = getSettingsWithSchedule()
        schedule.days = silentDays
        x.synced = silentModeStorage.getDefaultSilentModeSettings().hasSameSettings(x)
    }

    /**
     * Each tick becomes the event computed at that moment; doOnNext re-arms the timer, so without
     * a subscriber a fired timer is not re-armed.
     */
    override fun observeSilentMode(): Observable<SilentModeEvent> {
        return eventSubject
            .map { getLastSilentModeEvent() }
            .doOnSubscribe { rescheduleTask.run() }
            .doOnNext { scheduleNextTransition() }
    }

    /**
     * Cancels the init push, pushes the pending settings when either the applied or the pending
     * ones are enabled, then activates in storage and re-arms the timer; the last two steps run
     * only if the push completes.
     */
    override fun resetSilentModeSchedule(): Completable {
        RxExtensions.disposeTimer(loadObserver)
        val settings = getSilentModeSettings()
        val job = (if (silentModeStorage.getDefaultSilentModeSettings().isEnabled || settings.isEnabled)
            pushSettings(settings)
        else
            Completable.complete())
        return job.andThen(Completable.fromAction { silentModeStorage.activateSilentMode() })
            .andThen(Completable.fromAction { scheduleNextTransition() })
    }

    /**
     * Decides from the applied settings; with a schedule it compares the waits: a shorter wait for
     * the start means silence is currently off, otherwise it is on until setTo.
     */
    override fun getLastSilentModeEvent(): SilentModeEvent {
        return when (getSilentModeState()) {
            SilentModeState.ENABLED -> SilentModeEvent.Enabled.Simple(silentModeStorage.getDefaultSilentModeSettings().categories)
            SilentModeState.DISABLED -> SilentModeEvent.Disabled
            SilentModeState.SCHEDULED -> {
                val (timeUntilOn, timeUntilOff) = getMillisUntilTransitions()

                // Example with a 22:00–07:00 window: at 12:00 the start is 10 h away and the end
                // 19 h, giving Off; at 23:00 the start is 23 h away and the end 8 h, giving On.
                if (timeUntilOn < timeUntilOff) {
                    SilentModeEvent.Enabled.Scheduled.Off(silentModeStorage.getDefaultSilentModeSettings().categories)
                } else {
                    SilentModeEvent.Enabled.Scheduled.On(
                        silentModeStorage.getDefaultSilentModeSettings().categories,
                        (silentModeStorage.getDefaultSilentModeSettings().schedule
                            ?: throw IllegalStateException("SilentMode schedule is null")).setTo
                    )
                }
            }
        }
    }

    override fun isJidAllowedDuringSilentMode(jid: String): Boolean =
        silentModeStorage.getDefaultSilentModeSettings().categories[SilentModeCategory.INCOMING_CALLS.ordinal] && isSilencedNow()

    override fun isJidBlocked(jid: String): Boolean =
        silentModeStorage.getDefaultSilentModeSettings().categories[SilentModeCategory.NEW_VOICEMAILS.ordinal] && isSilencedNow()

    /**
     * Requires both the applied isEnabled flag and a non-null applied schedule.
     */
    override fun isSilentModeEnabled(): Boolean =
        isSilentModeActive() && silentModeStorage.getDefaultSilentModeSettings().schedule != null

    override fun clearSilentModeSettings() {
        silentModeStorage.applyPendingSettings()
    }

    override fun isSilentModeActive(): Boolean = silentModeStorage.getDefaultSilentModeSettings().isEnabled

    /**
     * Turning repeating off also clears the pending schedule, so the next push sends default times
     * and all seven days.
     */
    override fun setSilentModeRepeating(repeating: Boolean) {
        val settings = getSilentModeSettings()
        settings.isEnabled = repeating
        if (!repeating) settings.schedule = null
        settings.synced = silentModeStorage.getDefaultSilentModeSettings().hasSameSettings(settings)
    }

    /**
     * Sets the pending schedule days to all seven Calendar days; it throws like the other schedule
     * setters when there is no schedule.
     */
    override fun resetSilentModeState() = setSilentModeDays(dayAbbreviations.keys)

    /**
     * Passes an array with one true per SilentModeCategory value, which setSilentModeWeekdays
     * stores as the pending categories.
     */
    override fun disableSilentModeSchedule() = setSilentModeWeekdays(
        BooleanArray(SilentModeCategory.values().size) { true }
    )

    override fun setSilentModeEnd(endTimestamp: Long) {
        val (x, schedule) = getSettingsWithSchedule()
        schedule.setTo = endTimestamp
        x.synced = silentModeStorage.getDefaultSilentModeSettings().hasSameSettings(x)
    }

    /**
     * Enabling keeps an existing pending schedule and only takes storage's schedule when there is
     * none; disabling drops it.
     */
    override fun setSilentModeEnabled(enable: Boolean) {
        val settings = getSilentModeSettings()

        if (enable) {
            if (settings.schedule == null) {
                settings.schedule = silentModeStorage.getSilentModeSchedule()
            }
        } else {
            settings.schedule = null
        }

        settings.synced = silentModeStorage.getDefaultSilentModeSettings().hasSameSettings(settings)
    }

    override fun isSilentModeMuted(): Boolean =
        silentModeStorage.getDefaultSilentModeSettings().categories[SilentModeCategory.MISSED_CALLS.ordinal] && isSilencedNow()

    /**
     * The array replaces the pending categories, so its indexes must line up with categoryKeys and
     * the category ordinals.
     */
    override fun setSilentModeWeekdays(activeWeekdays: BooleanArray) {
        val settings = getSilentModeSettings()
        settings.categories = activeWeekdays
        settings.synced = silentModeStorage.getDefaultSilentModeSettings().hasSameSettings(settings)
    }

    /**
     * Returns the milliseconds until the next start and the next end, in that order, from one
     * captured clock reading; setFrom and setTo are compared as milliseconds since local midnight.
     * Throws when the applied settings have no schedule.
     */
    internal fun getMillisUntilTransitions(): Pair<Long, Long> {
        val schedule = silentModeStorage.getDefaultSilentModeSettings().schedule ?: throw IllegalStateException("Schedule is empty")
        val deviceNow = System.currentTimeMillis()
        val activeNow = Calendar.getInstance().apply { timeInMillis = deviceNow }.timeOfDayMillis

        // A start later today counts only when today is a schedule day; otherwise the search
        // begins tomorrow, and setNextDay is applied before the time is set to setFrom.
        fun getMillisUntilOn(): Long {
            val scheduleOnMillis = schedule.setFrom
            val isActiveTodayAndOnTimeInFuture =
                schedule.days.contains(Calendar.getInstance().apply { timeInMillis = deviceNow }.get(Calendar.DAY_OF_WEEK)) &&
                    scheduleOnMillis >= activeNow
            // Example: setFrom = 08:00 and now 09:00 on a schedule day, so today fails and the
            // result is tomorrow's 08:00 or later, around 23 h when tomorrow is kept.
            return if (isActiveTodayAndOnTimeInFuture) {
                scheduleOnMillis - activeNow
            } else {
                val nextSchedulerOnTime = Calendar.getInstance().apply {
                    timeInMillis = deviceNow
                    add(Calendar.DAY_OF_YEAR, 1)
                    SilentModeEventTimesCalculator.setNextDay(this, schedule.days)
                    setTimeOfDayMillis(schedule.setFrom)
                }.timeInMillis
                nextSchedulerOnTime - deviceNow

            }
        }

        // A start equal to the end falls into the overnight branch.
        fun getMillisUntilOff(): Long {
            val scheduleOffMillis = schedule.setTo
            // Daytime window: same search as the start, but with a strict > so an end at exactly
            // this moment moves to a later day.
            return if (schedule.setFrom < schedule.setTo) {
                val isActiveTodayAndOffTimeInFuture =
                    schedule.days.contains(Calendar.getInstance().apply { timeInMillis = deviceNow }.get(Calendar.DAY_OF_WEEK)) &&
                        schedule.setTo > activeNow
                if (isActiveTodayAndOffTimeInFuture) {
                    scheduleOffMillis - activeNow
                } else {
                    val nextSchedulerOffTime = Calendar.getInstance().apply {
                        timeInMillis = deviceNow
                        add(Calendar.DAY_OF_YEAR, 1)
                        SilentModeEventTimesCalculator.setNextDay(this, schedule.days)
                        setTimeOfDayMillis(schedule.setTo)
                    }.timeInMillis
                    nextSchedulerOffTime - deviceNow
                }
            } else {
                // Overnight period: it may have started on the previous day
                val nextSchedulerOffTime = Calendar.getInstance().apply {
                    timeInMillis = deviceNow
                    // Example, 22:00–07:00: at 02:00 Tuesday the time is before 07:00, so the
                    // calendar goes back to Monday, the day the window began; at 23:00 Monday it
                    // stays on Monday.
                    if (activeNow < schedule.setTo) add(Calendar.DAY_OF_YEAR, -1)
                    SilentModeEventTimesCalculator.setNextDay(this, schedule.days)
                    // The end lies one day after the day setNextDay yields, at setTo; for 23:00
                    // Monday with Monday kept, that is Tuesday 07:00, 8 h ahead.
                    add(Calendar.DAY_OF_YEAR, 1)
                    setTimeOfDayMillis(schedule.setTo)
                }.timeInMillis
                nextSchedulerOffTime - deviceNow
            }
        }
        return Pair(getMillisUntilOn(), getMillisUntilOff())
    }

    /**
     * Silence holds inside a scheduled window or when enabled without a schedule.
     */
    private fun isSilencedNow(): Boolean = when (getLastSilentModeEvent()) {
        is SilentModeEvent.Disabled,
        is SilentModeEvent.Enabled.Scheduled.Off -> false
        is SilentModeEvent.Enabled.Scheduled.On,
        is SilentModeEvent.Enabled.Simple -> true
    }

    /**
     * A schedule wins over the isEnabled flag, so a schedule present with isEnabled false still
     * reads as SCHEDULED.
     */
    private fun getSilentModeState(): SilentModeState = when {
        silentModeStorage.getDefaultSilentModeSettings().schedule != null -> SilentModeState.SCHEDULED
        isSilentModeActive() -> SilentModeState.ENABLED
        else -> SilentModeState.DISABLED
    }

    private fun scheduleNextTransition() {
        when (getSilentModeState()) {
            // Without a schedule there is no transition to wait for, so any pending timer is
            // cancelled.
            SilentModeState.DISABLED,
            SilentModeState.ENABLED -> RxExtensions.disposeTimer(timerDisposable)
            SilentModeState.SCHEDULED -> {
                val (timeUntilOn, timeUntilOff) = getMillisUntilTransitions()

                // Example: start in 10 h, end in 19 h, so the timer fires after 10 h plus 10 s.
                val timeToTrigger = min(timeUntilOn, timeUntilOff)
                RxExtensions.disposeTimer(timerDisposable)
                timerDisposable = worker.schedule(
                    rescheduleTask,
                    timeToTrigger + rescheduleDelayMs,
                    TimeUnit.MILLISECONDS
                )
            }
        }
    }

    /**
     * Shared by the schedule setters so each throws the same IllegalStateException when the
     * pending settings have no schedule.
     */
    private fun getSettingsWithSchedule(): Pair<SilentModeSettings, SilentModeSchedule> {
        val x = getSilentModeSettings()
        val schedule = x.schedule ?: throw IllegalStateException("SilentMode schedule is null")
        return Pair(x, schedule)
    }

    /**
     * Builds the request at call time; the API call and the storage update run on the io scheduler
     * only after subscription.
     */
    private fun pushSettings(x: SilentModeSettings): Completable {
        val apiJob =
            when (x.isEnabled) {
                true -> {
                    if (!x.isEnabled) throw IllegalArgumentException("SilentMode is disabled")
                    val weekdays = x.schedule
                    // Without a schedule the server gets zero for both times and all seven days.
                    val (setFrom, setTo, schedule) = (weekdays?.let {
                        Triple(
                            TimeUtils.formatHoursMinutes(it.setFrom),
                            TimeUtils.formatHoursMinutes(it.setTo),
                            it.days.map {
                                // A day value outside Calendar SUNDAY..SATURDAY throws
                                // IllegalArgumentException while the request is being built.
                                dayAbbreviations[it]
                                    ?: throw IllegalArgumentException("Incorrect silentDay index: $it")
                            }.toTypedArray()
                        )
                    } ?: Triple(
                        TimeUtils.formatHoursMinutes(0),
                        TimeUtils.formatHoursMinutes(0),
                        dayAbbreviations.values.toTypedArray(),
                    ))
                    // Categories become keys by index, e.g. [true, false, true, false] sends
                    // incoming_calls and new_messages.
                    silentModeApi.activate(
                        ServerSilentModeSettings(
                            Schedule(
                                setFrom,
                                setTo,
                                timeZoneWrapper.getTimeZoneId(),
                                schedule,
                            ),
                            x.categories.mapIndexed { index, allowed -> if (allowed) index else null }
                                .filterNotNull()
                                .map(categoryKeys::get)
                                .toTypedArray(),
                        )
                    )
                }
                // Disabled settings send only a deactivation, with no schedule or categories.
                false -> silentModeApi.deactivate()
            }
        // updateSchedule runs only after the server call completes, so a failed call leaves
        // storage unchanged.
        return apiJob
            .andThen(Completable.fromAction { silentModeStorage.updateSchedule() })
            .subscribeOn(Rx2Schedulers.io())
    }
}
