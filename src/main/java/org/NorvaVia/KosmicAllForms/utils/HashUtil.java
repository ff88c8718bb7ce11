/*
 * Two shared static maps from string keys to Boolean flags, reachable from anywhere in the plugin.
 */
package org.NorvaVia.KosmicAllForms.utils;

import java.util.HashMap;

public class HashUtil {
	public static HashMap<String, Boolean> stabuff = new HashMap<String, Boolean>();
	public static HashMap<String, Boolean> encontrol = new HashMap<String, Boolean>();

}
