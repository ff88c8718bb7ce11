package org.NorvaVia.KosmicAllForms.utils;

/**
 * Holds a fired time and a damage value. Both are boxed and can be null.
 */
public class EntityHakaiData {
	private Integer firedtime;
	private Double damage;
	
	public EntityHakaiData(Integer time, Double damage) {
		firedtime = time;
		this.damage = damage;
	}
	
	public Integer getFiredtime() {
		return firedtime;
	}
	
	public Double getDamage() {
		return damage;
	}
}
