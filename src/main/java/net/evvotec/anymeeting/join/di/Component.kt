package net.evvotec.anymeeting.join.di

/**
 * The join screens' graph, built by the first JoinNavigationFragment that attaches and reset on
 * sign-out.
 */
object Component {
    @JvmStatic
    var instance: JoinComponent? = null
}
