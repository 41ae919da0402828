/*
 * Public-field record for one tavern officer: ids, skill values and combat stats.
 */
package com.belrevex.sango.model;

public class LodgeOfficer {

	public int officerXmlId;
	
	public int lodgeRecordId;
	
	public int inbornSkillId;
	
	public int skillNum;
	
	public int namePosition;
	
	public int attack;
	
	public int defence;
	
	public int hp;
}
