/*
 * A Dagger factory for ApiDataMapper: get() builds a new mapper on every call, since it takes no
 * dependencies, and create() returns a new factory.
 */
package net.evvotec.anymeeting.meeting.data.model.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApiDataMapper_Factory implements Factory<ApiDataMapper> {
  @Override
  public ApiDataMapper get() {
    return new ApiDataMapper();
  }

  public static ApiDataMapper_Factory create() {
    return new ApiDataMapper_Factory();
  }
}
