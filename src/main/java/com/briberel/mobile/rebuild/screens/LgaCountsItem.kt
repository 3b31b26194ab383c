/*
 * Fills one card with four label-and-value rows for an LGA detail, with each number turned into
 * text.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.IntelLgaDetail
import com.briberel.mobile.rebuild.ui.KpnCard

class LgaCountsItem(private val detail: IntelLgaDetail) {
    @Composable
    fun LazyItemScope.Content() {
    KpnCard {
      // A count from detail.counts is shown when present; otherwise the size of the loaded list is
      // used, so no counts and 3 loaded districts shows "3".
      Staff2Meta("Districts", (detail.counts?.districts ?: detail.districts.size).toString())
      Staff2Meta("Wards", (detail.counts?.wards ?: detail.wards.size).toString())
      Staff2Meta("Communities", (detail.counts?.communities ?: detail.communities.size).toString())
      // Entities have no separate count, so this row always uses the list size.
      Staff2Meta("Geographic entities", detail.entities.size.toString())
    }
  }
}
