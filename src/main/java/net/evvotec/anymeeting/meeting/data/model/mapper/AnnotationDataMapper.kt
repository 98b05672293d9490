package net.evvotec.anymeeting.meeting.data.model.mapper

/** Handed to the annotation flows of the meeting repository. */
class AnnotationDataMapper
