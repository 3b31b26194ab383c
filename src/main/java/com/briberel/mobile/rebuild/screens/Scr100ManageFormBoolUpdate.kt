/*
 * Records a checkbox's new value under its key by assigning a fresh map to the shared state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

internal class Scr100ManageFormBoolUpdate(
    private val key: String,
    private val boolsState: MutableState<Map<String, Boolean>>,
) : Function1<Boolean, Unit> {
  override fun invoke(checked: Boolean) {
    boolsState.value = boolsState.value + (key to checked)
  }
}
