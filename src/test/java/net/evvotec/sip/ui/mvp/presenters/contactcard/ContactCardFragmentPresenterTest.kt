/*
 * Tests the contact card presenter by building it from a fake component whose injection call fills
 * in the presenter's collaborators. Each test then attaches a recording view and drains the main
 * looper so the work started on attach has run. The interactor, transitions and view all append to
 * one shared calls list, so each test filters that list down to the entries it checks. The
 * interactor always returns a card for Ann from observeContactCard and fails getContactByNumber
 * with an error, so a card opened from a call-history entry finds no contact for its number.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import android.os.Looper.getMainLooper
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException
import java.util.Optional
import net.evvotec.sip.domain.model.contact.ContactDetails
import net.evvotec.sip.domain.model.messaging.UserMessagingState
import net.evvotec.sip.di.application.user.contact.ContactComponent
import net.evvotec.sip.domain.model.call.CallAvailability
import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.callhistory.CallLogRecordReason
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.model.contact.newcontact.filters.SmsSuitablePhonesFilter
import net.evvotec.sip.ui.fake
import net.evvotec.sip.ui.mvp.presenters.CropPhotoActivityPresenter
import net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactCardFragmentPresenterTest {

    private val uri = Uri.parse("content://contacts/personal/p1")
    /**
     * Ann has exactly one phone, a mobile one, so the card has a single number to call back or
     * share.
     */
    private val ann = PersonalContact("Ann Lee", "", "", uri, false, "p1", null, null,
        arrayOf(PersonalContact.Phone("p1", "+12015550123", "+12015550123", "2015550123", true, PersonalContact.Phone.Type.MOBILE)),
        emptyArray(), null, null, null)

    /**
     * Builds and attaches a presenter opened either by a contact uri or by a call entry. Every
     * collaborator that is handed calls records into that same list, in the order the presenter
     * makes the calls.
     */
    private fun open(uri: Uri?, callEntry: CallEntry?, calls: MutableList<String>): ContactCardFragmentPresenter {
        // The component's method name is ignored: its first argument is taken as the presenter to
        // inject, and null is returned as the injection result.
        val component = fake<ContactComponent> { _, args ->
            (args[0] as ContactCardFragmentPresenter).apply {
                contactCardInteractor = fake(calls) { name, _ ->
                    when (name) {
                        "observeContactCard" -> Observable.just(ContactDetails(UserMessagingState(true, true), ann, Optional.empty(), false, false, Optional.empty()))
                        "getContactByNumber" -> Single.error<Any>(IOException("no contact"))
                        "getCallAvailability" -> CallAvailability.Available
                        "saveContactPhoto" -> Single.just(ann)
                        "observeUserMessagingState" -> Observable.just(UserMessagingState(true, true))
                        else -> null
                    }
                }
                transitions = fake(calls)
                // The feature checker returns an rx Observable rather than an io.reactivex one,
                // with the feature turned off. It is not given calls, so its calls stay out of the
                // recorded list.
                featureCheckerInteractor = fake { _, _ -> rx.Observable.just(Feature(false)) }
                // A real mapper is used, so the name and phones reach the view as the presenter's
                // own mapping produces them.
                contactsDataMapper = UiContactsDataMapper(SmsSuitablePhonesFilter())
            }
            null
        }
        return ContactCardFragmentPresenter(component, RuntimeEnvironment.getApplication(), uri, callEntry).apply {
            attachView(fake(calls))
            // Attach posts work to the main looper, and idling runs it before the test clicks
            // anything.
            shadowOf(getMainLooper()).idle()
        }
    }

    @Test
    fun theCardOfAFoundContactShowsItAndCallsItsNumber() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val calls = mutableListOf<String>()
        open(uri, null, calls).onCallbackButtonClick()
        // A found contact is expected to give setCallButton true false, where the call-history
        // caller below gives true true. The trailing space in the share entry is part of the
        // expected recorded text.
        assertEquals(listOf("setContactName Ann Lee", "setCallButton true false", "shareContact +12015550123 "),
            calls.filter { it.startsWith("setContactName") || it.startsWith("setCallButton") || it.startsWith("shareContact") })
    }

    @Test
    fun aCallerFromTheCallHistoryWithoutContactIsShownByNumberAndCalledBack() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val calls = mutableListOf<String>()
        // The record carries only a number, and the card is opened with a null uri, so everything
        // shown must come from this record.
        val record = CallLogRecord("c1", 0, 0, 2, null, "", "+15551234", CallLogRecordReason.NONE, null, "", null, null, null, "", 0)
        open(null, CallEntry(record), calls).onCallbackButtonClick()
        assertEquals(listOf("setContactUnknownName", "setCallButton true true", "shareContact +15551234 "),
            calls.filter { it.startsWith("setContactUnknownName") || it.startsWith("setCallButton") || it.startsWith("shareContact") })
    }

    @Test
    fun thePhotoFromTheCropperIsSavedAsTheAvatar() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val calls = mutableListOf<String>()
        // The cropper's result reaches the presenter as an intent holding the image path under the
        // cropper presenter's own extra key.
        val cropped = Intent().putExtra(CropPhotoActivityPresenter.EXTRA_IMAGE_PATH, "/files/avatar.png")
        open(uri, null, calls).onPhotoCropperResult(ActivityResult(Activity.RESULT_OK, cropped))
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("saveContactPhoto file:///files/avatar.png", "notifyAvatarUploaded"),
            calls.filter { it.startsWith("saveContactPhoto") || it.startsWith("notifyAvatar") })
    }
}
