/*
 * Plain holder with no JSON mapping: a total count and an array of database entities.
 */
package net.evvotec.sip.data.model.voicemail;

public class VoicemailDbEntitiesData {
    public int totalCount;
    public VoicemailDbEntity[] entities;
}
