package net.evvotec.sip.data.repository.configuration

import java.util.Locale
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository

/** The user's country as the app stores it (the device locale's country until one is stored). */
class CountryCodeRepository(private val globalStorage: IGlobalStorage) : ICountryCodeRepository {

    override fun getCountryCode(): String = globalStorage.getCountryCode()

    override fun getDefaultRegion(): String = getCountryCode().uppercase(Locale.ROOT)
}
