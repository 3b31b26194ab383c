package com.briberel.mobile.core

import com.briberel.mobile.data.Page
import com.briberel.mobile.data.ProgramItem

// Collects every page of programs of the given kind into a single page.
internal suspend fun AppViewModel.loadProgramsPage(kind: String): Page<ProgramItem> = Page(results = allPages { api.programs(kind, it) })
