package net.fabricmc.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for Fabric's marker of classes that exist in one environment only. */
@Retention(RetentionPolicy.CLASS)
public @interface Environment {
    EnvType value();
}
