/*
 * Holds four or five nullable Boolean flags, set once through a constructor and read back by
 * position; there are no setters.
 */
package org.NorvaVia.KosmicAllForms.utils;

public class BooleanArray {
	/**
	 * Wrapper Booleans rather than primitives, so any of these can be null.
	 */
	private Boolean arg1;
	private Boolean arg2;
	private Boolean arg3;
	private Boolean arg4;
	
	public BooleanArray(Boolean arg1,Boolean arg2,Boolean arg3,Boolean arg4) {
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.arg3 = arg3;
		this.arg4 = arg4;
	}
	
	public Boolean getarg1() {
		return arg1;
	}
	public Boolean getarg2() {
		return arg2;
	}
	public Boolean getarg3() {
		return arg3;
	}
	public Boolean getarg4() {
		return arg4;
	}
	
	/**
	 * Only the five-argument constructor sets this; after the four-argument one it stays null and
	 * getarg5 returns null.
	 */
	private Boolean arg5;
	
	public BooleanArray(Boolean arg1,Boolean arg2,Boolean arg3,Boolean arg4,Boolean arg5) {
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.arg3 = arg3;
		this.arg4 = arg4;
		this.arg5 = arg5;
	}
	
	public Boolean getarg5() {
		return arg5;
	}
}
