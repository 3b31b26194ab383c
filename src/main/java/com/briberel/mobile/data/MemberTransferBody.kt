package com.briberel.mobile.data

/** The district a member is asked to be transferred to (member detail, s67). */
data class MemberTransferBody(val district: String)
