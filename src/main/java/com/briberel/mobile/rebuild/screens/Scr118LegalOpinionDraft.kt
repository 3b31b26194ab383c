/*
 * Fetches the saved legal opinion draft for an id through the API client.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient

internal suspend fun scr118LegalOpinionDraft(client: ApiClient, id: Int) = client.api.legalOpinionDraft(id)
