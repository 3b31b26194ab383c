/*
 * Requests a member administration form for a member id and an action string.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.MemberAdministrationForm

/**
 * Only the zone, lga and new_role entries of values are forwarded; all other keys are dropped.
 */
suspend fun AppViewModel.fetchMemberAdministration(id: Int, action: String, values: Map<String, String>): MemberAdministrationForm =
    api.memberAdministration(id, action, values.filterKeys { it in setOf("zone", "lga", "new_role") })
