/*
 * Lets the user pick one zone from the list held in zones, labelling each by its name and storing
 * the pick in selectedZone, which Scr82SendButton requires to be non-null when the audience is
 * Zone.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.briberel.mobile.data.Zone

class ZoneDropdownItem(
    private val zones: MutableState<List<Zone>>,
    private val selectedZone: MutableState<Zone?>,
) {
    @Composable
    fun LazyItemScope.invoke() {
        MbDropdown(
            "Zone", zones.value, selectedZone.value,
            remember { { zone: Zone -> zone.name } },
            remember { { zone: Zone -> selectedZone.value = zone } },
        )
    }
}
