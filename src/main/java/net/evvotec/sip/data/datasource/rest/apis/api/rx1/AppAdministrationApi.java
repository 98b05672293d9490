package net.evvotec.sip.data.datasource.rest.apis.api.rx1;

/** The app's administration service; the repository reads its settings from the remote config so far. */
public interface AppAdministrationApi {
}
