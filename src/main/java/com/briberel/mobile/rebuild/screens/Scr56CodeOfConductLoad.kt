/*
 * Fetches the code of conduct page through the client's safe wrapper and returns the Result,
 * keeping no state.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.ContentPage

internal data class Scr56CodeOfConductLoad(
    val client: ApiClient,
) {
    suspend operator fun invoke(): Result<ContentPage> = client.safe { client.api.codeOfConduct() }
}
