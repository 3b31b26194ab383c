/*
 * A suspend function object that fetches a page of LGAs through the injected client, passing null
 * to lgas.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Lga
import com.briberel.mobile.data.Page

internal class LgaLoader(private val client: ApiClient) : suspend () -> Page<Lga> {
    override suspend operator fun invoke(): Page<Lga> = client.api.lgas(null)
}
