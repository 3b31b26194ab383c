/*
 * Gathers a zone's LGAs into one list by handing fetchLgasPage to allPages.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Lga

suspend fun AppViewModel.fetchAllLgas(zoneId: Int): List<Lga> = allPages { page -> fetchLgasPage(zoneId, page) }
