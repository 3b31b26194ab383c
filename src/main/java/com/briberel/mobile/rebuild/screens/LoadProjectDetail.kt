/*
 * Fetches one project's detail by id from the API, returning the Result that the client's safe
 * block produces around the call.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.data.ProjectDetail

internal suspend fun loadProjectDetail(client: ApiClient, id: Int): Result<ProjectDetail> = client.safe {
    RebuildServices.api.project(id)
}
