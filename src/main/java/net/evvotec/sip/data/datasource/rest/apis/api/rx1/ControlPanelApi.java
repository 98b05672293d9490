package net.evvotec.sip.data.datasource.rest.apis.api.rx1;

/** Registration of client instances; nothing registers one from this side yet. */
public interface ControlPanelApi {
}
