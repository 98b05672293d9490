/*
 * Checks that adding FmFm rules with no index validates each rule first. Each invalid rule yields
 * a specific exception class and is neither added nor saved, while valid rules are appended and
 * saved. Settings live in an in-memory repository object, and contacts come from a proxy that
 * filters two colleagues: "me" with extension 200 and "ann" with 205. One contacts provider feeds
 * both the interactor and its validator, and the main-thread scheduler is trampoline per test.
 */
package net.evvotec.sip.domain.interactors.profile.fmfm

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.ContactUri
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory
import net.evvotec.sip.domain.model.contact.newcontact.filters.IContactsFilter
import net.evvotec.sip.domain.model.contact.newcontact.filters.SmsSuitablePhonesFilter
import net.evvotec.sip.domain.model.settings.*
import net.evvotec.sip.domain.repository.contacts.newcontacts.ICurrentUserRepoDelegate
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.settings.IFmFmSettingsRepository
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class FmFmEditRuleInteractorTest {

    /**
     * One NUMBER rule exists from the start. rules is mutable so addRule can append to it.
     */
    private val settings = FmFmSettings(
        FmFmRingSettings(FmFmRingSettings.RingOrder.SEQUENTIAL, 20),
        mutableListOf(FmFmSettings.Rule("15550100111", 20, FmFmSettings.Rule.Type.NUMBER, true))
    )
    /**
     * Counts how many times saveFmFmSettings actually ran.
     */
    private var saved = 0

    /**
     * Only getFmFmSettings, addRule and saveFmFmSettings change anything. Every other method
     * completes or returns 0 without effect.
     */
    private val repository = object : IFmFmSettingsRepository {
        override fun getFmFmSettings(isEnabled: Boolean) = Single.just(settings)
        override fun addRule(rule: FmFmSettings.Rule) = Completable.fromAction { settings.rules.add(rule) }
        override fun saveFmFmSettings() = Completable.fromAction { saved++ }
        override fun updateRingOrder(order: FmFmRingSettings.RingOrder) = Completable.complete()
        override fun deleteRule(rule: FmFmSettings.Rule) = Completable.complete()
        override fun updateRule(index: Int, rule: FmFmSettings.Rule) = Completable.complete()
        override fun removeFmFmRule(id: Long) = Completable.complete()
        override fun updateRingDuration(duration: Long) = Completable.complete()
        override fun moveRules(ruleIndex: Int, delay: Int) = Completable.complete()
        override fun updateRingSettings(settings: FmFmRingSettings) = Completable.complete()
        override fun getForwardTimeout() = Single.just(0L)
        override fun resetFmFmSettings() = Completable.complete()
    }

    private fun colleague(identity: String, extension: String): Contact = ActiveDirectoryContact(
        identity, "", "", ContactUri.buildActiveDirectoryUri(identity), false, Contact.Type.ACTIVE_DIRECTORY,
        Contact.Group.BUSINESS, identity, ActiveDirectoryContact.Extension(extension, false), "$identity@x", null, true, null
    )

    // Only what the FmFm contact provider calls; the filter it passes is applied as the repository does.
    private val contacts: IContactRepository = proxy { name, args ->
        when (name) {
            "getCurrentUserDelegate" -> proxy<ICurrentUserRepoDelegate> { _, _ -> Single.just("me") }
            else -> Flowable.just((args!![0] as IContactsFilter).filter(listOf(colleague("me", "200"), colleague("ann", "205"))))
        }
    }

    /**
     * Unlike the proxy helpers in other tests, answer must return a non-null value here.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a) } as T

    /**
     * The same FmFmRuleContactsProvider serves the interactor and FmFmRuleValidator, so both see
     * the same contact list.
     */
    private val interactor = FmFmRuleContactsProvider(contacts, ContactsFilterFactory(SmsSuitablePhonesFilter()))
        .let { FmFmEditRuleInteractor(repository, it, FmFmRuleValidator(it)) }

    // The main-thread scheduler may already stand from an earlier test: replace it, not its initializer.
    @Before
    fun mainThread() = RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }

    @After
    fun reset() = RxAndroidPlugins.reset()

    /**
     * A null index means a new rule. The result holds the validation error as a value: its class
     * is compared, and null means the rule was accepted.
     */
    private fun save(number: String, type: FmFmSettings.Rule.Type) =
        interactor.updateRule(null, FmFmSettings.Rule(number, null, type, true)).blockingGet()?.javaClass

    @Test
    fun newRulesAreCheckedBeforeTheyAreAddedAndSaved() {
        // A blank number counts as empty.
        assertEquals(FmFmRuleNumberEmptyException::class.java, save(" ", FmFmSettings.Rule.Type.NUMBER))
        // Seven digits with a space inside fail the length check.
        assertEquals(FmFmRuleInvalidNumberLengthException::class.java, save("555 0100", FmFmSettings.Rule.Type.NUMBER))
        // Equals the number of the rule already present.
        assertEquals(FmFmRuleDuplicateException::class.java, save("15550100111", FmFmSettings.Rule.Type.NUMBER))
        // 200 is the extension of "me", the current user. It is refused, while ann's 205 passes
        // below.
        assertEquals(FmFmRuleContactNotSelectedException::class.java, save("200", FmFmSettings.Rule.Type.CONTACT))
        // None of the four refused rules reached the save.
        assertEquals(0, saved)

        assertEquals(null, save("205", FmFmSettings.Rule.Type.CONTACT))
        // Spaces are accepted here, and the number is kept exactly as typed, as the list below
        // shows.
        assertEquals(null, save("1 555 010 0222", FmFmSettings.Rule.Type.NUMBER))
        assertEquals(listOf("15550100111", "205", "1 555 010 0222"), settings.rules.map { it.number })
        // One save per accepted rule.
        assertEquals(2, saved)
    }
}
