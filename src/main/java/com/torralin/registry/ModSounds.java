/*
 * Empty holder with no fields or methods, so it registers no sounds.
 */
package com.torralin.registry;

public class ModSounds {
}
