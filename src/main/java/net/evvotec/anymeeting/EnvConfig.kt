/*
 * Derives server addresses and an environment label from the mutable configuration field, which
 * every method reads at call time, so a later change affects every URL built afterwards. PUB and
 * PRE_PROD share one domain and label; only the API host prefix separates them.
 */
package net.evvotec.anymeeting

import net.evvotec.anymeeting.common.data.model.Configuration.DEV
import net.evvotec.anymeeting.common.data.model.Configuration.PRE_PROD
import net.evvotec.anymeeting.common.data.model.Configuration.PUB
import net.evvotec.anymeeting.common.data.model.Configuration.QA

object EnvConfig {


    var configuration = PUB

    fun getBaseUrl(): String {
        return "https://${getDomain()}"
    }

    fun buildApiUrl(): String {
        val xEnvironmentName = when (configuration) {
            PRE_PROD -> "passiveapi"


            else -> "api"
        }
        return "https://${xEnvironmentName}.${getDomain()}"
    }


    fun getDomain(): String {
        return when(configuration) {
            PUB, PRE_PROD -> "conference.example"
            QA -> "conference-staging.example"
            DEV -> "conference-qa.example"
        }
    }

    var appName = "ConferenceApp"

    fun getEnvironmentName(): String {
        return when (configuration) {
            PUB, PRE_PROD -> "prod"
            QA -> "staging"
            else -> "qa"
        }
    }
}
