/*
 * Fetches the ID tag PDF from the API as a response body.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient

import okhttp3.ResponseBody

internal suspend fun fetchIdTagPdf(client: ApiClient): ResponseBody = client.api.idTagPdf()
