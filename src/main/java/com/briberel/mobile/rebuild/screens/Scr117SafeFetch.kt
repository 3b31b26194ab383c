package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Discipline

// Discipline list fetch helper.
suspend fun scr117SafeFetch(client: ApiClient): Result<List<Discipline>> = client.safe { client.api.discipline().results }
