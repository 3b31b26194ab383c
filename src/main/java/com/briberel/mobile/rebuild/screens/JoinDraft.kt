package com.briberel.mobile.rebuild.screens

import android.net.Uri

/** In-memory account creation draft. */
internal object JoinDraft {
    /**
     * Singleton state that persists across screens until overwritten and is lost if the process
     * dies; empty string means unset.
     */
    var firstName = ""
    var lastName = ""
    var username = ""
    var email = ""
    var phone = ""
    var gender = ""

    // Membership location IDs.
    var zone: Int? = null
    var ward: Int? = null
    var lga: Int? = null

    // Optional photo — null when skipped.
    var photo: Uri? = null

    var password = ""
    var passwordConfirm = ""

    // Chosen role; null when none was picked.
    var roleDefinition: Int? = null
}
