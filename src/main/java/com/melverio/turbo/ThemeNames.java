/*
 * Holds nine fixed theme-name strings in one public array, indexed 0 to 8.
 */
package com.melverio.turbo;

public final class ThemeNames
{
    public static final String[] NAMES = new String[] { "always", "loading", "cover", "spring", "summer", "autumn", "winter", "story", "present" };
}
