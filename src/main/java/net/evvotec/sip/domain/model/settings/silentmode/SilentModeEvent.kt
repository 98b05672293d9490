package net.evvotec.sip.domain.model.settings.silentmode

/** A change of silent mode: off, on until turned off, or on a schedule (inside or outside its window). */
sealed class SilentModeEvent {
    object Disabled : SilentModeEvent()

    sealed class Enabled(val categories: Map<SilentModeCategory, Boolean>) : SilentModeEvent() {
        class Simple(categories: Map<SilentModeCategory, Boolean>) : Enabled(categories)

        sealed class Scheduled(categories: Map<SilentModeCategory, Boolean>) : Enabled(categories) {
            /** Silent until the given time (epoch milliseconds). */
            class On(categories: Map<SilentModeCategory, Boolean>, val until: Long) : Scheduled(categories)

            class Off(categories: Map<SilentModeCategory, Boolean>) : Scheduled(categories)
        }
    }
}
