package org.NorvaVia.KosmicAddonP2;

import org.bukkit.plugin.Plugin;

/** Compile-only stand-in for the maker's optional addon plugin Kosmic Addon P2; absent at run time. */
public class Main {
    public static void run(Plugin plugin) {
    }
}
