package net.evvotec.sipdata.utils.constants

object Constants {

    /**
     * The countries (ISO codes, as the user configuration gives them) whose emergency calling asks
     * for a registered emergency address: the United States and Canada.
     */
    @JvmField
    val EMERGENCY_SERVICE_COUNTRIES: Set<String> = setOf("US", "CA")
}
