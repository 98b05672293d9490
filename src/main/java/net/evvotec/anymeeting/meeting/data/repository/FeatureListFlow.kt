/*
 * Presents a nullable FeatureList flow as a domain FeatureList flow; each collect subscribes to
 * source through a new FeatureListCollector, which emits one non-null result per item.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.settings.FeatureList
import net.evvotec.anymeeting.meeting.data.model.mapper.ApiDataMapper
import net.evvotec.anymeeting.meeting.domain.model.conference.FeatureList as DomainFeatureList

class FeatureListFlow(
    private val source: Flow<FeatureList?>,
    private val apiDataMapper: ApiDataMapper
) : Flow<DomainFeatureList> {

    override suspend fun collect(collector: FlowCollector<DomainFeatureList>) {
        source.collect(FeatureListCollector(collector, apiDataMapper))
    }

}
