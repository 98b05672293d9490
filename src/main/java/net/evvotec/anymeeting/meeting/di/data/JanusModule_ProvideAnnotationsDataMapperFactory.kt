/*
 * Each get() constructs an AnnotationDataMapper from its no-argument constructor, and nothing in
 * this factory caches the result.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.anymeeting.meeting.data.model.mapper.AnnotationDataMapper

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class JanusModule_ProvideAnnotationsDataMapperFactory(private val module: JanusModule) : Factory<AnnotationDataMapper> {
  override fun get(): AnnotationDataMapper = AnnotationDataMapper()
}
