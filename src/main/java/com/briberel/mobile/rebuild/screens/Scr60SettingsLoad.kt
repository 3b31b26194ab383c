/*
 * Fetches the device list, then the telegram status, each through client.safe, and writes each
 * successful result into its state holder. A failed call leaves its state unchanged and does not
 * stop the other request.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.data.DeviceRow

internal suspend fun scr60SettingsLoad(
		client: ApiClient,
		devicesState: MutableState<List<DeviceRow>>,
		telegramState: MutableState<Map<String, Any?>?>,
) {
		when (val devices = client.safe<Page<DeviceRow>> { RebuildServices.api.devices() }) {
			is Result.Ok -> devicesState.value = devices.value.results
				else -> Unit
		}
		when (val telegram = client.safe<Map<String, Any?>> { client.api.telegramStatus() }) {
			is Result.Ok -> telegramState.value = telegram.value
				else -> Unit
		}
}
