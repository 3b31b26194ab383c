/*
 * Records a text field's new value under its key by assigning a fresh map to the shared state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

internal class Scr100ManageFormFieldUpdate(
    private val key: String,
    private val fieldsState: MutableState<Map<String, String>>,
) : Function1<String, Unit> {
  override fun invoke(text: String) {
    fieldsState.value = fieldsState.value + (key to text)
  }
}
