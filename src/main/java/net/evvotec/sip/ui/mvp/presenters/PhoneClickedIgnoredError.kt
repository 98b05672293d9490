/*
 * Takes one argument and returns without doing anything with it.
 */
package net.evvotec.sip.ui.mvp.presenters

class PhoneClickedIgnoredError internal constructor() : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
    }
}
