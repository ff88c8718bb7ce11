package de.slikey.effectlib.effect;

import de.slikey.effectlib.Effect;
import de.slikey.effectlib.EffectManager;
import de.slikey.effectlib.util.ParticleEffect;

import org.bukkit.Color;

/** Stand-in for EffectLib's atom effect (a particle renderer; plain stand-in): the settings it is given. */
public class AtomEffect extends Effect {
    public ParticleEffect particleOrbital;
    public Color colorOrbital;
    public int orbitals;
    public int particleCount;
    public double radius;
    public int particlesNucleus;

    public AtomEffect(EffectManager effectManager) {
        super(effectManager);
    }
}
