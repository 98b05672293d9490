/*
 * Runs one deferred action per instance. The constructor pairs a target object with an integer
 * task code, and run() casts the target to the type that code expects and then acts on it. Each
 * instance is posted as a plain Runnable, so one class serves many unrelated call sites. The
 * target's runtime type must match the code, or the cast throws ClassCastException when run()
 * executes. The last branch posts a new instance of this class to run itself again, so it repeats
 * without an outside caller.
 */
package androidx.compose.material.ripple

import android.view.View
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.constraintlayout.helper.widget.Carousel
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransition
import by.kirich1409.viewbindingdelegate.LifecycleViewBindingProperty
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.installations.FirebaseInstallations
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.ScreenCapturerAndroidExt
import net.evvotec.anymeeting.meeting.ui.features.chat.features.message.ChatMessageListAdapter
import net.evvotec.anymeeting.meeting.ui.features.notes.view.NotesWebView
import net.evvotec.sip.data.repository.settings.silentmode.SilentModeRepository
import net.evvotec.sip.service.ForegroundServiceDelegate
import net.evvotec.sip.ui.adapters.chat.viewholders.BaseTextItemViewHolder
import net.evvotec.sip.ui.fragments.channels.search.SearchOverChannelsFragment
import net.evvotec.sip.ui.fragments.chats.FragmentClickListener
import net.evvotec.sip.ui.fragments.contactcard.ContactCardFragment
import net.evvotec.sip.ui.fragments.main.CallHistoryContentFragment
import net.evvotec.sip.ui.fragments.main.CallHistoryFragment
import net.evvotec.sip.ui.fragments.main.MainFragment
import net.evvotec.sip.ui.mvp.views.main.ICallHistoryView
import net.evvotec.sip.utils.async.FastHandler
import net.evvotec.sip.utils.ui.UIUtils
import net.evvotec.sip.xmpp.QuickstartXMPPConnection
import net.evvotec.sipdata.utils.io.BaseAudioPlayer
import org.jivesoftware.smack.AbstractXMPPConnection
import org.jivesoftware.smack.Manager
import org.jivesoftware.smack.ScheduledAction
import org.jivesoftware.smackx.commands.AdHocCommandManager

