package net.evvotec.sip.data.model.messaging.mapper

/** Handed to the chat gateways, which map chat statuses through it. */
class ChatStatusDataMapper
