package com.briberel.mobile.core

import com.briberel.mobile.data.PublicPerson

// Public profile of the person with the given id.
internal suspend fun AppViewModel.fetchPublicPerson(id: Int): PublicPerson = api.publicPerson(id)
