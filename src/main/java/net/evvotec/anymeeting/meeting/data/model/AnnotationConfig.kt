package net.evvotec.anymeeting.meeting.data.model

/**
 * The remote "annotationConfig" value: the annotation palette as colour strings ("#FA373B" ...).
 */
class AnnotationConfig(val colors: List<String>)
