/*
 * Dagger subcomponent built with UserSessionModule; it declares no accessor or inject methods.
 */
package net.evvotec.sip.di.application

import dagger.Subcomponent

@Subcomponent(
    modules = [
        UserSessionModule::class
    ]
)
interface AppManagingComponent
