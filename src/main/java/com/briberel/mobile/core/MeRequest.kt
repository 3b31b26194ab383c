/*
 * Wraps the API's me() call as an invokable suspend request.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.KpnApi

class MeRequest(private val api: KpnApi) { suspend operator fun invoke() = api.me() }
