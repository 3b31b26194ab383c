/*
 * Builds programme detail data from three API calls. A programme id that is not in the fetched
 * list stops the load with an exception. If fetching participants or members fails, the load uses
 * an empty set or list instead.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.ParticipantSet

internal suspend fun loadProgrammeDetail(client: ApiClient, kind: String, id: Int): ProgrammeDetailData {
    val programme = client.api.programs(kind).results.firstOrNull { it.id == id }
        ?: throw IllegalStateException("Programme not found.")
    // For example, if only the members call throws, the result still has the programme and
    // participants, with an empty members list.
    val participants = runCatching { client.api.programParticipants(kind, id) }
        .getOrDefault(ParticipantSet())
    val members = runCatching { client.api.members().results }
        .getOrDefault(emptyList())
    return ProgrammeDetailData(programme, participants, members)
}
