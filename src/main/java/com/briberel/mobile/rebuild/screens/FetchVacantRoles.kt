/*
 * Requests vacant roles from the API using the zone, lga and ward currently held in JoinDraft.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.VacancyResponse

internal suspend fun fetchVacantRoles(client: ApiClient): VacancyResponse = client.api.vacantRoles(JoinDraft.zone, JoinDraft.lga, JoinDraft.ward)
