/*
 * Builds the chat input bar in code as three stacked rows: emote search results, a quote-reply
 * strip, and a button row for voice, pin, red packet, Q&A, truth, hold-to-talk, image and gift.
 * The text field, send button, face icon and more icon are not created here; they are looked up by
 * id on every access and wired in onAttachedToWindow. Every user action goes to the
 * ChatPageCallback set by setOnIChatHandle, so taps do nothing until it is set. Mentions and the
 * quoted message are held here until send or hideReply clears them.
 */
package zyxd.fish.chat.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.family.EmojiHelper
import chat.ui.ChatPageCallback
import com.bumptech.glide.Glide
import com.jaltavel.baselibrary.bean.EmoteHotImgData
import com.jaltavel.baselibrary.bean.FamilyMentionInfo
import com.jaltavel.baselibrary.widget.round.RoundTextView
import quote.ReplyViewFactory
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean
import zyxd.fish.chat.data.bean.ReplyData
import zyxd.fish.chat.data.bean.SpeakEvent

/**
 * 聊天页面的输入栏：输入框、表情/更多入口、发送按钮，外加按住说话、引用回复、@成员、
 * 家族置顶和表情搜索结果。输入框等控件按 id 查找（inputEt、inputFaceIv、sendButton、
 * moreMenuIv），可在本布局内，也可在页面布局中。
 */
class ChatInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * All button taps and input events are forwarded here; each call is skipped while it is null.
     */
    private var chatHandler: ChatPageCallback? = null

    /** 表情搜索结果（输入文字时联想的动图） */
    val faceListView: RecyclerView? = RecyclerView(context)
    /**
     * It holds the emote search results; showEmoteSearchResult replaces its items and refreshes
     * the list.
     */
    private val faceAdapter = EmoteAdapter()

    private val replyLayout = LinearLayout(context)
    private val replyView = FrameLayout(context)
    /**
     * The message being quoted; non-null exactly while the reply strip is open, and sent along
     * with the next text.
     */
    private var replyData: ReplyData? = null

    private val topCheckBox = CheckBox(context)
    private val redPacketTv = TextView(context)
    /**
     * The coin price shown on the pin box; 0 or less shows the label without a price.
     */
    private var pinnedPrice: Int = 0
    private val guardIv = ImageView(context)
    private val truthTv = TextView(context)
    private val voiceTv = TextView(context)
    private val moreBadgeView = View(context)

    private val mentions = mutableListOf<FamilyMentionInfo>()
    /**
     * Set by initFamilyMode; it turns on the typed-"@" member lookup and lets isTopChecked report
     * the pin box.
     */
    private var familyMode = false

    /**
     * Children are added top to bottom: search results, reply strip, button row.
     */
    init {
        orientation = VERTICAL
        faceListView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        faceListView?.adapter = faceAdapter
        faceListView?.visibility = View.GONE
        addView(faceListView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        replyLayout.orientation = HORIZONTAL
        replyLayout.visibility = View.GONE
        // Weight 1 lets the quoted view take all the width left beside the close mark.
        replyLayout.addView(replyView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val replyCloseTv = TextView(context)
        replyCloseTv.text = "×"
        replyCloseTv.setOnClickListener { hideReply() }
        replyLayout.addView(replyCloseTv)
        addView(replyLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        val barLayout = LinearLayout(context)
        barLayout.orientation = HORIZONTAL
        // Switches between typing and hold-to-talk.
        val voiceSwitchTv = TextView(context)
        voiceSwitchTv.text = "语音"
        voiceSwitchTv.setOnClickListener { switchVoiceMode() }
        barLayout.addView(voiceSwitchTv)
        // Pin box and red packet stay hidden until initFamilyMode shows them.
        topCheckBox.visibility = View.GONE
        barLayout.addView(topCheckBox)
        // 家族聊天：发红包
        redPacketTv.text = "红包"
        redPacketTv.visibility = View.GONE
        redPacketTv.setOnClickListener { chatHandler?.onRedPacketClick() }
        barLayout.addView(redPacketTv)
        // 问答：服务端随消息回执提供的问题，点击发给对方
        guardIv.visibility = View.GONE
        guardIv.contentDescription = "问答"
        guardIv.setOnClickListener { chatHandler?.onQAClick() }
        barLayout.addView(guardIv)
        // 真心话：单聊中向对方发一道真心话问题
        truthTv.text = "真心话"
        truthTv.setOnClickListener { chatHandler?.onTruthSend() }
        barLayout.addView(truthTv)
        voiceTv.text = "按住 说话"
        voiceTv.visibility = View.GONE
        // In voice mode this label takes the input field's place and, with weight 1, fills the
        // free width of the row.
        voiceTv.setOnTouchListener(VoiceTouchListener())
        barLayout.addView(voiceTv, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        // 发图片：页面先查亲密度，够了才打开相册
        val imageTv = TextView(context)
        imageTv.text = "图片"
        imageTv.setOnClickListener { chatHandler?.onImageClick() }
        barLayout.addView(imageTv)
        // 礼物面板入口
        val giftTv = TextView(context)
        giftTv.text = "礼物"
        giftTv.setOnClickListener { chatHandler?.onGiftClick(0) }
        barLayout.addView(giftTv)
        moreBadgeView.visibility = View.GONE
        // An 8dp dot beside the row.
        val badgeSize = (resources.displayMetrics.density * 8).toInt()
        barLayout.addView(moreBadgeView, LayoutParams(badgeSize, badgeSize))
        addView(barLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Looks in this view's children first and then in the whole window's root, so the text field
     * and buttons may live in the page layout instead.
     */
    private fun <T : View> findInputView(id: Int): T? = findViewById(id) ?: rootView.findViewById(id)

    /**
     * A getter, so the id is searched on every access rather than cached; it is null when neither
     * place holds the view.
     */
    private val inputEt: EditText? get() = findInputView(R.id.inputEt)
    private val sendButton: RoundTextView? get() = findInputView(R.id.sendButton)
    private val moreMenuIv: ImageView? get() = findInputView(R.id.moreMenuIv)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Listeners are attached here because only once the view is in the window does the root
        // lookup reach the page layout.
        inputEt?.addTextChangedListener(InputWatcher())
        // Consumes a delete key only when deleteMention removed a whole mention; otherwise the
        // field deletes one character as usual.
        inputEt?.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && deleteMention()
        }
        sendButton?.setOnClickListener { send() }
        findInputView<ImageView>(R.id.inputFaceIv)?.setOnClickListener { chatHandler?.onBottomPanelClick(0) }
        moreMenuIv?.setOnClickListener { chatHandler?.onBottomPanelClick(1) }
        // Sets the starting state of the send and more buttons from the text already in the field.
        updateInputState()
    }

    private fun switchVoiceMode() {
        // Toggles from the current mode: a hidden hold-to-talk label means the bar is switching
        // into voice mode.
        val voiceMode = voiceTv.visibility != View.VISIBLE
        voiceTv.visibility = if (voiceMode) View.VISIBLE else View.GONE
        inputEt?.visibility = if (voiceMode) View.GONE else View.VISIBLE
        // Entering voice mode also asks the page to close an open bottom panel.
        if (voiceMode) chatHandler?.hidePanel()
    }

    fun setOnIChatHandle(handler: ChatPageCallback) {
        chatHandler = handler
    }

    /** 家族聊天：可@成员，可付费置顶消息，可发红包。 */
    fun initFamilyMode() {
        // Also hides the truth entry, which belongs to one-to-one chats.
        familyMode = true
        topCheckBox.visibility = View.VISIBLE
        redPacketTv.visibility = View.VISIBLE
        truthTv.visibility = View.GONE
        updatePinnedText()
    }

    /** The price of pinning a message, shown next to the pin box. */
    fun setPinnedPrice(price: Int) {
        pinnedPrice = price
        updatePinnedText()
    }

    private fun updatePinnedText() {
        // For example, price 50 gives "置顶(50金币)".
        topCheckBox.text = if (pinnedPrice > 0) "置顶(${pinnedPrice}金币)" else "置顶"
    }

    /**
     * Outside family mode this is always false, whatever the box holds.
     */
    fun isTopChecked(): Boolean = familyMode && topCheckBox.isChecked

    /** After a pinned message went out the pin box is cleared. */
    fun resetTopState() {
        topCheckBox.isChecked = false
    }

    /**
     * Mentions [info]. With [withAt] (from the member card) "@" and the name are added; without it
     * (the member page, opened by a typed "@") only the name.
     */
    fun addMention(info: FamilyMentionInfo, withAt: Boolean) {
        val et = inputEt ?: return
        // Mentioning the same user twice inserts the text again but keeps one entry.
        if (mentions.none { it.userId == info.userId }) mentions.add(info)
        // When the member page was opened by a typed "@", that "@" is already in the field, so
        // only "Ann " is added and the result is "@Ann ".
        val text = (if (withAt) "@" else "") + (info.name ?: "") + " "
        // Inserted at the cursor; a negative selection, when there is none, falls back to the
        // start.
        et.text.insert(et.selectionStart.coerceAtLeast(0), text)
        et.requestFocus()
    }

    /** Deletes a whole "@name " when the cursor stands right after it. */
    private fun deleteMention(): Boolean {
        val et = inputEt ?: return false
        // The text from the start up to the cursor.
        val before = et.text.substring(0, et.selectionStart.coerceAtLeast(0))
        // The first known mention whose "@name " ends exactly at the cursor; the trailing space
        // has to be there too.
        val mention = mentions.firstOrNull { before.endsWith("@${it.name} ") } ?: return false
        // Example: before = "hi @Ann " (8 chars), and "@Ann " is 5, so characters 3 to 8 are
        // deleted and "hi " remains.
        val start = before.length - "@${mention.name} ".length
        et.text.delete(start, before.length)
        mentions.remove(mention)
        return true
    }

    /** Quotes [msg] in the next text message. */
    fun showReply(msg: MsgBean, isFamily: Boolean) {
        val info = msg.msgCustomInfoBean
        // The text of a text message, else a voice message's duration as text, else empty.
        val content = msg.imMessage.textElem?.text ?: msg.imMessage.soundElem?.duration?.toString() ?: ""
        // Family chats take the nickname from the custom info, other chats from the IM message.
        replyData = ReplyData(
            msgId = msg.imMessage.msgID,
            nickName = if (isFamily) info.nickName else msg.imMessage.nickName,
            content = content,
            msgType = msg.msgType,
            isSender = msg.imMessage.isSelf,
            violationContent = info.violationContent
        )
        replyView.removeAllViews()
        // The quoted preview is built by the view factory for the message's type.
        replyView.addView(ReplyViewFactory.of(msg.msgType).createInputReplyView(context, replyView, msg))
        replyLayout.visibility = View.VISIBLE
        // The page is told the strip is open, then the field takes focus for the reply.
        chatHandler?.onShowMessageReply()
        inputEt?.requestFocus()
    }

    private fun hideReply() {
        replyData = null
        replyLayout.visibility = View.GONE
        chatHandler?.onHideMessageReply()
    }

    /** A revoked message can no longer be quoted. */
    fun onMessageRevoked(msg: MsgBean?) {
        // Closes the strip only when the revoked message is the one being quoted.
        if (msg != null && replyData?.msgId == msg.imMessage.msgID) hideReply()
    }

    fun insertFace(face: String) {
        val et = inputEt ?: return
        // The face text goes in at the cursor, or at the start when there is no selection.
        et.text.insert(et.selectionStart.coerceAtLeast(0), face)
    }

    fun deleteFace() {
        // Sent as a key press, so it goes through the key listener above and removes a whole
        // mention when the cursor stands after one.
        inputEt?.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
    }

    /** The send button is shown only while there is text; the more menu otherwise. */
    fun updateInputState() {
        // A null field counts as empty.
        val hasText = !inputEt?.text.isNullOrEmpty()
        sendButton?.visibility = if (hasText) View.VISIBLE else View.GONE
        // The more icon shows only with an empty field and while setMoreMenuEnable has not turned
        // it off.
        moreMenuIv?.visibility = if (hasText || !moreMenuEnabled) View.GONE else View.VISIBLE
    }

    /**
     * Read by updateInputState.
     */
    private var moreMenuEnabled = true

    fun setMoreMenuEnable(enable: Boolean) {
        moreMenuEnabled = enable
        updateInputState()
    }

    fun setMoreBadgeVisible(visible: Boolean) {
        moreBadgeView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shows [list] (emotes matching the typed text); an empty list hides the row. */
    fun showEmoteSearchResult(list: List<EmoteHotImgData>?) {
        // A null list is stored as an empty one, so onBindViewHolder never meets null.
        faceAdapter.items = list ?: emptyList()
        faceAdapter.notifyDataSetChanged()
        // The row is hidden for null as well as empty results.
        faceListView?.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** After a gift was given the gift hint (guard entry) is no longer needed. */
    fun onGiftGiven() {
        hideGuard()
    }

    fun showGuard() {
        guardIv.visibility = View.VISIBLE
    }

    fun hideGuard() {
        guardIv.visibility = View.GONE
    }

    /** Re-reads the page state: input enabled or not, send/more buttons. */
    fun refreshState() {
        // With no handler the field stays enabled.
        val enabled = chatHandler?.isInputEnabled() ?: true
        inputEt?.isEnabled = enabled
        updateInputState()
    }

    private fun send() {
        val et = inputEt ?: return
        val text = et.text.toString()
        // Blank text is not sent, and the draft, mentions and quote are kept.
        if (text.isBlank()) return
        // Mentions whose "@name" was edited out are dropped: with Ann and Bo mentioned and the
        // text "@Ann hi", only Ann is sent.
        val mentionIds = mentions.filter { text.contains("@${it.name}") }.toMutableList()
        chatHandler?.onSendClick(text, mentionIds, replyData)
        // Clearing the field runs afterTextChanged, which hides the send button and reports an
        // empty input to the page.
        et.setText("")
        // The quote was already handed over with the text above, so clearing it here afterwards
        // loses nothing.
        mentions.clear()
        if (replyData != null) hideReply()
    }

    private inner class InputWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        /**
         * count == 1 means one character was inserted at start.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A single "@" typed in a family chat opens the member list.
            if (familyMode && count == 1 && s?.getOrNull(start) == '@') chatHandler?.gotoMentionFamilyMemberPage()
        }

        override fun afterTextChanged(s: Editable?) {
            // Runs on every edit, including the clears made by send and by choosing an emote.
            val text = s?.toString() ?: ""
            updateInputState()
            chatHandler?.onInputChange(text, text.length)
        }
    }

    /** Press and hold records a voice message; lifting the finger ends it. */
    private inner class VoiceTouchListener : OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                // Each press and each release passes a fresh SpeakEvent.
                MotionEvent.ACTION_DOWN -> chatHandler?.onVoiceTouch(true, SpeakEvent())
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> chatHandler?.onVoiceTouch(false, SpeakEvent())
            }
            // Consuming the press is needed for the matching up or cancel to arrive; a cancel,
            // such as a parent taking the gesture, also ends the recording.
            return true
        }
    }

    private inner class EmoteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<EmoteHotImgData> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each result is a 64dp square.
            val size = (parent.resources.displayMetrics.density * 64).toInt()
            val iv = ImageView(parent.context)
            iv.layoutParams = RecyclerView.LayoutParams(size, size)
            return object : RecyclerView.ViewHolder(iv) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val iv = holder.itemView as ImageView
            Glide.with(iv).load(item.url).into(iv)
            // Sends the emote, clears the typed text and hides the result row, so the search text
            // is not sent too.
            iv.setOnClickListener {
                chatHandler?.onFaceGifSend(item)
                inputEt?.setText("")
                showEmoteSearchResult(null)
            }
            // Returning true consumes the long press, so the click that would send the emote does
            // not also fire.
            iv.setOnLongClickListener {
                chatHandler?.onFaceGifLongClick(item.url, it)
                true
            }
        }

        override fun getItemCount(): Int = items.size
    }
}
