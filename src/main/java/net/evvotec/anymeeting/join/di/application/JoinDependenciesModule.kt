/*
 * Carries the JoinDependencies from which the join component reads the user info provider.
 */
package net.evvotec.anymeeting.join.di.application

import dagger.Module
import net.evvotec.anymeeting.join.api.JoinDependencies

@Module
class JoinDependenciesModule(@JvmField val joinDependencies: JoinDependencies)
