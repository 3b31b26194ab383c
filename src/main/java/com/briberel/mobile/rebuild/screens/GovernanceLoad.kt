/*
 * Runs loadGovernanceBundle inside client.safe to return a Result. The requests themselves go
 * through RebuildServices, not through this client.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

internal suspend fun governanceLoad(client: ApiClient): Result<GovernanceBundle> =
    client.safe { loadGovernanceBundle() }
