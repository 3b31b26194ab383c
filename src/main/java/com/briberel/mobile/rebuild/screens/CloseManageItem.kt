/*
 * Sends a close request for one item and writes the outcome into caller-held Compose state:
 * success clears the selected item, shows a message and bumps a reload counter, while failure
 * shows the error text.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.ManageCloseRequest
import com.briberel.mobile.rebuild.data.ManageListItem

// Closes the current item with the given status, then reports the outcome and triggers a list reload.
internal suspend fun closeManageItem(
    client: ApiClient,
    currentKind: String,
    currentItem: ManageListItem,
    closeStatus: String,
    actionItem: MutableState<ManageListItem?>,
    message: MutableState<String?>,
    listReload: MutableState<Int>,
    busy: MutableState<Boolean>,
) {
    // The call result arrives as Ok or Err, so both branches are handled here.
    when (
        val result = client.safe {
            StaffRepository.api.manageClose(currentKind, currentItem.id, ManageCloseRequest(closeStatus))
        }
    ) {
        is Result.Ok -> {
            actionItem.value = null
            message.value = "Closed."
            // Each success changes the counter, e.g. 3 to 4, so readers see a new value.
            listReload.value += 1
        }
        is Result.Err -> message.value = result.message
    }
    // Runs after either branch, so busy is cleared on success and on error.
    busy.value = false
}
