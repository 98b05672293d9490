package net.evvotec.sip.domain.repository.configuration

/** The user's country, for formatting and parsing phone numbers. */
interface ICountryCodeRepository {
    /** ISO 3166 code of the user's country, e.g. "US". */
    fun getCountryCode(): String

    /** The region to parse numbers without a country code in. */
    fun getDefaultRegion(): String
}
