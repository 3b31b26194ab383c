/*
 * Shows the url state under the label "Address"; a blank value keeps the source save button
 * disabled.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun LazyItemScope.UrlFieldItem(url: MutableState<String>) {
    Staff2Field("Address", url.value, { url.value = it })
}
