/*
 * Handles errors from SettingsPresenter's feature-flag lookups, with caseIndex naming the flag
 * whose status could not be read. Every case expects obj to be a Throwable and logs a warning that
 * names that flag. Only case 0 also changes the view. Index 4 and any unlisted index use the last
 * message.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.mvp.views.ISettingsView
import rx.functions.Action1

class FeatureStatusErrorHandler(private val presenter: SettingsPresenter, private val caseIndex: Int) :
    Action1<Any?> {
    override fun call(obj: Any?) {
        when (caseIndex) {
            // Besides logging, this hides the emergency portal, so a failed lookup leaves it
            // unavailable.
            0 -> {
                val error = obj as Throwable
                presenter.logger.warningWithMessage(
                    error,
                    "Failed to obtain features.settings.emergencyAddressModal status",
                    null
                )
                (presenter.viewState as ISettingsView).makeEmergencyPortalAvailable(false)
            }

            // Cases 1 to 3 only log and leave the view as it was.
            1 -> {
                val error = obj as Throwable
                presenter.logger.warningWithMessage(
                    error,
                    "Failed to obtain features.voice.callForwarding status",
                    null
                )
            }

            2 -> {
                val error = obj as Throwable
                presenter.logger.warningWithMessage(
                    error,
                    "Failed to obtain features.settings.outboundCallerIdFormAvailable status",
                    null
                )
            }

            3 -> {
                val error = obj as Throwable
                presenter.logger.warningWithMessage(
                    error,
                    "Failed to obtain features.voice.callBlockingForAndroid status",
                    null
                )
            }

            else -> {
                val error = obj as Throwable
                presenter.logger.warningWithMessage(
                    error,
                    "Failed to obtain features.voice.callsToExternalNumbers status",
                    null
                )
            }
        }
    }
}
