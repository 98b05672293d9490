/*
 * Builds a single search-result list that shows up to five matching contacts and up to five
 * matching channels, each section with a header, and adds a footer link that offers older channel
 * results. Two combineLatest pipelines pair the channel progress stream (secondary) and the
 * contact progress stream (tertiary) with the recent-chats stream (primary). They turn each pair
 * into a FoundUiChannelsResult and, on the main thread, store the outcome in private section
 * fields. updateResults then joins those fields in a fixed order and sends the list to the view. A
 * stream from FoundChannelsSubscriber records whether older results were loaded, and that flag
 * decides whether the channel header and the footer appear.
 */
package net.evvotec.sip.ui.mvp.presenters.channels.search

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.datasource.xmpp.gateways.ChatSearchCallable
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.analytics.SearchOverChannelsAnalyticsHelper
import net.evvotec.sip.domain.content.ChannelsRequestResult
import net.evvotec.sip.domain.content.ChatsRequestResult
import net.evvotec.sip.domain.model.content.ContentRequestProgress
import net.evvotec.sip.domain.model.messaging.search.FoundPublicChannel
import net.evvotec.sip.ui.adapters.subscribers.FoundChannelsSubscriber
import net.evvotec.sip.ui.fragments.channels.search.FoundChannelsFragment
import net.evvotec.sip.ui.fragments.channels.search.FoundContactsChannelsFragment
import net.evvotec.sip.ui.mvp.model.chat.search.FoundUiChannelsResult
import net.evvotec.sip.ui.mvp.model.chat.search.SearchOverChannelsSections
import net.evvotec.sip.ui.mvp.model.chat.search.UiFoundChannelItem
import net.evvotec.sip.ui.mvp.views.channels.search.IFoundTopChannelsView
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.utils.extensions.toClickableSpan
import net.evvotec.sip.utils.extensions.coloredText
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * The constructor injects dependencies only when a component is given, and onFirstViewAttach
 * returns early unless that injection happened.
 */
@InjectViewState
class FoundTopChannelsPresenter(component: MainComponent?, private val context: Context, private val sections: SearchOverChannelsSections) : BaseChannelSearchPresenter<IFoundTopChannelsView>() {

    private val logger by lazyLogger(
        AppSoftwareLevel.UI.Presenter,
        AppFeature.User.Messaging.Search
    )

    /**
     * This is a lateinit property that init fills through component.inject, so reading it without
     * a component throws. Its subject gets true from the footer link, and onFirstViewAttach
     * subscribes to its observable.
     */
    @Inject
    lateinit var foundChannelsSubscriber: FoundChannelsSubscriber


    /**
     * Holds the public channels from the latest secondary ResultReceived. onFoundChannelClicked
     * looks up a channel here by jid to get the details it saves.
     */
    private var foundPublicChannels: Collection<FoundPublicChannel> = emptyList()
    /**
     * Holds at most five items, taken from the first entries of the mapped result.
     */
    private var contactItems: Collection<UiFoundChannelItem> = emptyList()
    private var channelItems: Collection<UiFoundChannelItem> = emptyList()

    /**
     * The header, placeholder and footer fields are nullable pieces of the list, and updateResults
     * leaves out any piece that is null.
     */
    private var contactsHeader: UiFoundChannelItem.Header? = null
    private var contactsPlaceholder: UiFoundChannelItem.Placeholder? = null
    private var channelsHeader: UiFoundChannelItem.Header? = null
    private var channelsPlaceholder: UiFoundChannelItem.Placeholder? = null
    private var footer: UiFoundChannelItem.Footer? = null

    /**
     * Keeps the full, untrimmed channel list. Its size, not channelItems, decides whether the
     * header shows view-all and whether the footer appears.
     */
    private var channelsResult: FoundUiChannelsResult.List = FoundUiChannelsResult.List(emptyList(), -1)
    /**
     * Set by the FoundChannelsSubscriber stream and also set to true when that stream fails. Both
     * updateFooter and updateChannelsHeader read it.
     */
    private var olderResultsLoaded: Boolean = false

    /**
     * The caption is a view-all link that switches to the contacts section. A copy with
     * viewAllCaption = null is used whenever five or fewer contacts are found.
     */
    private val contactsHeaderInstance: UiFoundChannelItem.Header =
        UiFoundChannelItem.Header(
            context.getString(R.string.channel_search_people),
            context.getString(R.string.channel_search_view_all).toClickableSpan {
                // If sectionChangeListener is null, the click does nothing. The third argument is
                // null here and true in the footer link.
                sections.sectionChangeListener?.invoke(
                    SearchOverChannelsSections.indexOfFragment("FoundContactsChannelsFragment"),
                    FoundContactsChannelsFragment::class.java.name,
                    null
                )
            }
        )

