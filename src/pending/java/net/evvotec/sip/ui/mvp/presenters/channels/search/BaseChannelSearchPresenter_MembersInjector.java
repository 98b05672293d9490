/*
 * Members injector for BaseChannelSearchPresenter, generic over any view type bounded by
 * IBaseChannelSearchView. Its injectMembers performs no work and sets nothing on the instance.
 */
package net.evvotec.sip.ui.mvp.presenters.channels.search;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import net.evvotec.sip.ui.mvp.views.channels.search.IBaseChannelSearchView;

@DaggerGenerated
@QualifierMetadata
public final class BaseChannelSearchPresenter_MembersInjector<T extends IBaseChannelSearchView> implements MembersInjector<BaseChannelSearchPresenter<T>> {
  @Override
  public void injectMembers(BaseChannelSearchPresenter<T> instance) {
  }
}
