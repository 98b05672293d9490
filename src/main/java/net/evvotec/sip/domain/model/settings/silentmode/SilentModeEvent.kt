package net.evvotec.sip.domain.model.settings.silentmode

/**
 * A change of silent mode: off, on until turned off, or on a schedule (inside or outside its window).
 * categories: one silenced flag per SilentModeCategory, by ordinal.
 */
sealed class SilentModeEvent {
    object Disabled : SilentModeEvent()

    sealed class Enabled(val categories: BooleanArray) : SilentModeEvent() {
        class Simple(categories: BooleanArray) : Enabled(categories)

        sealed class Scheduled(categories: BooleanArray) : Enabled(categories) {
            /** Silent until the given time (epoch milliseconds). */
            class On(categories: BooleanArray, val until: Long) : Scheduled(categories)

            class Off(categories: BooleanArray) : Scheduled(categories)
        }
    }
}
