package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for Bukkit's handler annotation (host: CraftBukkit 1.7.10). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {
    /**
     * Unlike Bukkit's annotation, this stub has no ignoreCancelled element.
     */
    EventPriority priority() default EventPriority.NORMAL;
}
