/*
 * Gives read access to a logger's LogFilters.
 */
package net.evvotec.sipdata.utils.log

interface IConfigurableLogger {

    val logFilters: LogFilters
}
