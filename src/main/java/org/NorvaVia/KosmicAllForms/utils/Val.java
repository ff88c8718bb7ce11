/*
 * Holds fixed string constants as public static final fields; nothing in this class reads or
 * changes them.
 */
package org.NorvaVia.KosmicAllForms.utils;

public class Val {
  /**
   * H_STORMDNS and N_STORMDNS hold identical text, so code reading either gets the same value.
   */
  public static final String H_STORMDNS = "020030010GSI91000ivCX0Z2sj000000000000000018owf18owf";
  
  public static final String N_STORMDNS = "020030010GSI91000ivCX0Z2sj000000000000000018owf18owf";
  
  public static final String A_STORMDNS = "0400a000000091010ivCX0Z2sj000000000000000018owf18owf";
  
  public static final String N_GOODDNS = "0300a0000000410009fVZ0ZAKP17z6D0000000000017Qqb18owf";
  
  public static final String N_NEUTRALDNS = "0300a000000041020E9AM121850UhqF0000000000018onZ18onZ";
  
  public static final String N_EVILDNS = "0300a000000041000Ljhv18iZN18bW10000000000017QhV17QhV";
  
  public static final String NONE = "";
}
