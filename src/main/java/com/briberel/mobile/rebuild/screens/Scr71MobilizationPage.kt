/*
 * Fetches a member page from the mobilization endpoint, dropping blank selections first; for
 * example, {region=North, team=""} sends only region.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.Page

suspend fun mobilizationPage(
    client: ApiClient,
    selections: MutableState<Map<String, String>>,
): Page<Member> = client.api.mobilization(
    selections.value.filterValues { it.isNotBlank() },
)
