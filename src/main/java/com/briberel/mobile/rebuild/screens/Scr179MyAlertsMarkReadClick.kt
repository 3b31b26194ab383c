/*
 * Acts as a click handler that marks one alert as read on the server and then increments a shared
 * reload counter. Because it is a function object, it can be passed wherever a () -> Unit callback
 * is expected.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.MyAlertRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class Scr179MyAlertsMarkReadClick(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val alert: MyAlertRow,
    private val reloadKeyState: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            val result = StaffRepository.alertRead(client, alert.id)
            var reloadKey by reloadKeyState
            when (result) {
                is Result.Ok -> {
                    // Only a successful result increments the key, for example from 4 to 5; any
                    // other result leaves it unchanged, so nothing keyed on it refreshes.
                    reloadKey = reloadKey + 1
                }
                else -> {}
            }
        }
    }
}
