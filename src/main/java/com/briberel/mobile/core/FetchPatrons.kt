/*
 * Wraps the API's patrons call for one page as an AppViewModel extension.
 */
package com.briberel.mobile.core

internal suspend fun AppViewModel.fetchPatrons(page: Int) = api.patrons(page)
