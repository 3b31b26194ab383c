/*
 * Passes allPages a lambda that loads community reports for page number p.
 */
package com.briberel.mobile.core

internal suspend fun AppViewModel.fetchCommunityReports() = allPages { p -> api.communityReports(p) }
