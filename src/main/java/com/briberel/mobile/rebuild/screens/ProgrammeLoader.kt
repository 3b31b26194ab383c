package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Page
import com.briberel.mobile.data.ProgramItem

/** Loads the programmes of the currently selected kind. */
internal suspend fun loadProgrammes(client: ApiClient, kind: MutableState<String>): Result<Page<ProgramItem>> = client.safe { val api = client.api; val k = kind.value; api.programs(k) }
