/*
 * Supplies the user info provider by reading it from the MeetingDependencies that the module was
 * built with. No new object is made here, so each get returns whatever that object holds at the
 * time.
 */
package net.evvotec.anymeeting.meeting.di.modules

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.anymeeting.meeting.api.IUserInfoProvider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DependenciesModule_ProvideUserInfoProviderFactory(private val module: DependenciesModule) : Factory<IUserInfoProvider> {
  override fun get(): IUserInfoProvider = module.meetingDependencies.userInfoProvider
}
