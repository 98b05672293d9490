/*
 * Bundles several callback roles in one stateless class. Combining two chat interactions keeps the
 * first, and window insets are replaced by a bottom-only inset. Affiliation updates are filtered
 * by subtype and notification flag, and the fragment creator always yields an E911PortalFragment.
 * The network status, phone change and schedule callbacks do nothing.
 */
package app.callbacks

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import com.google.android.datatransport.TransportScheduleCallback
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import kotlin.math.max
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.domain.model.device.NetworkStatus
import net.evvotec.sip.domain.model.messaging.ChatInteraction
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdateWithContact
import net.evvotec.sip.ui.fragments.E911PortalFragment
import net.evvotec.sipdata.utils.ui.PhoneNumberFormattingTextWatcher

class ChatInsetsCallbacks
    : BiFunction<ChatInteraction, ChatInteraction, ChatInteraction>,
    OnApplyWindowInsetsListener,
    Consumer<NetworkStatus>,
    Predicate<MessageAffiliationUpdateWithContact>,
    PhoneNumberFormattingTextWatcher.OnPhoneChangedListener,
    Creator<FragmentFactory, Fragment>,
    TransportScheduleCallback {
    // Ignores the second argument, so when this is used as a reducer the earliest interaction
    // survives every step.
    override fun apply(first: ChatInteraction, second: ChatInteraction) = first

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the part of the bottom system inset beyond the stable inset is kept, e.g. 900 minus
        // 120 gives 780; a smaller system inset clamps to 0.
        val diff = max(0, insets.systemWindowInsetBottom - insets.stableInsetBottom)
        // Left, top and right stay zero, and the same new object is both dispatched to the view
        // and returned, so callers see the replaced insets rather than the originals.
        val builder = WindowInsetsCompat.Builder()
        builder.setSystemWindowInsets(Insets.of(0, 0, 0, diff))
        val windowInsetsCompat = builder.build()
        ViewCompat.onApplyWindowInsets(view, windowInsetsCompat)
        return windowInsetsCompat
    }

    override fun accept(networkStatus: NetworkStatus) {}

    override fun test(t: MessageAffiliationUpdateWithContact): Boolean {
        val update = t.update
        // Rejects only company-number updates that don't notify. Every other subtype passes either way.
        return update.channelType != ChatSubType.COMPANY_NUMBER || update.isNotifying
    }

    override fun onPhoneChanged(hasPhone: Boolean) {}

    override fun onSchedule(error: Exception?) {}

    // The key is ignored, and each call builds a new fragment.
    override fun create(key: FragmentFactory): Fragment {
        return E911PortalFragment()
    }
}
