/*
 * Sends the media decision as a one-key map that holds only action.
 */
package com.briberel.mobile.core

suspend fun AppViewModel.decideMediaRequest(id: Int, action: String) = api.decideMedia(id, mapOf("action" to action))
