/*
 * Applies a MessageSubjectUpdate to the presenter's view, and is a function object so it can be
 * passed as a callback taking that update.
 */
package net.evvotec.sip.ui.mvp.presenters

import android.os.Build
import com.daldevo.unidroid.core.format.formatLogoName
import com.daldevo.unidroid.core.format.formatLogoNameLegacy
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate
import net.evvotec.sip.ui.mvp.views.IChatPropertiesView

class ChannelInfoUpdateHandler(
    private val presenter: ChannelPropertiesPresenter
) : Function1<MessageSubjectUpdate, Unit> {
    override operator fun invoke(channelInfo: MessageSubjectUpdate) {
        // A null subject leaves the logo and name untouched; in company-number mode only the logo
        // text is skipped, and the name is still set.
        channelInfo.subject?.let { subject ->
            if (presenter.chatMode != ChatMode.COMPANY_NUMBER) {
                presenter.view.setChannelLogoName(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        formatLogoName(subject)
                    } else {
                        formatLogoNameLegacy(subject)
                    }
                )
            }
            presenter.view.setChannelName(subject)
        }
        // The description is applied on its own, so an update carrying one field changes only that
        // field.
        channelInfo.description?.let { description ->
            presenter.view.setChannelDescription(description)
        }
    }
}
