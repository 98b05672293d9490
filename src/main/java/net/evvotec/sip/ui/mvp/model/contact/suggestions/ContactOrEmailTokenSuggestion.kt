package net.evvotec.sip.ui.mvp.model.contact.suggestions

/** A token that is either a contact's address or a typed e-mail address. */
class ContactOrEmailTokenSuggestion : ContactTokenSuggestion {

    constructor(displayText: String?, text: String?) : super(displayText, text, null)

    constructor(tokenizedObject: TokenizedObject) :
        super(tokenizedObject.name, tokenizedObject.number, tokenizedObject)
}
