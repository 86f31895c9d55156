package app.mine.menu;

import com.talvevio.ydd.R;

import app.util.AppGlobals;

/**
 * The layouts, backgrounds and colours of this build's UI style (ydd) for the views that several pages share:
 * the start agreement sheet, the fate-hello and chat-up dialogs, the register gender switch, the home filter
 * button and the video feed item.
 */
public abstract class ViewFactory {

    /** Layout of the bottom-sheet start agreement (same view ids as the dialog layout). */
    public static int getAgreementLayout() {
        return R.layout.ydd_login_agreement_start_dialog_layout;
    }

    /** Layout of the fate-hello dialog (girls' greeting: voice, text, photo rows). */
    public static int create() {
        return R.layout.ydd_dialog_fate_hello;
    }

    /** Layout of the today's-fate chat-up dialog. */
    public static int createView() {
        return R.layout.ydd_dialog_chat_up;
    }

    /** Background of the chosen gender: flag 0 = girl, else boy. */
    public static int getSelectedBackground(int registerFlag) {
        return registerFlag == 0 ? R.drawable.ydd_bg_register_gender_girl_selected : R.drawable.ydd_bg_register_gender_boy_selected;
    }

    /** Background of the gender not chosen. */
    public static int getUnselectedBackground(int registerFlag) {
        return R.drawable.ydd_bg_register_gender_unselected;
    }

    public static int getUnselectedTextColor() {
        return AppGlobals.INSTANCE.getContext().getColor(R.color.color_999999);
    }

    public static int getBoyIconSelected() {
        return R.mipmap.ydd_register_gender_boy_selected;
    }

    public static int getBoyIconUnselected() {
        return R.mipmap.ydd_register_gender_boy_unselected;
    }

    public static int getGirlIconSelected() {
        return R.mipmap.ydd_register_gender_girl_selected;
    }

    public static int getGirlIconUnselected() {
        return R.mipmap.ydd_register_gender_girl_unselected;
    }

    /** Video feed item: circle-avatar style or card style. */
    public static int getLayoutId(boolean useCircleStyle) {
        return useCircleStyle ? R.layout.ydd_item_video_preference_circle : R.layout.ydd_item_video_preference;
    }

    /** Home filter button. */
    public static int backgroundColor() {
        return AppGlobals.INSTANCE.getContext().getColor(R.color.color_F7F7F7);
    }

    public static int normalTextColor() {
        return AppGlobals.INSTANCE.getContext().getColor(R.color.color_666666);
    }

    public static int selectedTextColor() {
        return AppGlobals.INSTANCE.getContext().getColor(R.color.main_color);
    }

    /** Text size in sp. */
    public static float textSize() {
        return 14f;
    }
}
