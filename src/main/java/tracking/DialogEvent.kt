/*
 * Tracking events. eventName is just the enum name, so each identifier keeps its exact spelling,
 * case and underscores. The @Suppress silences the naming lint that these identifiers trip.
 */
package tracking

/**
 * 埋点事件名：事件名即常量名。
 */
@Suppress("EnumEntryName")
enum class DialogEvent {
    click_BT_Award_SignIn,
    click_CloseBT_InChooseAgeBT,
    click_InvitationCode_InNicknamePage,
    click_JumpOverBT_InAvatarPage,
    click_NextStepBT_InAvatarPage,
    click_PhoneBT_inLoginPage,
    click_PhoneBT_inPhoneLoginPage,
    click_UploadAvatar_InAvatarPage,
    click_VerificationCodeBT_inLoginPage,
    click_WechatBT_inLoginPage,
    click_checkbox_Register,
    click_closeBT_Award_SignIn,
    click_sjhdl_Register,
    click_tyyhxytk_bty_Register,
    click_tyyhxytk_ty_Register,
    click_yjdl_Register,
    pop_Award_SignIn,
    pop_SignIn,
    pop_tyyhxytk_Register;

    /**
     * Returns name unchanged, so renaming an entry changes its event string.
     */
    val eventName: String
        get() = name
}
