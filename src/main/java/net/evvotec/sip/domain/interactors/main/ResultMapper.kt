package net.evvotec.sip.domain.interactors.main

import io.reactivex.functions.Function
import java.util.stream.Collectors
import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.domain.model.callhistory.ContactCallEntry

/**
 * Mode 0 turns an error into a [ContactCallEntry] without a contact, where [excludedNumbers]
 * holds the [CallEntry]; any other mode keeps the items of [excludedNumbers] found in the input list.
 */
@Suppress("UNCHECKED_CAST")
class ResultMapper(
    private val excludedNumbers: Any?,
    private val mode: Int
) :
    Function<Any?, Any?> {
    override fun apply(numbers: Any): Any {
        return when (mode) {
            // This mode ignores the input value.
            0 -> ContactCallEntry(excludedNumbers as CallEntry, null)
            else -> {
                // The input must be a List and excludedNumbers a Collection. Duplicates in
                // excludedNumbers are kept, and each item is checked by a linear contains.
                val blockedNumbers = numbers as List<Any?>
                (excludedNumbers as Collection<Any?>).stream().filter {
                    blockedNumbers.contains(
                        it
                    )
                }.collect(
                    Collectors.toList()
                )
            }
        }
    }
}
