/*
 * Passes allPages a lambda that loads audit reports for page number p.
 */
package com.briberel.mobile.core

internal suspend fun AppViewModel.fetchAuditReports() = allPages { p -> api.auditReports(p) }
