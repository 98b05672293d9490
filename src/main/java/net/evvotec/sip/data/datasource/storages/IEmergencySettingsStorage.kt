/*
 * Declares a storage interface with no members, so implementations need to supply no methods.
 */
package net.evvotec.sip.data.datasource.storages

interface IEmergencySettingsStorage { }
