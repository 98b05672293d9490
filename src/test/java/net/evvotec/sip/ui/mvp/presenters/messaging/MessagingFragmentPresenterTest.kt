/*
 * Tests that the messaging screen turns search over channels on or off from a flag nested in the
 * chat feature. open builds a fresh presenter each time, attaches a recording view, drains the
 * main looper and returns the view calls it recorded.
 */
package net.evvotec.sip.ui.mvp.presenters.messaging

import android.os.Looper
import io.reactivex.Observable
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.interactors.chatshistory.IChatsHistoryInteractor
import net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.views.IMessagingView
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingFragmentPresenterTest {

    private fun open(searchFlag: Boolean): List<String> {
        // The flag sits in the chat feature's feature set under
        // "features.chat.searchOverChannels", not on the chat feature itself.
        val chatFeature = Feature(featureSet = mutableMapOf("features.chat.searchOverChannels" to Feature(searchFlag)))
        val presenter = MessagingFragmentPresenter(fake<MainComponent> { _, args ->
            (args[0] as MessagingFragmentPresenter).apply {
                chatFeatureHelper = ChatFeaturesHelper(fake())
                // Every interactor call returns the same chat feature, so the flag is the only
                // thing that differs between the two opens.
                chatsHistoryInteractor = fake<IChatsHistoryInteractor> { _, _ -> Observable.just(chatFeature) }
            }; null
        })
        // Each open gets its own list, so the two presenters' calls never mix.
        return mutableListOf<String>().also {
            presenter.attachView(fake<IMessagingView>(it))
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun searchOverChannelsIsOfferedOnlyWithItsFeatureFlag() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        assertEquals(listOf("setSearchOverChannelsEnabled true"), open(searchFlag = true))
        assertEquals(listOf("setSearchOverChannelsEnabled false"), open(searchFlag = false))
    }
}
