/*
 * A no-argument callback that makes the header's root view lay itself out again.
 */
package net.evvotec.sip.ui.fragments.channels

internal class ChannelDescriptionRelayout(val header: ChannelOptionsHeader) :
    Function0<Unit> {

    override fun invoke() {
        header.binding.root.requestLayout()
    }
}
