package org.NorvaVia.KosmicAllForms;

import java.util.HashMap;

import org.NorvaVia.KosmicAllForms.utils.Announcer;

public class Runnables {

    /**
     * Players in SS Dark Berserk, by name. MainMenu reads and clears these when berserk is left.
     */
    public static HashMap<String, Integer> i3 = new HashMap<String, Integer>();
    public static int helpme;
    public static int Align;

    /**
     * Starts the plugin's repeating tasks.
     */
    public static void StartRunnables() {
        Announcer.StartAnnouncer();
    }
}
