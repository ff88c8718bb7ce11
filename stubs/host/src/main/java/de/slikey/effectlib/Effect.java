/*
 * Unlike EffectLib's, these effects never draw; start just registers.
 */
package de.slikey.effectlib;

import de.slikey.effectlib.util.DynamicLocation;

/** Stand-in for an EffectLib effect (a particle renderer; plain stand-in). */
public abstract class Effect {
    private final EffectManager effectManager;
    private DynamicLocation origin;
    public EffectType type = EffectType.INSTANT;
    public int iterations;

    protected Effect(EffectManager effectManager) {
        this.effectManager = effectManager;
    }

    public void setDynamicOrigin(DynamicLocation origin) {
        this.origin = origin;
    }

    public void start() {
        effectManager.start(this);
    }
}
