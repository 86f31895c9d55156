/*
 * Maps each chat message to a row provider and sets up the full provider list once, passing the
 * shared action callback to the providers that take one. The base multi-provider adapter finds the
 * provider for each row by the type number that getItemType returns, matched against each
 * provider's itemViewType. That type comes from the message's local custom number, kept only if
 * the type set in ChatConfigStore lists it.
 */
package app.chat.message

import chat.ui.MessageActionCallback
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import id.ChatConfigStore
import zyxd.fish.chat.data.bean.MsgBean

class MessageAdapter(
    actionCallback: MessageActionCallback,
) : BaseProviderMultiAdapter<MsgBean>() {

    /**
     * Registration happens once, in the constructor, so every provider exists before the first row
     * is bound.
     */
    init {
        addItemProvider(UnsupportedMessageProvider())
        addItemProvider(EmptyMessageItem())
        addItemProvider(ViewType7(actionCallback))
        addItemProvider(ViewType3())
        addItemProvider(WarmingMessageProvider())
        addItemProvider(BaseTipsMessageProvider(actionCallback))
        addItemProvider(HorizontalScrollHelper())
        addItemProvider(ViewType5())
        addItemProvider(ViewType6())
        addItemProvider(VoiceMessageProvider(actionCallback))
        addItemProvider(FateAngelMessageProvider())
        addItemProvider(ViewType8(actionCallback))
        addItemProvider(GiftMessageHolder(actionCallback))
        addItemProvider(ViewType9())
        addItemProvider(ViewType55())
        addItemProvider(ViewType42())
        addItemProvider(ViewType41())
        addItemProvider(ViewType39())
        addItemProvider(ViewType48())
        addItemProvider(ViewType17())
        addItemProvider(ViewType18())
        addItemProvider(GoldNoTipProvider())
        addItemProvider(ViewType10())
        addItemProvider(ViewType38())
        addItemProvider(RevokeTipProvider(actionCallback))
        addItemProvider(QaProvider())
        addItemProvider(QuestionProvider())
        addItemProvider(ChatGuardAdapter())
        addItemProvider(ViewType30())
        addItemProvider(ViewType32())
        addItemProvider(ViewType29())
        addItemProvider(ViewType31())
        addItemProvider(ViewType40())
        addItemProvider(ViewType56())
        addItemProvider(SameCityProvider())
        addItemProvider(ViewType11())
        addItemProvider(SweetSpaceAdapter(actionCallback))
        addItemProvider(SweetClockInAdapter(actionCallback))
        addItemProvider(FaceMessageProvider(actionCallback))
        addItemProvider(VipCardMessageProvider())
        addItemProvider(GiftMessageProvider())
        addItemProvider(RedPacketMessageHolder(actionCallback))
    }

    /**
     * Returns 0 when the position is past the end, the bean has no imMessage, or the number is not
     * in the supported set. For example, localCustomInt 44 gives 44 (QaProvider) only if 44 is
     * listed, and gives 0 otherwise.
     */
    override fun getItemType(data: List<MsgBean>, position: Int): Int {
        val bean = data.getOrNull(position)
        val msg = bean?.imMessage
        val customInt = if (bean != null && msg != null) msg.localCustomInt else 0
        // The supported set is read again on every call, so a change in ChatConfigStore affects
        // rows bound after it.
        val supported = ChatConfigStore.getSupportedTypes()
        return if (supported.contains(customInt)) customInt else 0
    }
}
