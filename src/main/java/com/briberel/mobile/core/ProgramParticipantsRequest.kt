/*
 * Saves the list of member ids for the given kind and id, sent as a ParticipantSet.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.KpnApi
import com.briberel.mobile.data.ParticipantSet

class ProgramParticipantsRequest(private val api: KpnApi, private val kind: String, private val id: Int, private val members: List<Int>) {
  suspend operator fun invoke() = api.saveParticipants(kind, id, ParticipantSet(members))
}
