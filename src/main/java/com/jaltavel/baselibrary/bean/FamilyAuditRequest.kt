package com.jaltavel.baselibrary.bean

/** Answer to a join application: a = the auditing user, b = family id, c = applicant's user id, d = 1 agree / 2 refuse. */
data class FamilyAuditRequest(
    var a: Long = 0L,
    var b: Long = 0L,
    var c: Long = 0L,
    var d: Int = 0
)
