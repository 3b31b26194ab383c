/*
 * Groups a programme with its participant set and member list into one value.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.Member
import com.briberel.mobile.data.ParticipantSet
import com.briberel.mobile.data.ProgramItem

data class ProgrammeDetailData(
    val programme: ProgramItem,
    val participants: ParticipantSet,
    val members: List<Member>,
)
