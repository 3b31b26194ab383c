package com.briberel.mobile.core

import com.briberel.mobile.data.Advocacy
import com.briberel.mobile.data.Page

// One page of advocacy entries for the public section.
internal suspend fun AppViewModel.loadPublicAdvocacy(page: Int): Page<Advocacy> = api.advocacy(page)
