/*
 * Each operation returns a new ValuesList built from a copied set and leaves the receiver's set
 * untouched.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

class ValuesList<T>(val values: Set<T> = emptySet()) {

    /**
     * LinkedHashSet keeps insertion order, so removing and then adding moves the value last. A
     * value that was absent is appended.
     */
    fun moveToEnd(value: T): ValuesList<T> =
        value.let { listValue ->
            LinkedHashSet(values).apply {
                remove(listValue)
                add(listValue)
            }
        }.let { ValuesList(it) }

    fun replaceMatching(predicate: (T) -> Boolean, update: (T) -> T?): ValuesList<T> {
        // Only the first match is replaced. With no match, or when update returns null, the same
        // instance is returned.
        val value = values.firstOrNull { predicate(it) } ?: return this

        val updated = update(value) ?: return this

        val newValues = LinkedHashSet(values).apply {
            remove(value)
            add(updated)
        }
        return ValuesList(newValues)
    }
}
