package org.NorvaVia.KosmicAddonC;

/** Compile-only stand-in for the maker's optional addon plugin Kosmic Addon C; absent at run time. */
public class Main {
    public static void MainRun() {
    }
}
