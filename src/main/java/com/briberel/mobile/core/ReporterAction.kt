/*
 * Sends a named reporter action for one item straight to the API.
 */
package com.briberel.mobile.core

suspend fun AppViewModel.reporterActionRequest(id: Int, action: String) =
    api.reporterAction(id, action)
