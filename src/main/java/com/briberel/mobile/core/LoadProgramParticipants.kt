package com.briberel.mobile.core

import com.briberel.mobile.data.ParticipantSet

// Participants of the program of the given kind and id.
internal suspend fun AppViewModel.loadParticipantsRequest(kind: String, id: Int): ParticipantSet = api.programParticipants(kind, id)
