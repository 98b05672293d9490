package net.evvotec.sip.domain.model.application

/** Whether a screen of the app is shown (VISIBLE_HOME) or the app runs in the background. */
enum class AppVisibility {
    VISIBLE_HOME, HIDDEN_HOME;

    fun isForeground() = this == VISIBLE_HOME

    fun isInBackground() = this == HIDDEN_HOME
}
