package net.evvotec.anymeeting.extensions.livedata

class Event<out T>(val content: T) {

    @Suppress("MemberVisibilityCanBePrivate")
    var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Marks handled only when block returns true; null content never runs the block.
     */
    fun handleIfNotHandled(block: T.() -> Boolean) {
        val value = content
        if (value != null && !hasBeenHandled && block.invoke(value)) {
            hasBeenHandled = true
        }
    }

}
