/*
 * Invoking delegates to oversightApi.oversight(), and that call's type becomes the return type.
 */
package com.briberel.mobile.rebuild.screens

/** Fetches oversight data */
internal class OversightFetcher(private val oversightApi: OversightApi) {
    suspend operator fun invoke() = oversightApi.oversight()
}
