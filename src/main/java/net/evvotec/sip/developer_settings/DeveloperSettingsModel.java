/*
 * Marker interface with no members, used as the type for the developer settings model.
 */
package net.evvotec.sip.developer_settings;

public interface DeveloperSettingsModel {
}
