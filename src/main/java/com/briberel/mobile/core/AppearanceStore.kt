/*
 * Keeps the theme choice in private preferences and exposes it as a read-only state flow, seeded
 * from the stored name at construction.
 */
package com.briberel.mobile.core

import android.content.Context
import android.content.SharedPreferences

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppearanceStore(context: Context) {
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("kpn_appearance", Context.MODE_PRIVATE)
    private val mutableChoice = MutableStateFlow(AppearanceChoice.fromStored(preferences.getString("choice", null)))

    val choice: StateFlow<AppearanceChoice> = mutableChoice.asStateFlow()

    /**
     * Saves the enum name with apply, which writes to disk in the background, then publishes the
     * value so collectors update at once.
     */
    fun setChoice(value: AppearanceChoice) {
        preferences.edit().putString("choice", value.name).apply()
        mutableChoice.value = value
    }
}
