package net.evvotec.sip.ui.widgets.floatingbutton

import androidx.annotation.Keep

/**
 * A popup list of items.
 */
class FabListPopup {
    @Keep
    private fun setDimAmount(dimAmount: Float) {
        throw NullPointerException()
    }
}
