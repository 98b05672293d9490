package net.evvotec.delta.presentation

/** What a delta insert puts into the text. */
sealed class DeltaObject {
    data class String(val value: kotlin.String) : DeltaObject()
}
