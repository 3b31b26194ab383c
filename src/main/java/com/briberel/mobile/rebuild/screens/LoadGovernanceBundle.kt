/*
 * Fetches promises and then projects one after the other from RebuildServices.api and pairs them
 * in a GovernanceBundle. An exception from either call propagates to the caller.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.core.RebuildServices

internal suspend fun loadGovernanceBundle(): GovernanceBundle {
    val promises = RebuildServices.api.promises()
    val projects = RebuildServices.api.projects()
    return GovernanceBundle(promises, projects)
}
