/*
 * Declares an empty Dagger subcomponent with no modules or entry points.
 */
package net.evvotec.sip.di.application.developer_settings

import dagger.Subcomponent

@Subcomponent
interface AdvancedDeveloperSettingsComponent
