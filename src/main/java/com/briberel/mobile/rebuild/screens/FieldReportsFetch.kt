/*
 * Loads the page of field reports from the API inside client.safe, so callers receive a Result
 * instead of the bare page.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.data.FieldReport

suspend fun fetchFieldReports(client: ApiClient): Result<Page<FieldReport>> = client.safe { RebuildServices.api.fieldReports() }