class a_2(val target: Any, val taskId: Int): Runnable {
    override fun run() {
        // Any code not listed here, including 29, reaches the final else branch and is cast to
        // AdHocCommandManager.
        when(taskId){
            0 -> RippleHostView.a(target as RippleHostView)
            1 -> TextInputServiceAndroid.g(target as TextInputServiceAndroid)
            2 -> {
                val carousel = target as Carousel
                val layout: MotionLayout = carousel.I0
                val duration = carousel.V0
                // The duration from V0 is applied to the layout first, so the H call on I0 that
                // follows uses the same value.
                layout.setTransitionDuration(duration)
                // The target passed to H is N0 when U0 is less than H0, and O0 otherwise; for
                // example, U0 = 2 with H0 = 3 picks N0.
                if (carousel.U0 < carousel.H0) {
                    carousel.I0.H(carousel.N0, duration)
                } else {
                    carousel.I0.H(carousel.O0, duration)
                }
            }
            3 -> {
                // The cast checks only that the target is an ArrayList; its elements are not
                // checked as Views until they are read.
                @Suppress("UNCHECKED_CAST")
                FragmentTransition.c(4, target as ArrayList<View>)
            }
            4 -> Fragment.Pb(target as Fragment)
            5 -> (target as LifecycleViewBindingProperty<*,*>).b()
            6 -> {
                val workInitializer = target as WorkInitializer
                workInitializer.d.b(androidx.core.view.inputmethod.a_2(workInitializer, 5))
            }
            7 -> (target as CarouselLayoutManager).o1()
            9 -> (target as MaterialBackOrchestrator).a(true)
            10 -> FirebaseInstallations.b(target as FirebaseInstallations)
            11 -> {
                val capturer = target as ScreenCapturerAndroidExt
                // Each safe call skips a null field, so a capturer that never started, or one
                // already torn down, passes through without error.
                capturer.surfaceTextureHelper?.stopListening()
                capturer.capturerObserver?.onCapturerStopped()
                capturer.virtualDisplay?.release()
                // Clearing the field after release makes a repeated run skip the release, because
                // the safe call on the previous line then finds null.
                capturer.virtualDisplay = null
                // The callback is unregistered before the projection is stopped, and the field is
                // then cleared so that a second run does nothing.
                capturer.mediaProjection?.unregisterCallback(capturer.mediaProjectionCallback)
                capturer.mediaProjection?.stop()
                capturer.mediaProjection = null
            }
            // Only the item at adapter position 1 is redrawn; no other row is notified.
            12 -> (target as ChatMessageListAdapter).notifyItemChanged(1)
            13 -> {
                val notesWebView = target as NotesWebView
                notesWebView.loadUrl(NotesWebView.NOTES_URL)
                val callback = notesWebView.connectedCallback
                // ConnectivityManager throws IllegalArgumentException when asked to unregister a
                // callback it does not hold, so the flag prevents a second unregister and is reset
                // for any later registration.
                if (callback.isRegistered) {
                    notesWebView.connectivityManager.unregisterNetworkCallback(callback)
                    callback.isRegistered = false
                }
            }
            // Each run lowers the count by one, and waiting threads are released when it reaches
            // zero; further runs leave it at zero.
            14 -> (target as CountDownLatch).countDown()
            15 -> (target as SilentModeRepository).eventSubject.onNext(Unit)
            16 -> {
                val delegate = target as ForegroundServiceDelegate
                // Once the delegate is stopped, nothing runs, and an empty reference is skipped as
                // well.
                if (!delegate.isStopped) {
                    delegate.actionReference.get()?.invoke()
                }
            }
            17 -> {
                val holder = target as BaseTextItemViewHolder
                // Copies the highlight flag onto the view's selected state, which drives its
                // selected appearance.
                holder.itemView.isSelected = holder.isHighlighted
            }
            18 -> {
                val fragment = target as SearchOverChannelsFragment
                // A null context means the fragment is not attached to a host, so no focus or
                // keyboard change is attempted.
                if (fragment.context != null) {
                    fragment.binding.searchBar.searchInput.requestFocus()
                    UIUtils.setKeyboardVisibility(fragment.binding.searchBar.searchInput, true, false)
                }
            }
            19 -> {
                val fragment = target as ContactCardFragment
                val anchor: View = fragment.binding.contentLayout
                // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed or its
                // action replaces it.
                val snackbar = Snackbar.make(
                    anchor,
                    anchor.resources.getText(R.string.hunt_group_loading_error),
                    Snackbar.LENGTH_INDEFINITE
                )
                // The retry listener receives both the snackbar and the fragment, together with
                // code 2.
                snackbar.setAction(R.string.label_retry, FragmentClickListener(2, snackbar, fragment))
                snackbar.m()
            }
            20 -> (target as CallHistoryContentFragment).loadMoreIfAtEnd()
            21 -> {
                val fragment = target as CallHistoryFragment
                (fragment.presenter.viewState as ICallHistoryView).refreshList()
            }
            22 -> {
                val mainFragment = target as MainFragment
                val adapter = mainFragment.sectionsPagerAdapter
                // With no adapter, no page's menu flag is changed.
                if (adapter != null) {
                    val currentItem = mainFragment.binding.viewPager.currentItem
                    // Only the fragment on the visible page contributes to the options menu
                    for ((position, reference) in adapter.fragmentReferences) {
                        // Pages whose fragment reference is empty are skipped; for example,
                        // currentItem 1 enables the menu for position 1 and disables it on every
                        // other live page.
                        reference.get()?.setHasOptionsMenu(currentItem == position)
                    }
                }
            }
            23 -> {
                val handler = target as FastHandler
                // Flushing under the handler's lock keeps it from interleaving with other code
                // that holds the same lock.
                synchronized(handler.lock) {
                    handler.flush()
                }
            }
            24 -> {
                val reader = target as QuickstartXMPPConnection.PacketReader
                val connection: AbstractXMPPConnection = reader.connection
                val threadName = reader.threadName
                QuickstartXMPPConnection.LOGGER.finer("$threadName start")
                try {
                    reader.parsePackets()
                } finally {
                    QuickstartXMPPConnection.LOGGER.finer("$threadName exit")
                    reader.running = false
                    connection.c0()
                }
            }
            25 -> (target as QuickstartXMPPConnection).runScheduledTask()
            26 -> {
                val writer = target as QuickstartXMPPConnection.PacketWriter
                val connection: AbstractXMPPConnection = writer.connection
                val threadName = writer.threadName
                QuickstartXMPPConnection.LOGGER.finer("$threadName start")
                try {
                    writer.writePackets()
                } finally {
                    QuickstartXMPPConnection.LOGGER.finer("$threadName exit")
                    writer.running = false
                    connection.c0()
                }
            }
            27 -> {
                val audioPlayer = target as BaseAudioPlayer
                val player = audioPlayer.mediaPlayer
                // Progress is reported only while media is actually playing; a paused or missing
                // player produces no update.
                if (player != null && player.isPlaying()) {
                    audioPlayer.notifyProgress(player.currentPosition(), player.duration())
                }
            }
            28 -> (target as ScheduledAction).f.run()
            else -> {
                // Drops expired commands and reschedules the sweep while any remain
                val manager = target as AdHocCommandManager
                // The time is read once, so every entry is compared against the same instant.
                val currentTimeMillis = System.currentTimeMillis()
                synchronized(manager) {
                    val iterator = manager.c.entries.iterator()
                    while (iterator.hasNext()) {
                        val command = iterator.next().value
                        // Entries older than 240000 ms are dropped; a command created 250000 ms
                        // ago is removed, while one created 200000 ms ago stays.
                        if (currentTimeMillis - command.creationDate > 240000L) {
                            iterator.remove()
                        }
                    }
                    // The scheduled flag is cleared inside the lock, so the check below can decide
                    // whether another sweep is needed.
                    manager.d = false
                }
                if (!manager.c.isEmpty()) {
                    synchronized(manager) {
                        // Rechecking the flag under the lock means that, if another thread has
                        // already scheduled a sweep, a second one is not posted.
                        if (!manager.d) {
                            manager.d = true
                            // Code 29 sends the new instance back into this branch after 10
                            // seconds.
                            Manager.c(a_2(manager, 29), 10L, TimeUnit.SECONDS)
                        }
                    }
                }
            }
        }
    }
}
