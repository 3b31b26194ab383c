package com.briberel.mobile.core

import com.briberel.mobile.data.Donation

// Walks every donations page through the `allPages` auto-paginator.

internal suspend fun AppViewModel.requestDonations(): List<Donation> =
    allPages { page -> api.donations(page) }
