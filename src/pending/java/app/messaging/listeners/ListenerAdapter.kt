/*
 * Adapts one object to many callback interfaces by storing a receiver and an integer methodId.
 * Each interface method casts receiver and its arguments to the types that methodId implies, then
 * forwards the call or computes a result. Any id not listed falls to the else branch, whose casts
 * throw ClassCastException if receiver is not of that type. Optional<Contact> arguments are
 * unwrapped to nullable contacts and combined with a subject or affiliation update, stanza fields
 * are fed pairwise into an EqualsUtil builder, and lists are filtered or merged. ActionAdapter
 * applies the same receiver-and-id scheme to Action1 callbacks.
 */
package app.messaging.listeners

import android.animation.Animator
import android.app.Activity
import android.content.Intent

import external.sdk.pendo.io.yoyo.YoYo

import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3

import java.util.Optional
import java.util.stream.Collectors

import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.domain.interactors.messaging.UnuploadedRecordPredicate
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdateWithContact
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdateWithContact
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository
import net.evvotec.sip.domain.repository.messaging.IPresenceRepository

import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.roster.packet.RosterPacket
import org.jivesoftware.smack.util.EqualsUtil
import org.jivesoftware.smack.util.Predicate
import org.jivesoftware.smackx.disco.packet.DiscoverInfo
import org.jivesoftware.smackx.softwareinfo.form.SoftwareInfoForm
import org.jivesoftware.smackx.stanza_content_encryption.element.JidAffixElement
import org.jivesoftware.smackx.stanza_content_encryption.element.RandomPaddingAffixElement
import org.jivesoftware.smackx.stanza_content_encryption.element.TimestampAffixElement
import org.jivesoftware.smackx.usertune.element.UserTuneElement
import org.jivesoftware.smackx.xdata.FormField
import org.json.JSONException
import org.json.JSONObject

import rx.CompletableEmitter
import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func2
import rx.functions.Func3

import sdk.pendo.io.actions.GuidesManager
import sdk.pendo.io.actions.PendoCommand
import sdk.pendo.io.actions.PendoFloatingVisualGuideManager
import sdk.pendo.io.actions.VisualAnimationManager
import sdk.pendo.io.actions.VisualGuide
import sdk.pendo.io.d6.e
import sdk.pendo.io.g9.c
import sdk.pendo.io.g9.k0_2
import sdk.pendo.io.models.GuideModel
import sdk.pendo.io.models.GuideStatus
import sdk.pendo.io.sdk.flutter.FlutterScreenManager
import sdk.pendo.io.views.custom.PendoFloatingVisualGuideView
import sdk.pendo.io.w2.r
import sdk.pendo.io.x2.b

/**
 * One callback object for many listener interfaces; [methodId] selects the behaviour run against [receiver].
 */
