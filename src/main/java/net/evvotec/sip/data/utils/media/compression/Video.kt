/*
 * FileType case as a class, so each instance is distinct, unlike the Binary object.
 */
package net.evvotec.sip.data.utils.media.compression

class Video : FileType
