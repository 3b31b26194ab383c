/*
 * Returns the Impact from api.impact() as is, with no further processing.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Impact

suspend fun AppViewModel.fetchImpact(): Impact = api.impact()
