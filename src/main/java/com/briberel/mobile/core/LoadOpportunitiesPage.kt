package com.briberel.mobile.core

import com.briberel.mobile.data.Opportunity
import com.briberel.mobile.data.Page

// One page of opportunities for the given category.
internal suspend fun AppViewModel.loadOpportunitiesPage(page: Int, category: String?): Page<Opportunity> = api.opportunities(page, category)
