/*
 * Wraps AliasFormContent in a KpnCard so the add-alias form can sit as one lazy-list item, passing
 * the scope and every state through unchanged.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.data.IntelLgaRow
import com.briberel.mobile.rebuild.ui.KpnCard
import kotlinx.coroutines.CoroutineScope

/** Card holding the add-alias form. */
@Composable
internal fun LazyItemScope.AliasListItem(
  scope: CoroutineScope,
  client: ApiClient,
  newAlias: androidx.compose.runtime.MutableState<String>,
  newKind: androidx.compose.runtime.MutableState<String>,
  lgaOptions: androidx.compose.runtime.MutableState<List<IntelLgaRow>>,
  newTargetId: androidx.compose.runtime.MutableState<String>,
  addBusy: androidx.compose.runtime.MutableState<Boolean>,
  showAddForm: androidx.compose.runtime.MutableState<Boolean>,
  reloadKey: androidx.compose.runtime.MutableState<Int>,
  error: androidx.compose.runtime.MutableState<String>,
) {
  KpnCard {
    // Arguments are positional, and several share the type MutableState<String>, so swapping
    // newAlias and newKind would still compile.
    AliasFormContent(
      scope,
      client,
      newAlias,
      newKind,
      lgaOptions,
      newTargetId,
      addBusy,
      showAddForm,
      reloadKey,
      error,
    )
  }
}
