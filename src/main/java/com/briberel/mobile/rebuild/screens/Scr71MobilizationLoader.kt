/*
 * Fetches mobilization filter definitions with an empty parameter map; on success it publishes
 * their fields into filterFields, and any failure leaves the previous list untouched.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.ResourceField

suspend fun loadMobilizationFilters(client: ApiClient, filterFields: MutableState<List<ResourceField>>) {
    client.safe { client.api.mobilizationFilters(emptyMap()) }.let { r ->
        if (r is Result.Ok) {
            filterFields.value = r.value.fields
        }
    }
}
