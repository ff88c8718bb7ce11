package de.slikey.effectlib;

/** Stand-in for EffectLib's effect types (a particle renderer; plain stand-in). */
public enum EffectType {
    INSTANT, REPEATING
}
