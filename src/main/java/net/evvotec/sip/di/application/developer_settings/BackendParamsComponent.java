/*
 * Empty Dagger subcomponent interface; it declares no injection targets or bindings.
 */
package net.evvotec.sip.di.application.developer_settings;

import dagger.Subcomponent;

@Subcomponent
public interface BackendParamsComponent {

}
