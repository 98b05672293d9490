package net.evvotec.sip.data.model.quality.fireflow

/**
 * A message sent to the FireFlow call-quality socket as JSON.
 */
interface IFireFlowMessage
