/*
 * Saves the selected participant ids for one programme and returns the participant set that
 * saveParticipants responds with.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.ParticipantSet

internal suspend fun saveProgrammeParticipants(
    client: ApiClient,
    kind: String,
    programId: Int,
    selectedIds: MutableState<Set<Int>>,
): ParticipantSet {
    // The id set becomes a list in the set's iteration order.
    return client.api.saveParticipants(kind, programId, ParticipantSet(detailSelectedIds(selectedIds).toList()))
}