    private val channelsHeaderInstance: UiFoundChannelItem.Header =
        UiFoundChannelItem.Header(
            context.getString(R.string.channel_search_channels),
            context.getString(R.string.channel_search_view_all).toClickableSpan {
                sections.sectionChangeListener?.invoke(
                    SearchOverChannelsSections.indexOfFragment("FoundChannelsFragment"),
                    FoundChannelsFragment::class.java.name,
                    null
                )
            }
        )

    /**
     * The template is built once and reused whenever some channels were found. The no-results
     * footer is built fresh each time instead.
     */
    private val olderResultsFooterTemplate: UiFoundChannelItem.Footer =
        UiFoundChannelItem.Footer(
            buildChannelFooterTitle(context.getString(R.string.channel_search_show_older_results_part_1))
        )

    init {
        logger.info("[FoundTopChannelsPresenter]")
        // Without a component, nothing is injected, injected stays false, and the presenter never
        // subscribes to anything.
        if (component != null) {
            component.inject(this@FoundTopChannelsPresenter)
            injected = true
        }
    }

    /**
     * Shows a progress dialog, then handles the result on the main thread. On success it hides the
     * dialog and marks the jid as joined. On failure it logs, shows an error and hides the dialog.
     */
    fun onJoinClicked(jid: String) {
        viewState.showProgressDialog(R.string.channel_joining)
        channelSearchInteractor.joinChannel(jid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    viewState.hideProgressDialog()
                    viewState.setChannelJoined(jid, true)
                },
                {
                    logger.error(it)
                    viewState?.showError(R.string.join_channel_failed)
                    viewState.hideProgressDialog()
                }
            ).addToDisposables()
    }

    /**
     * Returns two parts: part1 as plain text and a link-colored clickable second part. A click
     * pushes true into the subscriber subject and opens the channels section with true as its
     * third argument.
     */
    private fun buildChannelFooterTitle(part1: String): List<CharSequence> {
        return listOf(
            part1,
            coloredText(
                ContextUtils.getThemeColor(context, R.attr.uiTextLink),
                context.getString(R.string.channel_search_show_older_results_part_2)
            )
                .toClickableSpan {
                    foundChannelsSubscriber.subject.onNext(true)
                    sections.sectionChangeListener?.invoke(
                        SearchOverChannelsSections.indexOfFragment("FoundChannelsFragment"),
                        FoundChannelsFragment::class.java.name,
                        true
                    )
                }
        )
    }


    /**
     * A public channel the user has not joined opens only after saveNotJoinedChannel succeeds. If
     * its jid is not in foundPublicChannels, nothing happens. If saving fails, only a warning is
     * logged and the channel is not opened.
     */
    override fun onFoundChannelClicked(item: UiFoundChannelItem.FoundChannel) {
        if (item is UiFoundChannelItem.FoundChannel.Public && !item.isJoined) {
            foundPublicChannels.find { it.jid == item.jid }?.let { channel ->
                // A not joined channel is saved before it is opened.
                channelSearchInteractor.saveNotJoinedChannel(channel.jid, channel.title, channel.description, channel.participantJids)
                    .subscribeOn(Rx2Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { super.onFoundChannelClicked(item) },
                        {
                            logger.warningWithMessage(it, "Could not save not joined channel.")
                        }
                    ).addToDisposables()
            }
        } else {
            super.onFoundChannelClicked(item)
        }
    }

    /**
     * The order is fixed: contacts header, placeholder, items, then channels header, placeholder,
     * items, then the footer. isCleared and isLoading are passed straight to the view.
     */
    private fun updateResults(isCleared: Boolean = false, isLoading: Boolean = false) {
        mutableListOf<UiFoundChannelItem>().apply {
            contactsHeader?.let(::add)
            contactsPlaceholder?.let(::add)
            contactItems.let(::addAll)
            channelsHeader?.let(::add)
            channelsPlaceholder?.let(::add)
            channelItems.let(::addAll)
            footer?.let(::add)
        }.let { viewState.showResult(it, isCleared, isLoading) }
    }

    // The footer offering older results is shown only until they are loaded and while at most 5 channels are found.
    private fun updateFooter() {
        // With 0 channels and older results not loaded, the no-results footer is built. With 3,
        // the template is used. With 6, or once older results are loaded, there is no footer.
        footer = if (!olderResultsLoaded && channelsResult.channels.size <= 5) {
            if (channelsResult.channels.isEmpty()) {
                UiFoundChannelItem.Footer(
                    buildChannelFooterTitle(
                        context.getString(R.string.channel_search_show_older_results_part_1_no_results)
                    )
                )
            } else {
                olderResultsFooterTemplate
            }
        } else {
            null
        }
    }

    override fun onFirstViewAttach() {
        if (!injected) return
        // If this stream fails, older results are treated as loaded and the channel section is
        // rebuilt, so the footer goes away. A false value only records the flag and does not
        // refresh the view.
        addDisposable(
            foundChannelsSubscriber.observable
                .bind(
                    onError = {
                        logger.error(it)
                        olderResultsLoaded = true
                        updateChannelsHeader()
                        channelsPlaceholder = null
                        updateFooter()
                        updateResults()
                    },
                    onNext = { result ->
                        olderResultsLoaded = result
                        if (result) {
                            updateChannelsHeader()
                            channelsPlaceholder = null
                            updateFooter()
                            updateResults()
                        }
                    }
                )
        )

        // Each update of either progress stream is judged with the latest of the other (the recent
        // chats report twice a search, recent then old, so pairing by position went out of step
        // and later searches showed nothing). The doOnNext runs before pairing, so
        // foundPublicChannels is refreshed even if the recent side has not emitted yet.
        Observable.combineLatest(
            progressSubjects.secondary.progress
                .doOnNext {
                    if (it is ContentRequestProgress.ResultReceived) {
                        // This cast assumes a secondary ResultReceived always carries a
                        // ChannelsRequestResult. If it does not, the exception reaches the error
                        // handler below and ends this pipeline.
                        foundPublicChannels = (it.result as ChannelsRequestResult).channels.filterIsInstance<FoundPublicChannel>()
                    }
                },
            progressSubjects.primary.progress
        ) { channels, recent -> channels to recent }
            .flatMap { (channels, recent) ->
                val mapper = foundChannelsMapper
                // These values are read once for every pair, even for pairs that end up as Started
                // or empty.
                val currentUserJid = channelSearchInteractor.getCurrentUserJid()
                val groupMessagingEnabled = chatFeaturesHelper.isGroupAndSingleMessagingEnabled
                // If either side is still Started, the result is Started. If neither is Started
                // but not both are ResultReceived with the expected result types, nothing is
                // emitted and the view keeps its last state.
                if (channels !is ContentRequestProgress.Started && recent !is ContentRequestProgress.Started) {
                    if (channels is ContentRequestProgress.ResultReceived && recent is ContentRequestProgress.ResultReceived) {
                        val channelsRequestResult = channels.result
                        if (channelsRequestResult is ChannelsRequestResult && recent.result is ChatsRequestResult) {
                            // An empty query means there is nothing to search for.
                            if (channelsRequestResult.searchString.isEmpty()) {
                                return@flatMap Observable.just<FoundUiChannelsResult>(FoundUiChannelsResult.NoQuery)
                            }
                            return@flatMap Observable.fromCallable<FoundUiChannelsResult> {
                                // If the callable returns something other than
                                // FoundUiChannelsResult, the cast throws and the pipeline goes to
                                // its error handler.
                                ChatSearchCallable(mapper, recent, currentUserJid, channels, groupMessagingEnabled).call() as FoundUiChannelsResult
                            }
                        }
                    }
                    Observable.empty<FoundUiChannelsResult>()
                } else {
                    Observable.just<FoundUiChannelsResult>(FoundUiChannelsResult.Started)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    when (it) {
                        is FoundUiChannelsResult.Started -> {
                            // Resets the channel section to a header without view-all plus a
                            // placeholder, and drops the footer until results arrive.
                            channelsResult = FoundUiChannelsResult.List(emptyList(), -1)
                            channelsHeader = channelsHeaderInstance.copy(viewAllCaption = null)
                            channelsPlaceholder = UiFoundChannelItem.Placeholder
                            channelItems = emptyList()
                            footer = null
                            updateResults(isLoading = true)
                        }
                        is FoundUiChannelsResult.List -> {
                            channelsResult = it
                            // Example: with 8 channels found, 5 items are shown, the header keeps
                            // view-all, and updateFooter removes the footer because 8 is more than
                            // 5.
                            channelItems = it.channels.take(5)
                            updateChannelsHeader()
                            channelsPlaceholder = null
                            updateFooter()
                            updateResults()
                            // The channel search trace is finished with success only when a List
                            // arrives, not when the result is Started or NoQuery.
                            analyticsHelper.finishTrace(
                                analyticsHelper.trace.searchChannelsForTopChannelsIndex,
                                SearchOverChannelsAnalyticsHelper.buildErrorParams(null),
                                true
                            )
                        }
                        is FoundUiChannelsResult.NoQuery -> {
                            // NoQuery removes the whole channel section, and isCleared tells the
                            // view that the results were cleared.
                            channelsHeader = null
                            channelsPlaceholder = null
                            channelItems = emptyList()
                            footer = null
                            updateResults(isCleared = true)
                        }
                    }
                },
                {
                    // An RxJava error ends this subscription, so later searches no longer update
                    // channels. The header stays without view-all, the footer is left as it was,
                    // and the trace is finished with the error.
                    logger.error(it)
                    analyticsHelper.finishTrace(
                        analyticsHelper.trace.searchChannelsForTopChannelsIndex,
                        SearchOverChannelsAnalyticsHelper.buildErrorParams(it),
                        true
                    )
                    viewState.showError(R.string.search_channel_failed)
                    channelsHeader = channelsHeaderInstance.copy(viewAllCaption = null)
                    channelsPlaceholder = null
                    channelItems = emptyList()
                    updateResults()
                }
            ).addToDisposables()

        // Contacts follow the same pairing as channels. Here the mapper builds the Started, List
        // or NoQuery result itself.
        Observable.combineLatest(
            progressSubjects.tertiary.progress,
            progressSubjects.primary.progress
        ) { contacts, recent -> contacts to recent }
            .flatMap { (contacts, recent) ->
                foundChannelsMapper.buildFoundChannelsByContactsAndRecentChats(contacts, recent, channelSearchInteractor.getCurrentUserJid())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    when (it) {
                        is FoundUiChannelsResult.Started -> {
                            contactsHeader = contactsHeaderInstance.copy(viewAllCaption = null)
                            contactsPlaceholder = UiFoundChannelItem.Placeholder
                            contactItems = emptyList()
                            updateResults(isLoading = true)
                        }
                        is FoundUiChannelsResult.List -> {
                            contactsPlaceholder = null
                            contactItems = it.channels.take(5)
                            // Example: 0 contacts hides the header, 7 contacts keep view-all with
                            // 5 shown, and 3 contacts show the header without view-all.
                            contactsHeader = if (it.channels.isEmpty()) {
                                null
                            } else if (it.channels.size > 5) {
                                contactsHeaderInstance
                            } else {
                                contactsHeaderInstance.copy(viewAllCaption = null)
                            }
                            updateResults()
                            analyticsHelper.finishTrace(
                                analyticsHelper.trace.searchPeopleForTopChannelsIndex,
                                SearchOverChannelsAnalyticsHelper.buildErrorParams(null),
                                true
                            )
                            // Loads details for each shown contact. Each item must be a
                            // FoundChannel, or the cast throws inside the subscriber.
                            contactItems.forEach { channel ->
                                loadChannelDetails(channel as UiFoundChannelItem.FoundChannel)
                            }
                        }
                        is FoundUiChannelsResult.NoQuery -> {
                            contactsHeader = null
                            contactsPlaceholder = null
                            contactItems = emptyList()
                            updateResults(isCleared = true)
                        }
                    }
                },
                {
                    logger.error(it)
                    analyticsHelper.finishTrace(
                        analyticsHelper.trace.searchPeopleForTopChannelsIndex,
                        SearchOverChannelsAnalyticsHelper.buildErrorParams(it),
                        true
                    )
                    viewState.showError(R.string.search_channel_failed)
                    // On failure the whole contacts section is hidden, while a channel failure
                    // keeps the channel header.
                    contactsHeader = null
                    contactsPlaceholder = null
                    contactItems = emptyList()
                    updateResults()
                }
            ).addToDisposables()

        // Joins map to true and removals of the current user map to false, so the view can update
        // the joined state of any listed channel. Errors are swallowed, and they end this stream.
        Observable.merge(
            channelSearchInteractor.addedToChatsObservable().map { it to true },
            channelSearchInteractor.currentUserRemovedObservable().map { it to false },
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (jid, joined) -> viewState?.setChannelJoined(jid, joined) },
                { }
            )
            .addToDisposables()
    }


    /**
     * The header is hidden only when no channels were found and older results are already loaded.
     * Example: 0 channels before loading still show the header above the no-results footer, and
     * more than 5 channels show view-all.
     */
    private fun updateChannelsHeader() {
        channelsHeader = if (channelsResult.channels.isEmpty() && olderResultsLoaded) {
            null
        } else if (channelsResult.channels.size > 5) {
            channelsHeaderInstance
        } else {
            channelsHeaderInstance.copy(viewAllCaption = null)
        }
    }
}
