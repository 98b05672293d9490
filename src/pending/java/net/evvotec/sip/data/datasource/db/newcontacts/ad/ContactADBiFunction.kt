/*
 * Wraps a two-argument lambda so it can serve as an RxJava 2 BiFunction, an RxJava 1 Func2 or a
 * BiConsumer. Every entry point calls the same lambda. The caseIndex only picks the type that the
 * result is cast to, so a non-null result of another class fails with ClassCastException.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad

import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiFunction
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesAndPNNs
import net.evvotec.sip.data.model.contact.ContactResultsEntity
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsChatUi
import net.evvotec.sip.ui.mvp.model.chat.search.FoundUiChannelsResult
import net.evvotec.sip.ui.mvp.model.e911.E911FormRequestData
import net.evvotec.sip.ui.mvp.presenters.profile.voicemail.VoiceMailFullSettings
import rx.functions.Func2

class ContactADBiFunction(
	val caseIndex: Int,
	val function: (Any?, Any?) -> Any?,
) : BiFunction<Any, Any, Any?>, Func2<Any?, Any?, Any?>, BiConsumer<Any?, Any?> {

	/**
	 * The lambda's result is discarded here, and caseIndex plays no part.
	 */
	override fun accept(a: Any?, b: Any?) {
		function(a, b)
	}

	override fun apply(a: Any, b: Any): Any? {
		return when (caseIndex) {
			// Any case not listed, including negative numbers, falls through to the
			// VoiceMailFullSettings cast.
			4, 5, 6 -> function(a, b) as Pair<*, *>?
			3 -> function(a, b) as FoundUiChannelsResult.List?
			2 -> function(a, b) as ContactResultsEntity?
			1 -> function(a, b) as Boolean?
			0 -> function(a, b) as ContactFavoritesAndPNNs?
			else -> function(a, b) as VoiceMailFullSettings?
		}
	}

	/**
	 * This numbering is separate from the one in apply: case 3 casts to Boolean here, and any
	 * value other than 0 to 3 casts to List.
	 */
	override fun call(a: Any?, b: Any?): Any? {
		return when (caseIndex) {
			3 -> function(a, b) as Boolean?
			2 -> function(a, b) as E911FormRequestData?
			0, 1 -> function(a, b) as CompanySmsChatUi?
			else -> function(a, b) as List<*>?
		}
	}

}
