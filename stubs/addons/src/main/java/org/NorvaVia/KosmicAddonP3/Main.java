package org.NorvaVia.KosmicAddonP3;

import org.bukkit.plugin.Plugin;

/** Compile-only stand-in for the maker's optional addon plugin Kosmic Addon P3; absent at run time. */
public class Main {
    public static void run(Plugin plugin) {
    }
}
