package de.slikey.effectlib.util;

/** Stand-in for EffectLib's particles (a particle renderer; plain stand-in). */
public enum ParticleEffect {
    SPELL_MOB
}
