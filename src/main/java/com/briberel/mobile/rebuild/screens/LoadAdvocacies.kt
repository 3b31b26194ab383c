/*
 * Requests advocacies through client.api.advocacy() inside client.safe and returns the resulting
 * Result wrapping a Page of Advocacy.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Advocacy
import com.briberel.mobile.data.Page

private suspend fun loadAdvocacies(client: ApiClient): Result<Page<Advocacy>> = client.safe { client.api.advocacy() }
