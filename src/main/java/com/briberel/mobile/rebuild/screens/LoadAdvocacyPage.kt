/*
 * Fetches one advocacy page by running api.advocacy() inside safe and returning its Result.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Advocacy
import com.briberel.mobile.data.Page

internal suspend fun ApiClient.loadAdvocacyPage(): Result<Page<Advocacy>> = safe { api.advocacy() }
