package com.briberel.mobile.core

import com.briberel.mobile.data.Opportunity
import com.briberel.mobile.data.Page

/**
 * Takes no page argument and catches no errors; callers must handle both.
 */
internal suspend fun AppViewModel.loadHomeOpportunities(): Page<Opportunity> = api.opportunities()
