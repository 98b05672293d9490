package net.evvotec.delta.data

/** A delta operation as read from or written to the wire: attribute names map to their values. */
sealed class DeltaOpDto {
    data class Insert(val text: String, val attributes: Map<String, String?> = emptyMap()) : DeltaOpDto()

    data class Retain(val attributes: Map<String, String?> = emptyMap()) : DeltaOpDto()

    object Delete : DeltaOpDto()
}
