/*
 * Lays out the settings screen body as one scrolling lazy list, padded by the given insets plus
 * 20dp on each side with 10dp between items. Fixed sections come first, then one card per device
 * row when the shared device list has entries, then a closing section. The MutableState holders
 * come from the caller, so reading devices.value here makes the list recompose when that list
 * changes.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.data.DeviceRow
import com.briberel.mobile.rebuild.ui.KpnCard
import kotlinx.coroutines.CoroutineScope

// Body content for Scr60Settings.
internal class Scr60Settings3(private val nav: NavHostController, private val telegramConnected: Boolean, private val scope: CoroutineScope, private val client: ApiClient, private val devices: MutableState<List<DeviceRow>>, private val message: MutableState<String>, private val reload: MutableState<Int>) {
    @Composable
    operator fun invoke(padding: androidx.compose.foundation.layout.PaddingValues) {
        LazyColumn(
            modifier = androidx.compose.ui.Modifier
                .padding(padding)
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item { Scr60Section1(devices) }
            item { Scr60Section2(nav) }
            item { Scr60Section3(devices) }
            item { Scr60Section4(telegramConnected, nav) }
            item { Scr60Section5(nav) }
            // The spacer and device cards are added only when at least one device exists, so an
            // empty list shows only the fixed sections.
            if (devices.value.isNotEmpty()) {
                item { Spacer(Modifier.height(4.dp)) }
                // Rows without an id fall back to the device id's hash as key
                items(devices.value, key = { it.id ?: it.device_id.hashCode() }) { d ->
                    KpnCard {
                        // Each row gets the same scope, client, message and reload holders that
                        // were passed into this class.
                        Scr60Section7Row(d, scope, client, message, reload)
                    }
                }
            }
            item { Scr60Section8(nav, message) }
        }
    }
}
