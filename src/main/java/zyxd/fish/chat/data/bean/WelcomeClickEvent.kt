package zyxd.fish.chat.data.bean

import com.jaltavel.baselibrary.bean.FamilyMentionInfo

/** A tap on a family welcome notice: welcome (and mention) [info]. */
class WelcomeClickEvent(val info: FamilyMentionInfo)
