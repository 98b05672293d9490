package net.evvotec.sip.domain.interactors.contactsearch

/** Reprocesses the contacts when the user's country code has changed since the last session. */
interface ICountryCodeChangeInteractor {
    fun initialize()
}
