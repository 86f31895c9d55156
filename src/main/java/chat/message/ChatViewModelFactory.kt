package chat.message

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the family chat's FamilyConversationViewModel for the family's IM group id and family id.
 */
class ChatViewModelFactory(private val familyId: String?, private val familyCode: Long) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FamilyConversationViewModel(familyId.orEmpty(), familyCode) as T
    }
}
