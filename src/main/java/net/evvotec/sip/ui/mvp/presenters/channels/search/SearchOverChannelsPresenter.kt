/*
 * Keeps a search-completion subscription open for the presenter's life and reruns the stored query
 * whenever a view attaches. Construction injects the interactor and analytics helper from the user
 * component, if one is given, and only then subscribes, logging stream errors and ignoring emitted
 * values. attachView passes a non-blank query to searchSilently, and onDestroy resets the
 * analytics helper before the base teardown.
 */
package net.evvotec.sip.ui.mvp.presenters.channels.search

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.domain.analytics.SearchOverChannelsAnalyticsHelper
import net.evvotec.sip.domain.interactors.messaging.search.ISearchOverChannelsInteractor
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.channels.search.ISearchOverChannelsView
import net.evvotec.sip.utils.extensions.toSafe
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@InjectViewState
class SearchOverChannelsPresenter(component: UserComponent?) :
    BasePresenter<ISearchOverChannelsView>() {

    /**
     * Read on every attach, where null, empty or whitespace-only values start no search.
     */
    var query: String? = null

    @Inject
    lateinit var searchOverChannelsInteractor: ISearchOverChannelsInteractor

    @Inject
    lateinit var searchOverChannelsAnalyticsHelper: SearchOverChannelsAnalyticsHelper

    private val logger = lazyLogger(
        this,
        AppSoftwareLevel.UI.Presenter,
        AppFeature.User.Messaging.Search
    )

    init {
        logger.value.setAppTag("[SearchOverChannelsPresenter]")
        if (component != null) {
            component.injectSearchOverChannelsPresenter(this)
            // injected is set only when the members above were injected.
            injected = true
        }

        // Reading the lateinit interactor without injection would throw, so a null component means
        // no subscription is made.
        if (injected) addDisposable(
            searchOverChannelsInteractor.observeSearchCompletion().toSafe()
                .subscribe({ }, { error -> logger.value.error(error, null) })
        )
    }

    override fun attachView(view: ISearchOverChannelsView?) {
        super.attachView(view)
        // Repeat the last non-blank query when a view attaches again
        query?.ifBlank { null }?.let {
            searchOverChannelsInteractor.searchSilently(it)
        }
    }

    override fun onDestroy() {
        // Guarded for the same reason as the init block, and reset runs before super.onDestroy.
        if (injected) searchOverChannelsAnalyticsHelper.reset()
        super.onDestroy()
    }
}
