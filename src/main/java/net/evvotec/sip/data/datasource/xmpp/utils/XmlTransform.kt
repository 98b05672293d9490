/*
 * Marker interface with no members, implemented by XmlTagTransform.
 */
package net.evvotec.sip.data.datasource.xmpp.utils

interface XmlTransform
