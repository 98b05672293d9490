/*
 * Runs one of two DAO writes as an RxJava Action: case 0 inserts the given contacts, and any other
 * case updates them.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad

import io.reactivex.functions.Action

class ContactADAction(
	val source: ContactADDataSource,
	val contacts: List<*>,
	val caseIndex: Int,
) : Action {

	override fun run() {
		when (caseIndex) {
			0 -> source.dao.insertContacts(contacts)
			else -> source.dao.updateContacts(contacts)
		}
	}
}
