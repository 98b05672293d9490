/*
 * Declares a Dagger subcomponent, scoped by CasScope, that fills the injected fields of an
 * existing CasGatewayService.
 */
package net.evvotec.sip.di.application.user.cas

import dagger.Subcomponent
import net.evvotec.sip.data.datasource.rest.gateways.cas.impl.CasGatewayService

@Subcomponent
@CasScope
interface CasComponent {

    fun inject(service: CasGatewayService)
}
