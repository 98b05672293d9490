/*
 * Dagger factory that creates the Cicerone navigation holder around a new Router.
 */
package net.evvotec.sip.di.application;

import com.github.terrakok.cicerone.Cicerone;
import com.github.terrakok.cicerone.Router;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NavigationModule_ProvideCiceroneFactory implements Factory<Cicerone<Router>> {
  public final NavigationModule module;

  public NavigationModule_ProvideCiceroneFactory(NavigationModule module) {
    this.module = module;
  }

  @Override
  public Cicerone<Router> get() {
    // Each call makes its own Router and Cicerone, so instances from different calls do not share
    // navigation state.
    Router router = new Router();
    return Cicerone.create(router);
  }
}
