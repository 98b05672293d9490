package net.evvotec.sip.data.model.settings.callerid

/** A number the user can show to the people they call: internal number, external number, name and kind ("personal" for the user's own). */
class CallerIdEntity(val phoneNumber: String?, val externalPhoneNumber: String?, val name: String?, val type: String?)

class CallerIdList(val data: List<CallerIdEntity>)

class CallerIdNewNumber(val phoneNumber: String)
