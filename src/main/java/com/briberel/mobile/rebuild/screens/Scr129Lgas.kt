package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Lga
import com.briberel.mobile.data.Page

/** Loads the LGA list. */
internal suspend fun scr129Lgas(client: ApiClient): Page<Lga> = client.api.lgas(null)
