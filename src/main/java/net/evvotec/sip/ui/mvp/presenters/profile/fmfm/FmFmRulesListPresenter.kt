/*
 * Presenter for a rule list screen. On the first attach after injection, it subscribes to the
 * interactor's settings, gives the view a copy, and works out which add-rule options are still
 * under the interactor's limits. Deleting a rule reloads the settings. Moving, saving and going
 * back are passed to the interactor, and saving and going back then call transitions.onBack().
 * Every subscription is observed on the Android main thread. One-off subscriptions go through
 * addDisposable, while the settings subscription is kept in its own field and disposed in
 * onDestroy.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.fmfm

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.profile.fmfm.IFmFmRulesListInteractor
import net.evvotec.sip.domain.model.settings.FmFmSettings
import net.evvotec.sip.domain.model.settings.FmFmSettings.Rule
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.transitions.profile.fmfm.ProfileFmFmRulesListScreenTransitions
import net.evvotec.sip.ui.mvp.views.profile.fmfm.IFmFmRulesListView
import net.evvotec.sip.utils.extensions.isNullOrDisposed
import net.evvotec.sip.utils.extensions.safeDispose
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@InjectViewState
class FmFmRulesListPresenter(
    component: ProfileComponent?
) : BasePresenter<IFmFmRulesListView>() {

    /**
     * With a null component, injected stays false and attachView loads nothing.
     */
    init {
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    val logger by lazyLogger(
        AppSoftwareLevel.UI.Presenter,
        AppFeature.User.FmFm.Settings
    )

    @Inject
    lateinit var fmfmRulesListInteractor: IFmFmRulesListInteractor

    @Inject
    lateinit var transitions: ProfileFmFmRulesListScreenTransitions

    private var settingsObserver: Disposable? = null

    private fun setSettings(settings: FmFmSettings) {
        // The view receives a new FmFmSettings whose rules are a fresh list made by toMutableList,
        // so changes made to that list do not touch settings.rules.
        viewState.setFmFmSettings(FmFmSettings(
            ringSettings = settings.ringSettings,
            rules = settings.rules.toMutableList(),
            forwardTimeout = settings.forwardTimeout
        ))

        var oneNumberRulesCount = 0
        var contactRulesCount = 0
        // Only NUMBER and CONTACT rules are counted, and rules of any other type do not count
        // toward the total. For example, with 2 NUMBER and 1 CONTACT rule and limits of (5, 1, 3),
        // the total is 3. Contact is refused because 1 < 1 is false, and one-number is allowed
        // because 2 < 3 and 3 < 5.
        settings.rules.forEach {
            when (it.type) {
                Rule.Type.NUMBER -> oneNumberRulesCount++
                Rule.Type.CONTACT -> contactRulesCount++
                else -> {}
            }
        }
        val currentRulesSize = oneNumberRulesCount + contactRulesCount

        // The destructuring order is total, then contact, then one-number, so it relies on the
        // component order of the value that getRuleLimits returns.
        val (maxTotalRulesCount, maxContactRulesCount, maxOneNumberRulesCount) = fmfmRulesListInteractor.getRuleLimits()
        val canCreateContactRule =
            contactRulesCount < maxContactRulesCount && currentRulesSize < maxTotalRulesCount
        val canCreateOneNumberRule =
            oneNumberRulesCount < maxOneNumberRulesCount && currentRulesSize < maxTotalRulesCount

        viewState.setAddRulesOptions(canCreateContactRule, canCreateOneNumberRule)
    }

    fun onDeleteRuleClicked(rule: Rule) {
        // The settings are reloaded only after the delete completes. If the delete fails, the
        // reload is skipped and the error is only logged.
        fmfmRulesListInteractor.deleteRule(rule)
            .andThen(fmfmRulesListInteractor.getFmFmSettings())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ settings ->
                setSettings(settings)
            }, {
                logger.error(it, null)
            }).also { addDisposable(it) }
    }

    fun onRuleMoved(fromIndex: Int, toIndex: Int) {
        // The success handler is empty, so the view is not refreshed from the interactor after a
        // move.
        fmfmRulesListInteractor.moveRule(fromIndex, toIndex)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
                logger.error(it, null)
            }).also { addDisposable(it) }
    }

    fun onSaveBtnClicked() {
        fmfmRulesListInteractor.resetRules()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                viewState.showSavingProgressDialog()
            }
            .doFinally {
                viewState.hideSavingProgressDialog()
            }
            .subscribe(
                {
                    transitions.onBack()
                },
                {
                    logger.error(it, null)
                    viewState.notifyRulesSavingFailed()
                }).also { addDisposable(it) }
    }

    override fun attachView(mvpView: IFmFmRulesListView) {
        super.attachView(mvpView)
        // A new subscription starts only when no live settings subscription is held, so attaching
        // again does not add a second one.
        if (injected && settingsObserver.isNullOrDisposed()) {
            // This subscription is kept out of addDisposable and is released in onDestroy instead.
            settingsObserver = fmfmRulesListInteractor.getFmFmSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ settings ->
                    setSettings(settings)
                }, {
                    logger.error(it, null)
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        settingsObserver.safeDispose()
    }

    fun onBackPressed() {
        // Navigation happens only after clearRules completes. On error, the screen stays open and
        // the error is only logged.
        fmfmRulesListInteractor.clearRules()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                transitions.onBack()
            }, {
                logger.error(it, null)
            }).also { addDisposable(it) }
    }
}
