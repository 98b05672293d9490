package net.evvotec.sip.ui.mvp.presenters.main

open class NavigationHistory {

    private val history = mutableListOf<String>()

    /**
     * Drops the top tag and returns the one beneath, e.g. [a, b] returns a; null when empty.
     */
    fun pop(): String? {
        peek()
        if (history.isNotEmpty()) {
            history.removeAt(history.size - 1)
        }
        return peek()
    }

    fun peek(): String? {
        return history.lastOrNull()
    }

    // Moves an already present tag to the top instead of adding a duplicate
    fun push(tag: String) {
        if (history.contains(tag)) {
            history.remove(tag)
        }
        history.add(tag)
    }
}
