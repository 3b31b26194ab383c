/*
 * Fetches a single page of a zone's LGAs; fetchAllLgas builds on it.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Lga
import com.briberel.mobile.data.Page

suspend fun AppViewModel.fetchLgasPage(zoneId: Int, page: Int): Page<Lga> = api.lgas(zoneId, page)
