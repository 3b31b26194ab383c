/*
 * Sends a new alias and applies the result to the form's shared state. The trimmed alias is sent,
 * and the target goes into the one place field matching the kind, with the other fields null. A
 * kind matching none of the five sends them all null. Both outcomes reset addBusy.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.AliasCreateRequest

internal suspend fun createAlias(
  target: Int,
  client: ApiClient,
  newAlias: androidx.compose.runtime.MutableState<String>,
  newKind: androidx.compose.runtime.MutableState<String>,
  newTargetId: androidx.compose.runtime.MutableState<String>,
  showAddForm: androidx.compose.runtime.MutableState<Boolean>,
  addBusy: androidx.compose.runtime.MutableState<Boolean>,
  reloadKey: androidx.compose.runtime.MutableState<Int>,
  error: androidx.compose.runtime.MutableState<String>,
) {
  val alias = newAlias.value.trim()
  val kind = newKind.value
  val res =
    StaffRepository.aliasCreate(
      client,
      AliasCreateRequest(
        alias = alias,
        target_kind = kind,
        lga = if (newKind.value == "LGA") target else null,
        district = if (newKind.value == "DISTRICT") target else null,
        ward = if (newKind.value == "WARD") target else null,
        community = if (newKind.value == "COMMUNITY") target else null,
        geo_entity = if (newKind.value == "GEO_ENTITY") target else null,
      ),
    )
  when (res) {
    is Result.Ok -> {
      // newKind is not reset, so the next alias starts with the same kind selected.
      newAlias.value = ""
      newTargetId.value = ""
      showAddForm.value = false
      addBusy.value = false
      // Incrementing, for example from 3 to 4, gives observers of reloadKey a changed value.
      reloadKey.value++
    }
    is Result.Err -> {
      // The draft stays filled so the user can retry.
      error.value = res.message
      addBusy.value = false
    }
  }
}
