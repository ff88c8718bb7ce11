package de.slikey.effectlib;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Stand-in for EffectLib's effect manager (a particle renderer; plain stand-in): it keeps the effects started. */
public class EffectManager {
    /** Effects started and not yet disposed. */
    public final List<Effect> effects = new ArrayList<Effect>();

    public EffectManager(Plugin plugin) {
    }

    public void start(Effect effect) {
        effects.add(effect);
    }

    public void dispose() {
        effects.clear();
    }
}
