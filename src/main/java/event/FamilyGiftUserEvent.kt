package event

import com.jaltavel.baselibrary.bean.FamilyGiftUser

/**
 * The members chosen on the family member page as receivers of a gift.
 */
class FamilyGiftUserEvent(val users: List<FamilyGiftUser>)