class ListenerAdapter(val receiver: Any?, val methodId: Int) :
    EqualsUtil.EqualsComperator<Any?>, Predicate<Any?>, e<Any?>, PendoFloatingVisualGuideView.OnFloatingGuideListener,
    YoYo.AnimatorCallback, r.c, BiFunction<Any?, Any?, Any?>, Func3<Any?, Any?, Any?, Any?>, Func2<Any?, Any?, Any?>,
    Func1<Any?, Any?>, Function3<Any?, Any?, Any?, Any?> {

    /**
     * Id 3 returns receiver's elements that pass UnuploadedRecordPredicate, and id 5 returns
     * receiver itself without reading o. Id 7 passes o as a Boolean to setAvailable, so a null o
     * throws on the cast. Any other id passes o as a string collection to muteAll.
     */
    override fun c(o: Any?): Any? {
        return when (methodId) {
            // Collectors.toList builds a new list, so receiver itself is not filtered in place.
            3 -> (receiver as List<*>).stream().filter(UnuploadedRecordPredicate()).collect(Collectors.toList())
            5 -> receiver as UploadFileRecord
            7 -> (receiver as IPresenceRepository).setAvailable(o as Boolean)
            else -> (receiver as IChatMuteStatusRepository).muteAll(o as Collection<String>)
        }
    }

    /**
     * Passes receiver, cast to r, and call to b.c and returns its result.
     */
    override fun a(call: sdk.pendo.io.w2.e): r {
        return b.c(receiver as r, call)
    }

    @Throws(JSONException::class)
    override fun accept(o: Any?) {
        // Each id calls a static with receiver first and o second, cast to that static's argument
        // types; id 15 is the exception, passing the Activity from o first and receiver's Intent
        // second.
        when (methodId) {
            10 -> GuidesManager.m(receiver as GuideModel, o as GuideStatus)
            13 -> VisualGuide.f(receiver as VisualGuide, o as sdk.pendo.io.f7.a_2)
            14 -> sdk.pendo.io.e9.a_2.b(receiver as JSONObject, o as Boolean)
            15 -> {
                val intent = receiver as Intent
                c.e(o as Activity, intent)
            }
            16 -> sdk.pendo.io.n8.c.e(receiver as sdk.pendo.io.n8.c, o as k0_2)
            17 -> FlutterScreenManager.U(receiver as FlutterScreenManager, o as String)
            else -> PendoFloatingVisualGuideView.b(receiver as PendoFloatingVisualGuideView, o as PendoCommand)
        }
    }

    /**
     * Id 0 unwraps both Optionals, turning an empty one into null, and builds the result from
     * receiver, o's contact and o1's contact in that order. Other ids call receiver as a
     * two-argument function and require a List back.
     */
    override fun apply(o: Any?, o1: Any?): Any? {
        return when (methodId) {
            0 -> (receiver as MessageSubjectUpdate).let {
                val contact = (o as Optional<Contact>).orElse(null)
                val domainContact = (o1 as Optional<Contact>).orElse(null)
                MessageSubjectUpdateWithContact(it, contact, domainContact)
            }
            else -> (receiver as (Any?, Any?) -> Any?).invoke(o, o1) as List<*>
        }
    }

    /**
     * Each id feeds matching fields of receiver and o into builder in a fixed order; ids 0 and 8
     * and the else branch hand the whole pair to the type's own static instead.
     */
    override fun b(builder: EqualsUtil.Builder, o: Any?) {
        when (methodId) {
            0 -> RosterPacket.Item.a(receiver as RosterPacket.Item, builder, o as RosterPacket.Item)
            1 -> {
                val feature = receiver as DiscoverInfo.Feature
                val otherFeature = o as DiscoverInfo.Feature
                builder.a(feature.a, otherFeature.a)
            }
            2 -> {
                // The compared JingleSession values are always null.
                builder.a(null, null)
                builder.a(null, null)
                builder.a(null, null)
            }
            // Compares the wrapped data forms field by field in this order: type, title, reported
            // data, items, fields, extension elements.
            4 -> {
                val form = receiver as SoftwareInfoForm
                val otherForm = o as SoftwareInfoForm
                val dataForm = form.a
                builder.a(dataForm.type, otherForm.a.type)
                val title = dataForm.title
                val otherDataForm = otherForm.a
                builder.a(title, otherDataForm.title)
                builder.a(dataForm.reportedData, otherDataForm.reportedData)
                builder.a(dataForm.items, otherDataForm.items)
                builder.a(dataForm.fields, otherDataForm.fields)
                builder.a(dataForm.extensionElements, otherDataForm.extensionElements)
            }
            5 -> {
                val element = receiver as JidAffixElement
                val otherElement = o as JidAffixElement
                builder.a(element.f, otherElement.f)
                builder.a(element.elementName, otherElement.elementName)
            }
            6 -> {
                val element = receiver as RandomPaddingAffixElement
                val otherElement = o as RandomPaddingAffixElement
                builder.a(element.f, otherElement.f)
            }
            7 -> {
                val element = receiver as TimestampAffixElement
                val otherElement = o as TimestampAffixElement
                builder.a(element.f, otherElement.f)
            }
            8 -> UserTuneElement.a(receiver as UserTuneElement, builder, o as UserTuneElement)
            else -> FormField.Value.a(receiver as FormField.Value, builder, o as FormField.Value)
        }
    }

    /**
     * Forwards receiver and the animator to VisualAnimationManager.d.
     */
    override fun call(animator: Animator) {
        VisualAnimationManager.d(receiver as VisualAnimationManager, animator)
    }

    /**
     * The argument order differs from the constructor order: o1 and o2 fill the second and third
     * parameters and o goes last. Each empty Optional becomes null.
     */
    override fun f(o: Any?, o1: Any?, o2: Any?): Any? {
        return (receiver as MessageAffiliationUpdate).let {
            val domainAffilContact = (o1 as Optional<Contact>).orElse(null)
            val domainCurrentUser = (o2 as Optional<Contact>).orElse(null)
            val newSubjectContact = (o as Optional<Contact>).orElse(null)
            MessageAffiliationUpdateWithContact(it,
                domainAffilContact,
                domainCurrentUser,
                newSubjectContact
            )
        }
    }

    /**
     * Invokes receiver as a three-argument function; the cast only checks that the result is a
     * Collection.
     */
    override fun n(o: Any?, o1: Any?, o2: Any?): Any? {
        return (receiver as (Any?, Any?, Any?) -> Any?).invoke(o, o1, o2) as Collection<*>
    }

    /**
     * Adds all of o, then all of o1, to receiver and returns receiver itself, so the passed
     * collection is changed in place. For a list receiver [1] with o = [1] and o1 = [2], the
     * result is [1, 1, 2]; a set receiver would collapse the duplicate.
     */
    override fun o(o: Any?, o1: Any?): Any? {
        val collection = receiver as MutableCollection<Any?>
        collection.addAll(o as List<Any?>)
        collection.addAll(o1 as List<Any?>)
        return collection
    }

    /**
     * Passes receiver and the view that failed to show to the manager's static a.
     */
    override fun onShowFailed(floatingGuideView: PendoFloatingVisualGuideView) {
        PendoFloatingVisualGuideManager.a(receiver as PendoFloatingVisualGuideManager, floatingGuideView)
    }

    /**
     * Returns receiver's d applied to t; a null t or a stanza that is not a Message makes the cast
     * throw.
     */
    override fun test(t: Any?): Boolean {
        return (receiver as StanzaFilter).d(t as Message)
    }

    // Action1 handlers live in their own class: Action1 and Func1 both declare c(Object).
    class ActionAdapter(val receiver: Any?, val methodId: Int) : Action1<Any?> {
        /**
         * Id 2 passes o to setAutoAnswer as a Boolean; any other id passes o, which must be a
         * Throwable, to the emitter's onError.
         */
        override fun c(o: Any?) {
            when (methodId) {
                2 -> (receiver as IGlobalStorage).setAutoAnswer(o as Boolean)
                else -> (receiver as CompletableEmitter).onError(o as Throwable)
            }
        }
    }
}
