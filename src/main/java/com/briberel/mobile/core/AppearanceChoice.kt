/*
 * Lists the theme choices with display labels; each resolves to dark or light, with SYSTEM
 * following the device setting.
 */
package com.briberel.mobile.core

enum class AppearanceChoice(val label: String) {
    SYSTEM("System default"),
    LIGHT("Light"),
    DARK("Dark");

    fun isDark(systemDark: Boolean): Boolean =
        when (this) {
            SYSTEM -> systemDark
            LIGHT -> false
            DARK -> true
        }

    companion object {
        /**
         * Matches the enum name exactly, so null or unknown text falls back to SYSTEM.
         */
        fun fromStored(value: String?): AppearanceChoice =
            entries.firstOrNull { it.name == value } ?: SYSTEM
    }
}
