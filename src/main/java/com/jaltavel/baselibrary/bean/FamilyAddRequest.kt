package com.jaltavel.baselibrary.bean

/** Body of familyGroupAdd: the applying user, the families applied to and the apply text (ChatMessageSender). */
class FamilyAddRequest(
    var userId: Long = 0L,
    var family_group_ids: List<Long> = emptyList(),
    var content: String? = ""
)
