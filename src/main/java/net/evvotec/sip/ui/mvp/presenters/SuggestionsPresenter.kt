/*
 * Loads suggestions from the interactor and maps each one to a UiSuggestion whose drawables and
 * texts are chosen by its type. The mapped list is stored here and passed to the view. Accept and
 * decline both remove the item and then tell the interactor, and accept also opens the sync
 * settings screen. After every change, the view's visibility is recomputed from the injection
 * flag, the interactor's flag and the list size.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.interactors.suggestions.ISuggestionsInteractor
import net.evvotec.sip.domain.model.suggestions.Suggestion
import net.evvotec.sip.ui.mvp.model.suggestions.UiSuggestion
import net.evvotec.sip.ui.mvp.model.suggestions.UiSuggestionsMapper
import net.evvotec.sip.ui.mvp.views.ISuggestionsView
import net.evvotec.sip.utils.extensions.isNullOrDisposed
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@InjectViewState
class SuggestionsPresenter(
    component: MainComponent?
) : BasePresenter<ISuggestionsView>() {

    @Inject
    lateinit var mSuggestionsInteractor: ISuggestionsInteractor

    @Inject
    lateinit var mMapper: UiSuggestionsMapper

    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Main)
    /**
     * Only the load callback fills this list; onAskLaterClicked empties it and dismissSuggestion
     * shrinks it. Its size decides whether the view is visible.
     */
    private val suggestions = ArrayList<UiSuggestion>()

    /**
     * Holds the pending or finished load so that attaching a view again does not start a second
     * load while this one is still active.
     */
    private var subscription: ConsumerSingleObserver<List<UiSuggestion>>? = null

    /**
     * injected turns true only after injection, and every later use of the interactor
     * checks it first, so a null component never touches the uninitialised lateinit fields.
     */
    init {
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    /**
     * The list is still empty at this point, so the view starts hidden until a load fills it.
     */
    override fun onFirstViewAttach() {
        updateSuggestionsVisibility()
    }

    override fun attachView(view: ISuggestionsView?) {
        super.attachView(view)
        if (!injected || mSuggestionsInteractor.isSuggestionsEnabled() || !subscription.isNullOrDisposed()) {
            return
        }
        // Every mapped item gets the id -1L. The when blocks without else compile only while
        // TOUR_CONTACTS_SYNC covers every type, so adding a type needs a branch in each of them.
        subscription = mSuggestionsInteractor.getSuggestions()
            .map<List<UiSuggestion>> { suggestions ->
                suggestions.map { suggestion ->
                    val context = mMapper.context
                    val type = suggestion.type
                    UiSuggestion(
                        -1L,
                        type,
                        when (type) {
                            Suggestion.Type.TOUR_CONTACTS_SYNC -> R.drawable.suggestion_background_default
                        },
                        null,
                        when (type) {
                            Suggestion.Type.TOUR_CONTACTS_SYNC -> R.drawable.ic_suggestion_contacts_sync
                        },
                        when (type) {
                            Suggestion.Type.TOUR_CONTACTS_SYNC -> context.getString(R.string.tour_title_contacts_sync)
                        },
                        when (type) {
                            Suggestion.Type.TOUR_CONTACTS_SYNC -> context.getString(R.string.tour_subtitle_contacts_sync)
                        },
                        when (type) {
                            Suggestion.Type.TOUR_CONTACTS_SYNC -> context.getString(R.string.button_open)
                            else -> context.getString(R.string.button_accept)
                        },
                        when (type) {
                            Suggestion.Type.TOUR_CONTACTS_SYNC -> context.getString(R.string.button_dismiss)
                            else -> context.getString(R.string.button_decline)
                        },
                        null,
                        null
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(ConsumerSingleObserver<List<UiSuggestion>>({ list ->
                this.view?.let { suggestionsView ->
                    suggestions.clear()
                    suggestions.addAll(list)
                    suggestionsView.setSuggestions(suggestions)
                }
                // Runs even when no view is attached, in which case the list keeps its old
                // contents. A failed load goes to the empty error consumer and changes nothing.
                updateSuggestionsVisibility()
            }, {}))
            .also {
                addDisposable(it)
                addDisposable(it)
            }
    }

    override fun onDestroy() {
        if (injected) {
            mSuggestionsInteractor.disableSuggestions()
        }
        super.onDestroy()
    }

    private fun updateSuggestionsVisibility() {
        // Visible only while the list is non-empty. For example, removing the last item hides the
        // view.
        view?.setViewVisibility(injected && !mSuggestionsInteractor.isSuggestionsEnabled() && suggestions.size > 0)
    }

    /** Hides the suggestions until they are loaded again; none is dismissed. */
    fun onAskLaterClicked() {
        suggestions.clear()
        updateSuggestionsVisibility()
    }

    /**
     * The interactor is told and the settings screen is opened only after the item's removal has
     * started through dismissSuggestion.
     */
    fun onAccept(suggestion: UiSuggestion, position: Int) {
        when (suggestion.type) {
            Suggestion.Type.TOUR_CONTACTS_SYNC -> dismissSuggestion(suggestion, position) {
                mSuggestionsInteractor.dismissSuggestion(suggestion.type)
                view?.showSyncSettingsScreen()
            }
        }
    }

    fun onDecline(suggestion: UiSuggestion, position: Int) {
        when (suggestion.type) {
            Suggestion.Type.TOUR_CONTACTS_SYNC -> dismissSuggestion(suggestion, position) {
                mSuggestionsInteractor.dismissSuggestion(suggestion.type)
            }
        }
    }

    /**
     * With one item or none, the item is removed, the view is updated and the callback runs at
     * once. With three items, the view first runs its own dismissal at position and does the rest
     * when that finishes. If no view is attached, nothing runs and the item stays.
     */
    private fun dismissSuggestion(suggestion: UiSuggestion, position: Int, callback: () -> Unit) {
        if (suggestions.size <= 1) {
            suggestions.remove(suggestion)
            updateSuggestionsVisibility()
            callback()
        } else {
            view?.dismissSuggestion(position) {
                // The callback runs before the removal, so the interactor is told before
                // visibility is recomputed.
                callback()
                suggestions.remove(suggestion)
                updateSuggestionsVisibility()
            }
        }
    }
}
