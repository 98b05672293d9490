package net.evvotec.anymeeting.common.ui

/**
 * A screen shown inside another one: it has no toolbar and no screen name of its own.
 */
abstract class BaseNestedFragment : BaseFragment() {
    final override fun initToolbar() {}
}
