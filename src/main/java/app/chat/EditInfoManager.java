/*
 * Drives the profile editing screen. It fills the base and extended info rows, tag chips,
 * true-love text, voice signature, avatar, album and reward tips from server data, and turns each
 * row tap into a picker or an editor page. A picker choice goes through a per-field handler to
 * submitEditInfo, which fills only the matching slot of a ModifyUserInfo and sends it. On success
 * it refreshes views waiting on editor results and reloads the detail that drives the tips and the
 * incomplete-profile flag. Editor pages return their values through static AppConstants fields,
 * which refreshPendingViews writes into weakly held TextViews.
 */
package app.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.EditInfoOne;
import com.jaltavel.baselibrary.bean.EditInfoThree;
import com.jaltavel.baselibrary.bean.EditInfoTwo;
import com.jaltavel.baselibrary.bean.EditUserBaseInfo;
import com.jaltavel.baselibrary.bean.EditUserDetailInfo;
import com.jaltavel.baselibrary.bean.EditUserDetailRequest;
import com.jaltavel.baselibrary.bean.ModifyInfoRes;
import com.jaltavel.baselibrary.bean.ModifyUserInfo;
import com.jaltavel.baselibrary.bean.PersonaRespond;
import com.jaltavel.baselibrary.bean.PicOrVideoList;
import com.jaltavel.baselibrary.callback.Callback;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.AppConstants;
import app.util.ViewHelper;
import app.util.AppHelper;
import app.util.LogUtil;
import app.util.ActivityCache;
import app.util.CornerType;
import app.util.ImageLoader2;

import org.greenrobot.eventbus.EventBus;
import callback.ResultCallback;
import event.EventMessage;
import app.chat.family.WebNavigator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.activity.ActivityProfession;
import zyxd.ycm.live.ui.activity.ActivitySignTrueLove;
import zyxd.ycm.live.ui.activity.EditNickNameActivity;
import zyxd.ycm.live.utils.AppLaunchHelper;
import zyxd.ycm.live.utils.AppUtil;

// EditInfoManager：管理编辑资料页的用户资料修改业务
// 入口：页面加载、字段修改、标签/声音签名刷新、基础信息查看、完整度检测等
public class EditInfoManager {

    /**
     * Lazily created shared instance returned by getInstance. Every field below lives on it, so
     * state set during one screen's calls is still there for the next caller.
     */
    private static EditInfoManager instance;
    /**
     * Album image URLs stored after a successful loadAlbum. The field is null before the first
     * success and again right after clearAlbumUrls.
     */
    private List mAlbumUrls;
    /**
     * True while playback started by toggleVoicePlay is running, so the next tap on the voice bar
     * stops it instead of starting it. It is reset by the playback callback or by a stop tap.
     */
    private boolean isVoicePlaying = false;
    /**
     * Written by updateIncompleteFlag. It is true when at least one of the eight reward tip
     * strings in the last loaded detail is non-empty.
     */
    public boolean hasUnfinishedProfile = false;
    /**
     * Weak references to the value TextViews whose editor page was opened. refreshPendingViews
     * writes the returned text back through them without keeping the views alive. Each reference
     * is replaced on a new click and dropped once its value has been applied.
     */
    private WeakReference<TextView> mNickNameRef;
    /**
     * Paired with AppConstants.trueLoveText and set in onTrueLoveClick.
     */
    private WeakReference<TextView> mTrueLoveRef;
    /**
     * Paired with AppConstants.careerText and set when the career row is tapped.
     */
    private WeakReference<TextView> mCareerRef;

    /**
     * Returns the one stored instance, creating it on the first call.
     */
    public static EditInfoManager getInstance() {
        if (instance == null) {
            synchronized (EditInfoManager.class) {
                instance = new EditInfoManager();
            }
        }
        return instance;
    }

    public void release() {}

    // 初始化资料页基础信息和更多信息
    public void bindInfoSections(Activity activity, PersonaRespond response, EditUserDetailInfo editUserDetailInfo) {
        // Base rows are built before the extended rows. Each builder clears its own container
        // first, so calling this again rebuilds both lists from the new response.
        buildBaseInfo(activity, response, editUserDetailInfo);
        buildInfo(activity, response, editUserDetailInfo);
    }

    /**
     * Maps null or empty text to the unfilled marker "未填写". The row builders check that marker to
     * choose the highlight colour and to skip unit suffixes.
     */
    private String getValueIfBlank(String value) {
        return AppHelper.isNullString(value) ? "未填写" : value;
    }

    // 基础信息渲染，给每一项绑定点击事件拉起对应选择器
    private void buildBaseInfo(Activity activity, PersonaRespond respond, EditUserDetailInfo editUserDetailInfo) {
        // LinkedHashMap keeps insertion order, so rows appear as nickname, then birthday, then the
        // basicInfoMap entries in their own order. A key already present keeps its first position
        // but takes the later value.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("昵称", getValueIfBlank(respond.getA()));
        linkedHashMap.put("生日", getValueIfBlank(respond.getW()));
        linkedHashMap.putAll(new PersonaHelper().basicInfoMap(respond));
        LinearLayout parent = activity.findViewById(R.id.editBaseInfoParent);
        // Clearing first stops repeated binds from stacking duplicate rows.
        parent.removeAllViews();
        for (String key : linkedHashMap.keySet()) {
            View view = activity.getLayoutInflater().inflate(R.layout.ydd_edit_item_view, null, false);
            parent.addView(view);
            TextView editItemTitle = view.findViewById(R.id.editItemTitle);
            editItemTitle.setText(key);
            TextView editItemValue = view.findViewById(R.id.editItemValue);
            // The click handler captures this raw value, without any unit suffix. The selection
            // handlers compare the picked option against it to decide whether anything changed.
            String value = linkedHashMap.get(key);
            editItemValue.setText(value);
            // Height and weight get a unit appended only for real values. For example "170" shows
            // as "170cm", while "未填写" stays as it is.
            if ("身高".equals(key)) {
                if (!"未填写".equals(value)) {
                    editItemValue.append("cm");
                }
            }
            if ("体重".equals(key)) {
                if (!"未填写".equals(value)) {
                    editItemValue.append("kg");
                }
            }
            // Unfilled rows use main_color and filled rows use main_color2. refreshPendingViews
            // uses main_color2 when it writes a returned career value.
            if ("未填写".equals(value)) {
                editItemValue.setTextColor(activity.getColor(R.color.main_color));
            } else {
                editItemValue.setTextColor(activity.getColor(R.color.main_color2));
            }
            RelativeLayout rlEdit = view.findViewById(R.id.editItemParent);
            // The lambda captures this row's key, raw value and value view. Each row therefore
            // opens its own picker and later writes into its own TextView.
            rlEdit.setOnClickListener(v -> onBaseInfoItemClick(activity, key, value, editItemValue, editUserDetailInfo, v));
        }
    }

    // 基础信息点击事件，按字段打开对应选择器
    private void onBaseInfoItemClick(Activity activity, String title, String value, TextView textView, EditUserDetailInfo editUserDetailInfo, View view) {
        // Adapter from the base-row click listener to the shared dispatcher. The tapped View is
        // not used.
        handleEditItemClick(activity, title, value, textView, editUserDetailInfo);
    }

    // 按标题调起昵称、生日、职业等各编辑项的页面或选择器
    private void handleEditItemClick(Activity activity, String title, String value, TextView textView, EditUserDetailInfo editUserDetailInfo) {
        // Dispatch goes by the row's title text, so base and extended rows share one table, and a
        // title that matches no branch does nothing. Pickers get the row's TextView and a lambda.
        // The lambda forwards the choice, together with the row's original value, to a per-field
        // handler that submits it.
        if ("昵称".equals(title)) {
            // Any earlier nickname reference is dropped before this row's view is tracked. The
            // editor's result comes back through AppConstants.nickNameText and is applied by
            // refreshPendingViews.
            if (mNickNameRef != null) {
                mNickNameRef.clear();
                mNickNameRef = null;
            }
            mNickNameRef = new WeakReference<>(textView);
            Intent intent = new Intent(activity, EditNickNameActivity.class);
            // The text currently shown is passed so the nickname editor opens prefilled.
            intent.putExtra("editNickName", AppHelper.getTextString(textView));
            AppHelper.startActivitySafely(activity, intent, false);
        } else if ("生日".equals(title)) {
            // The date picker's choice goes to onBirthdaySelected, which submits it under key "e".
            PickerDialogHelper.getInstance().showDatePicker(activity, textView, selectedValue -> onBirthdaySelected(value, activity, selectedValue));
        } else if ("情感状况".equals(title)) {
            EditInfoThree relationship = editUserDetailInfo.getA();
            String current = relationship.getB();
            String joinedOptions = relationship.getA();
            // The options arrive as one '#'-joined string, so "a#b#c" gives three entries. The
            // position of the current value sets the initial row, and it falls back to 0 when the
            // value is absent.
            List options = Arrays.asList(joinedOptions.split("#"));
            int selectedIndex = indexOfOrZero(current, options);
            PickerDialogHelper.getInstance().showSelectDialog(activity, textView, options, 3, selectedIndex, selectedValue -> onRelationshipSelected(value, activity, selectedValue));
        } else if ("身高".equals(title)) {
            EditInfoTwo heightInfo = editUserDetailInfo.getB();
            // Height options are generated from the server range. For example 150 to 160 with step
            // 5 yields 150cm, 155cm and 160cm. The current height gets the same suffix so that it
            // can be matched against them.
            List options = buildRangeList(heightInfo.getA(), heightInfo.getB(), heightInfo.getC(), "cm");
            String currentHeight = heightInfo.getD() + "cm";

            // If the current height is not in the generated list, the picker starts at the first
            // entry.
            int selectedIndex = indexOfOrZero(currentHeight, options);
            PickerDialogHelper.getInstance().showSelectDialog(activity, textView, options, 5, selectedIndex, selectedValue -> onHeightSelected(value, activity, selectedValue));
        } else if ("体重".equals(title)) {
            EditInfoTwo weightInfo = editUserDetailInfo.getC();
            // Weight uses the same range scheme as height, with a kg suffix.
            List options = buildRangeList(weightInfo.getA(), weightInfo.getB(), weightInfo.getC(), "kg");
            String currentWeight = weightInfo.getD() + "kg";

            int selectedIndex = indexOfOrZero(currentWeight, options);
            PickerDialogHelper.getInstance().showSelectDialog(activity, textView, options, 5, selectedIndex, selectedValue -> onWeightSelected(value, activity, selectedValue));
        } else if ("学历".equals(title)) {
            // Education uses the same '#'-split, match-or-zero pattern as the relationship row,
            // with its own server string.
            EditInfoThree education = editUserDetailInfo.getE();
            String current = education.getB();
            String joinedOptions = education.getA();
            List options = Arrays.asList(joinedOptions.split("#"));
            int selectedIndex = indexOfOrZero(current, options);
            PickerDialogHelper.getInstance().showSelectDialog(activity, textView, options, 5, selectedIndex, selectedValue -> onEducationSelected(value, activity, selectedValue));
        } else if ("月收入".equals(title)) {
            // Income follows the same pattern, but its handler skips only an exact repeat of the
            // original value.
            EditInfoThree income = editUserDetailInfo.getD();
            String current = income.getB();
            String joinedOptions = income.getA();

            List options = Arrays.asList(joinedOptions.split("#"));
            int selectedIndex = indexOfOrZero(current, options);
            PickerDialogHelper.getInstance().showSelectDialog(activity, textView, options, 5, selectedIndex, selectedValue -> onIncomeSelected(value, activity, selectedValue));
        } else if ("家乡".equals(title)) {
            // Only the TextView is passed here. No selection callback from this class goes with
            // it, so this branch submits nothing by itself.
            PickerDialogHelper.getInstance().showLocationPicker(activity, textView);
        } else if ("职业".equals(title)) {
            if (mCareerRef != null) {
                mCareerRef.clear();
                mCareerRef = null;
            }
            // The current value is parked in AppConstants.careerText and the view is kept weakly.
            // refreshPendingViews later copies whatever careerText holds into this view and then
            // clears both.
            AppConstants.careerText = value;
            mCareerRef = new WeakReference<>(textView);
            AppUtil.trackEvent(activity, "click_ChooseCareer_InEditInformation");
            AppHelper.startPage(activity, ActivityProfession.class, false);

        } else if ("接受约会".equals(title)) {
            // Fixed two-entry list. The picker opens on "是" at index 0 regardless of the current
            // answer, and onAcceptDateSelected maps the choice to 0 or 1.
            ArrayList options = new ArrayList<>();
            options.add("是");
            options.add("否");
            AppUtil.trackEvent(activity, "click_Sure_InAcceptDate_InEditInformation");
            PickerDialogHelper.getInstance().showSelectDialog(activity, textView, options, 3, indexOfOrZero("是", options), selectedValue -> onAcceptDateSelected(value, activity, selectedValue));
        } else if ("交友目的".equals(title)) {

            // The default "结交知己玩伴" is the first entry of the list, so the picker opens at index 0.
            List purposeOptions = getPurposeOptions();
            AppUtil.trackEvent(activity, "click_Sure_InPurposeMF_InEditInformation");
            PickerDialogHelper.getInstance().showSelectDialog(activity, textView, purposeOptions, 2, indexOfOrZero("结交知己玩伴", purposeOptions), selectedValue -> onPurposeSelected(value, activity, selectedValue));
        } else if ("体型".equals(title)) {
            EditInfoThree bodyType = editUserDetailInfo.getH();
            String current = bodyType.getB();

            String joinedOptions = bodyType.getA();

            List options = Arrays.asList(joinedOptions.split("#"));
            int selectedIndex = indexOfOrZero(current, options);
            // A result of 0 covers both a first-place match and no match at all. In either case it
            // is replaced by 6, so the picker opens on the seventh option.
            if (selectedIndex == 0) {
                selectedIndex = 6;
            }

            AppUtil.trackEvent(activity, "click_Sure_InBodyType_InEditInformation");
            PickerDialogHelper.getInstance().showSelectDialog(activity, textView, options, 3, selectedIndex, selectedValue -> onBodyTypeSelected(value, activity, selectedValue));
        } else if ("居住情况".equals(title)) {
            // The default "住自己买的房" is the first living option, giving index 0.
            List livingOptions = getLivingOptions();

            AppUtil.trackEvent(activity, "click_Sure_InLivingSituation_InEditInformation");
            PickerDialogHelper.getInstance().showSelectDialog(activity, textView, livingOptions, 2, indexOfOrZero("住自己买的房", livingOptions), selectedValue -> onLivingSelected(value, activity, selectedValue));
        } else if ("有无子女".equals(title)) {
            // Fixed two-entry list opening on "没有" at index 0. onHaveChildrenSelected turns the
            // choice into 0 or 1.
            ArrayList options = new ArrayList<>();
            options.add("没有");
            options.add("有");
            AppUtil.trackEvent(activity, "click_Sure_InHaveChildren_InEditInformation");
            PickerDialogHelper.getInstance().showSelectDialog(activity, textView, options, 2, indexOfOrZero("没有", options), selectedValue -> onHaveChildrenSelected(value, activity, selectedValue));
        } else if ("饮酒情况".equals(title)) {
            // The drinking and smoking lists are identical, and both open on "从不" at index 0.
            List drinkingOptions = getDrinkingOptions();

            AppUtil.trackEvent(activity, "click_Sure_InDrinking_InEditInformation");
            PickerDialogHelper.getInstance().showSelectDialog(activity, textView, drinkingOptions, 2, indexOfOrZero("从不", drinkingOptions), selectedValue -> onDrinkingSelected(value, activity, selectedValue));
        } else if ("抽烟情况".equals(title)) {
            List smokeOptions = getSmokeOptions();

            AppUtil.trackEvent(activity, "click_Sure_InSmoke_InEditInformation");
            PickerDialogHelper.getInstance().showSelectDialog(activity, textView, smokeOptions, 2, indexOfOrZero("从不", smokeOptions), selectedValue -> onSmokingSelected(value, activity, selectedValue));
        } else if ("是否购房".equals(title)) {
            // Three fixed entries. The picker opens on "已购房", which is index 1.
            ArrayList options = new ArrayList<>();
            options.add("暂未购房");
            options.add("已购房");
            options.add("计划中");
            AppUtil.trackEvent(activity, "click_Sure_InBuyHouse_InEditInformation");
            PickerDialogHelper.getInstance().showSelectDialog(activity, textView, options, 3, indexOfOrZero("已购房", options), selectedValue -> onBuyHouseSelected(value, activity, selectedValue));
        } else if ("厨艺水平".equals(title)) {
            // The default "厨神级" is the first cooking option, giving index 0.
            List cookingOptions = getCookingOptions();

            AppUtil.trackEvent(activity, "click_Sure_InCooking_InEditInformation");
            PickerDialogHelper.getInstance().showSelectDialog(activity, textView, cookingOptions, 2, indexOfOrZero("厨神级", cookingOptions), selectedValue -> onCookingSelected(value, activity, selectedValue));
        } else if ("是否购车".equals(title)) {

            // The default "已购车（豪华型）" is the first car option, giving index 0.
            List carOptions = getCarOptions();
            AppUtil.trackEvent(activity, "click_Sure_InBuyCar_InEditInformation");
            PickerDialogHelper.getInstance().showSelectDialog(activity, textView, carOptions, 2, indexOfOrZero("已购车（豪华型）", carOptions), selectedValue -> onBuyCarSelected(value, activity, selectedValue));
        } else if ("魅力部位".equals(title)) {
            EditInfoThree charmPart = editUserDetailInfo.getI();
            String current = charmPart.getB();

            String joinedOptions = charmPart.getA();

            List options = Arrays.asList(joinedOptions.split("#"));
            int selectedIndex = indexOfOrZero(current, options);
            // Same 0-to-6 replacement as the body type row.
            if (selectedIndex == 0) {
                selectedIndex = 6;
            }

            AppUtil.trackEvent(activity, "click_Sure_InCharmPart_InEditInformation");
            PickerDialogHelper.getInstance().showSelectDialog(activity, textView, options, 5, selectedIndex, selectedValue -> onCharmPartSelected(value, activity, selectedValue));
        } else if ("对另一半的要求".equals(title)) {
            List otherHalfRequirementOptions;
            String defaultRequirement;
            // Sex code 0 selects the second option list with default "帅到炸", and any other code
            // selects the first list with "是女的就行". Each default is its list's first entry, so the
            // picker always opens at index 0, whatever the current value.
            if (CacheData.INSTANCE.getMSex() == 0) {
                otherHalfRequirementOptions = getOtherHalfRequirementOptions2();
                defaultRequirement = "帅到炸";
            } else {
                otherHalfRequirementOptions = getOtherHalfRequirementOptions();
                defaultRequirement = "是女的就行";
            }
            int selectedIndex = indexOfOrZero(defaultRequirement, otherHalfRequirementOptions);
            AppUtil.trackEvent(activity, "click_Sure_InTheOtherHalf_InEditInformation");
            PickerDialogHelper.getInstance().showSelectDialog(activity, textView, otherHalfRequirementOptions, 2, selectedIndex, selectedValue -> onOtherHalfRequirementSelected(value, activity, selectedValue));
        }
    }

    /**
     * The parameter named title receives the row's original value. A choice is submitted only if
     * it is non-empty and does not contain that value, so picking the text already shown is
     * skipped. It goes under key "g" with -1 as the integer argument.
     */
    private void onRelationshipSelected(String title, Activity activity, String selectedString) {
        if (!TextUtils.isEmpty(selectedString) && !selectedString.contains(title)) {
            submitSingleField(activity, "g", selectedString, -1);
        }
    }

    /**
     * The integer slot "h" gets the number left after removing "cm", so "175cm" gives 175. With
     * original "170", the choice "170cm" contains it and is skipped. ModifyUserInfo has no string
     * slot keyed "h", so only the integer reaches the request.
     */
    private void onHeightSelected(String title, Activity activity, String selectedString) {
        if (!TextUtils.isEmpty(selectedString) && !selectedString.contains(title)) {
            submitSingleField(activity, "h", selectedString, AppUtil.toInt(selectedString.replace("cm", "")));
        }
    }

    /**
     * Same as height, with key "i" and "kg" stripped, so "60kg" sends 60.
     */
    private void onWeightSelected(String title, Activity activity, String selectedString) {
        if (!TextUtils.isEmpty(selectedString) && !selectedString.contains(title)) {
            submitSingleField(activity, "i", selectedString, AppUtil.toInt(selectedString.replace("kg", "")));
        }
    }

    /**
     * Education choices go under string key "k".
     */
    private void onEducationSelected(String title, Activity activity, String selectedString) {
        if (!TextUtils.isEmpty(selectedString) && !selectedString.contains(title)) {
            submitSingleField(activity, "k", selectedString, -1);
        }
    }

    /**
     * This handler uses equals rather than contains, so only an exact repeat of the original value
     * is skipped.
     */
    private void onIncomeSelected(String title, Activity activity, String selectedString) {
        if (!TextUtils.isEmpty(selectedString) && !selectedString.equals(title)) {
            submitSingleField(activity, "j", selectedString, -1);
        }
    }

    /**
     * "是" is sent as 0 and any other choice as 1, in integer slot "r". The string argument has no
     * "r" slot.
     */
    private void onAcceptDateSelected(String title, Activity activity, String selectedString) {
        if (!TextUtils.isEmpty(selectedString) && !selectedString.contains(title)) {
            if ("是".equals(selectedString)) {
                submitSingleField(activity, "r", selectedString, 0);
            } else {
                submitSingleField(activity, "r", selectedString, 1);
            }
        }
    }

    /**
     * Submits the choice under key "target", the only slot whose key is longer than one letter.
     */
    private void onPurposeSelected(String title, Activity activity, String selectedString) {
        if (!TextUtils.isEmpty(selectedString) && !selectedString.contains(title)) {
            submitSingleField(activity, "target", selectedString, -1);
        }
    }

    /**
     * Body type choices go under string key "p".
     */
    private void onBodyTypeSelected(String title, Activity activity, String selectedString) {
        if (!TextUtils.isEmpty(selectedString) && !selectedString.contains(title)) {
            submitSingleField(activity, "p", selectedString, -1);
        }
    }

    /**
     * Living choices go under string key "s".
     */
    private void onLivingSelected(String title, Activity activity, String selectedString) {
        if (!TextUtils.isEmpty(selectedString) && !selectedString.contains(title)) {
            submitSingleField(activity, "s", selectedString, -1);
        }
    }

    /**
     * Only an exact repeat is skipped, via TextUtils.equals. "没有" sends 0 and anything else sends
     * 1, in integer slot "t".
     */
    private void onHaveChildrenSelected(String title, Activity activity, String selectedString) {
        LogUtil.debug("编辑资料有无子女---" + selectedString + "--value--" + title);
        if (!TextUtils.isEmpty(selectedString) && !TextUtils.equals(selectedString, title)) {
            if ("没有".equals(selectedString)) {
                submitSingleField(activity, "t", selectedString, 0);
            } else {
                submitSingleField(activity, "t", selectedString, 1);
            }
        }
    }

    /**
     * Drinking choices go under string key "w".
     */
    private void onDrinkingSelected(String title, Activity activity, String selectedString) {
        if (!TextUtils.isEmpty(selectedString) && !selectedString.contains(title)) {
            submitSingleField(activity, "w", selectedString, -1);
        }
    }

    /**
     * Smoking choices go under string key "x".
     */
    private void onSmokingSelected(String title, Activity activity, String selectedString) {
        if (!TextUtils.isEmpty(selectedString) && !selectedString.contains(title)) {
            submitSingleField(activity, "x", selectedString, -1);
        }
    }

    /**
     * House choices go under string key "u".
     */
    private void onBuyHouseSelected(String title, Activity activity, String selectedString) {
        if (!TextUtils.isEmpty(selectedString) && !selectedString.contains(title)) {
            submitSingleField(activity, "u", selectedString, -1);
        }
    }

    /**
     * Cooking choices go under string key "y".
     */
    private void onCookingSelected(String title, Activity activity, String selectedString) {
        if (!TextUtils.isEmpty(selectedString) && !selectedString.contains(title)) {
            submitSingleField(activity, "y", selectedString, -1);
        }
    }

    /**
     * Car choices go under string key "v".
     */
    private void onBuyCarSelected(String title, Activity activity, String selectedString) {
        if (!TextUtils.isEmpty(selectedString) && !selectedString.contains(title)) {
            submitSingleField(activity, "v", selectedString, -1);
        }
    }

    /**
     * Charm part choices go under string key "q".
     */
    private void onCharmPartSelected(String title, Activity activity, String selectedString) {
        if (!TextUtils.isEmpty(selectedString) && !selectedString.contains(title)) {
            submitSingleField(activity, "q", selectedString, -1);
        }
    }

    /**
     * Choices from either other-half list go under string key "z".
     */
    private void onOtherHalfRequirementSelected(String title, Activity activity, String selectedString) {
        if (!TextUtils.isEmpty(selectedString) && !selectedString.contains(title)) {
            submitSingleField(activity, "z", selectedString, -1);
        }
    }

    /**
     * The birthday text from the date picker is sent in string slot "e".
     */
    private void onBirthdaySelected(String title, Activity activity, String selectedString) {
        if (!TextUtils.isEmpty(selectedString) && !selectedString.contains(title)) {
            submitSingleField(activity, "e", selectedString, -1);
        }
    }

    // 字段就地更新请求, 提交成功后批量刷新
    public void submitSingleField(Activity activity, String key, String value, int valueInt) {
        // Variant without a completion callback, used by every picker handler in this class.
        LogUtil.debug("编辑资料参数--key--" + key + "--value--" + value + "--valueInt--" + valueInt);
        submitEditInfo(activity, key, value, valueInt, null);
    }

    /**
     * Same submit path, but the callback runs after a successful update. It runs after pending
     * views are refreshed and before the detail reload is started, and never on failure.
     */
    public void submitEditInfoWithCallback(Activity activity, String key, String value, int valueInt, Callback callback) {
        submitEditInfo(activity, key, value, valueInt, callback);
    }

    // 入口：提交字段修改请求并在成功后刷新页面
    private void submitEditInfo(Activity activity, String key, String value, int valueInt, Callback callback) {
        // A null activity ends the call before any request, so nothing is sent and no callback
        // fires.
        if (activity == null) {
            return;
        }
        LogUtil.debug("更新的字段:" + key + "--value--" + value + "--valueInt--" + valueInt);
        // For keys "l", "m" and "f", an empty value is sent as "0". Every other key keeps an empty
        // string as it is.
        String[] alias = {"l", "m", "f"};
        int length = alias.length;
        for (int i = 0; i < length; i++) {
            if (alias[i].equals(key) && TextUtils.isEmpty(value)) {
                value = "0";
                break;
            }
        }
        // Only the slot whose key equals key receives the value. Every other string slot gets ""
        // and every integer slot -1, so key "h" with 175 fills only that integer. Argument order
        // must follow the ModifyUserInfo constructor's parameter order.
        ModifyUserInfo modifyUserInfo = new ModifyUserInfo(
                CacheData.INSTANCE.getMUserId(),
                valueIfKey(key, "b", value),
                valueIfKey(key, "c", value),
                intIfEqual(key, "d", valueInt),
                valueIfKey(key, "e", value),
                valueIfKey(key, "f", value),
                valueIfKey(key, "g", value),
                intIfEqual(key, "h", valueInt),
                intIfEqual(key, "i", valueInt),
                valueIfKey(key, "j", value),
                valueIfKey(key, "k", value),
                valueIfKey(key, "l", value),
                valueIfKey(key, "m", value),
                valueIfKey(key, "n", value),
                valueIfKey(key, "o", value),
                valueIfKey(key, "p", value),
                valueIfKey(key, "q", value),
                intIfEqual(key, "r", valueInt),
                valueIfKey(key, "s", value),
                intIfEqual(key, "t", valueInt),
                valueIfKey(key, "u", value),
                valueIfKey(key, "v", value),
                valueIfKey(key, "w", value),
                valueIfKey(key, "x", value),
                valueIfKey(key, "y", value),
                valueIfKey(key, "z", value),
                valueIfKey(key, "target", value)
        );
        LogUtil.debug("编辑资料请求--" + modifyUserInfo.toString());
        ApiRequests.modifyUserInfo2(activity, modifyUserInfo, new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                LogUtil.debug("编辑用户信息--修改头像提示消息：" + msg + "结果= " + data);
                // When the response is non-null and its getB() text is non-empty, an
                // EventMessage(1, false) is posted on the default EventBus.
                if (data != null && !TextUtils.isEmpty(((ModifyInfoRes) data).getB())) {
                    EventBus.getDefault().post(new EventMessage(1, false));
                }
                // The global profileEdited flag is set on every success, before the toast and the
                // view refresh.
                AppConstants.profileEdited = true;
                AppUtil.showToast(msg);
                // Pending editor results are written into their views before the caller's callback
                // runs, so the callback sees the updated text.
                EditInfoManager.this.refreshPendingViews();
                if (callback != null) {
                    callback.callback();
                }
                // After the cached self-info flag is cleared, the detail is reloaded so the reward
                // tips and hasUnfinishedProfile reflect the new data.
                CacheData.INSTANCE.setUpdateSelfInfo(false);
                EditInfoManager.this.loadUserDetail(activity);
            }

            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
                LogUtil.debug("编辑用户信息--修改头像提示消息 error：" + msg);
                AppUtil.showToast(msg);
                // On failure the weak references are cleared, so get() returns null.
                // refreshPendingViews then leaves those views untouched until a new click sets
                // them again.
                EditInfoManager.this.clearRefs();
            }
        });
    }

    /**
     * Fills a string slot: value for the matching key, "" for any other key.
     */
    private String valueIfKey(String key, String slotKey, String value) {
        return key.equals(slotKey) ? value : "";
    }

    /**
     * Fills an integer slot: valueInt for the matching key, -1 for any other key.
     */
    private int intIfEqual(String key, String slotKey, int valueInt) {
        return key.equals(slotKey) ? valueInt : -1;
    }

    // 返回目标在列表中的下标，找不到时返回 0
    private int indexOfOrZero(String target, List list) {
        // The counter starts at -1 and is incremented before each comparison, so the first element
        // is index 0. For example "已购房" in [暂未购房, 已购房, 计划中] returns 1. No match also returns 0,
        // which the caller cannot tell apart from a match at the head.
        int result = -1;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            result++;
            if (target.equals(iterator.next())) {
                return result;
            }
        }
        return 0;
    }

    /**
     * Adds start, start+step and so on while the value stays below end, then always appends end
     * itself. For example 150 to 160 with step 3 gives 150, 153, 156 and 159; 162 reaches end and
     * breaks, and 160 is added, so the last gap is 1.
     */
    private List buildRangeList(int start, int end, int addCount, String suffix) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(start + suffix);
        for (int i = 0; i < end; i++) {
            start += addCount;
            if (start >= end) {
                break;
            }
            arrayList.add(start + suffix);
        }
        arrayList.add(end + suffix);
        return arrayList;
    }

    /**
     * Each option list is a fixed literal split on the enumeration comma. Arrays.asList returns a
     * fixed-size list, so callers cannot add or remove entries.
     */
    private List getPurposeOptions() {
        return Arrays.asList("结交知己玩伴、找寻恋爱对象、仅限结婚目的、找人陪伴 、单纯交友、打发时间".split("、"));
    }

    private List getLivingOptions() {
        return Arrays.asList("住自己买的房、租房自住、与人合租、住宿舍、与父母同住".split("、"));
    }

    /**
     * Drinking and smoking share this exact option text.
     */
    private List getDrinkingOptions() {
        return Arrays.asList("从不、有时、经常、看应酬需要".split("、"));
    }

    private List getSmokeOptions() {
        return Arrays.asList("从不、有时、经常、看应酬需要".split("、"));
    }

    /**
     * The first entry "厨神级" is the cooking picker's default.
     */
    private List getCookingOptions() {
        return Arrays.asList("厨神级、家常菜好手、会做一点儿、不会做饭".split("、"));
    }

    /**
     * The first entry "已购车（豪华型）" is the car picker's default.
     */
    private List getCarOptions() {
        return Arrays.asList("已购车（豪华型）、已购车（中档）、已购车（经济型）、暂未购车".split("、"));
    }

    /**
     * Used for the other-half requirement when the sex code is 0.
     */
    private List getOtherHalfRequirementOptions2() {
        return Arrays.asList("帅到炸、180cm、安全感、上进心、暖男、不抽烟、脾气好、喜欢夜生活、有特长、爱运动、专一、会煮饭、萌大叔、要哄我、善良、宠我、工资上交、玉树临风".split("、"));
    }

    /**
     * Used for every other sex code.
     */
    private List getOtherHalfRequirementOptions() {
        return Arrays.asList("是女的就行、大眼睛、年轻、不看我手机、身材好、短发、长发、爱笑、温柔、持家、不打我、傻的可爱、美、拒绝剁手党、微胖、不粘人".split("、"));
    }

    // 加载头像，按性别选择占位图
    public void loadIcon(Activity activity, String url) {
        // The URL is first resolved through AppUtil.getUrlPath. Sex code 0 selects the girl
        // placeholder resource, and any other code selects the boy one.
        ImageView ivAvatar = activity.findViewById(R.id.editIcon);
        String urlPath = AppUtil.getUrlPath(activity, url);
        if (CacheData.INSTANCE.getMSex() == 0) {
            ImageLoader2.loadRectImageNoPlaceholder(ivAvatar, urlPath, R.mipmap.ydd_lib_iv_bg_circle_girl);
        } else {
            ImageLoader2.loadRectImageNoPlaceholder(ivAvatar, urlPath, R.mipmap.ydd_lib_iv_bg_circle_boy);
        }
    }

    // 入口：加载更多信息列表，搭配基础信息一起渲染
    private void buildInfo(Activity activity, PersonaRespond respond, EditUserDetailInfo editUserDetailInfo) {
        // Uses the same row layout and colour rule as buildBaseInfo, without unit suffixes. Rows
        // follow the order of personalInfoMap.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.putAll(new PersonaHelper().personalInfoMap(respond));
        LinearLayout parent = activity.findViewById(R.id.editMoreInfoParent);
        parent.removeAllViews();
        for (String key : linkedHashMap.keySet()) {
            View view = activity.getLayoutInflater().inflate(R.layout.ydd_edit_item_view, null, false);
            parent.addView(view);
            TextView editItemTitle = view.findViewById(R.id.editItemTitle);
            editItemTitle.setText(key);
            TextView editItemValue = view.findViewById(R.id.editItemValue);
            String value = linkedHashMap.get(key);
            editItemValue.setText(value);
            if ("未填写".equals(value)) {
                editItemValue.setTextColor(activity.getColor(R.color.main_color));
            } else {
                editItemValue.setTextColor(activity.getColor(R.color.main_color2));
            }
            RelativeLayout rlEdit = view.findViewById(R.id.editItemParent);
            rlEdit.setOnClickListener(v -> onMoreInfoItemClick(activity, key, value, editItemValue, editUserDetailInfo, v));
        }
    }

    /**
     * Extended rows share the base-row dispatcher. The tapped View is not used.
     */
    private void onMoreInfoItemClick(Activity activity, String title, String value, TextView textView, EditUserDetailInfo editUserDetailInfo, View view) {
        handleEditItemClick(activity, title, value, textView, editUserDetailInfo);
    }

    // 请求编辑资料详情，刷新奖励提示和完成状态
    public void loadUserDetail(Activity activity) {
        // A null activity is logged and ignored, and no request is made.
        if (activity == null) {
            LogUtil.debug("编辑资料接口获取 activity 为空 ");
            return;
        }
        ApiRequests.fetchEditUserDetail(new EditUserDetailRequest(CacheData.INSTANCE.getMUserId()), null, new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                LogUtil.debug("编辑资料接口获取成功--object= " + data + "--code= " + code);
                // Only an EditUserDetailInfo payload updates the tips and the flag. Any other
                // payload is ignored, and there is no onFail override here.
                if (data instanceof EditUserDetailInfo) {
                    EditUserDetailInfo editUserDetailInfo = (EditUserDetailInfo) data;
                    showRewardTips(activity, editUserDetailInfo);
                    updateIncompleteFlag(editUserDetailInfo);
                }
            }
        });
    }
    /**
     * Each of the eight tips (J to Q) shows only when its text is non-empty.
     */
    public void showRewardTips(Activity activity, EditUserDetailInfo editUserDetailInfo) {
        // Null inputs leave all eight tips as they were.
        if (activity == null || editUserDetailInfo == null) {
            return;
        }
        LogUtil.info("编辑资料--加载未上传的奖励提示---" + editUserDetailInfo);
        // Each block shows its container and sets its text only when its string is non-empty,
        // otherwise it hides the container. The text view is looked up inside each container
        // because all eight use the same id, edit_info_tip_txt.
        if (!TextUtils.isEmpty(editUserDetailInfo.getJ())) {
            activity.findViewById(R.id.edit_tip_head_ll).setVisibility(View.VISIBLE);
            View headContainer = activity.findViewById(R.id.edit_tip_head_ll);
           TextView headText = headContainer.findViewById(R.id.edit_info_tip_txt);
            showRewardTip(headText, editUserDetailInfo.getJ());
        } else {
            activity.findViewById(R.id.edit_tip_head_ll).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(editUserDetailInfo.getK())) {
            activity.findViewById(R.id.edit_tip_love_ll).setVisibility(View.VISIBLE);
            TextView loveText = activity.findViewById(R.id.edit_tip_love_ll).findViewById(R.id.edit_info_tip_txt);
            showRewardTip(loveText, editUserDetailInfo.getK());
        } else {
            activity.findViewById(R.id.edit_tip_love_ll).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(editUserDetailInfo.getL())) {
            activity.findViewById(R.id.edit_tip_sign_ll).setVisibility(View.VISIBLE);
            TextView signText = activity.findViewById(R.id.edit_tip_sign_ll).findViewById(R.id.edit_info_tip_txt);
            showRewardTip(signText, editUserDetailInfo.getL());
        } else {
            activity.findViewById(R.id.edit_tip_sign_ll).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(editUserDetailInfo.getM())) {
            activity.findViewById(R.id.edit_tip_album_ll).setVisibility(View.VISIBLE);

            TextView albumText = activity.findViewById(R.id.edit_tip_album_ll).findViewById(R.id.edit_info_tip_txt);
            showRewardTip(albumText, editUserDetailInfo.getM());
        } else {
            activity.findViewById(R.id.edit_tip_album_ll).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(editUserDetailInfo.getN())) {
            activity.findViewById(R.id.edit_tip_info1_ll).setVisibility(View.VISIBLE);
            TextView info1Text = activity.findViewById(R.id.edit_tip_info1_ll).findViewById(R.id.edit_info_tip_txt);
            showRewardTip(info1Text, editUserDetailInfo.getN());
        } else {
            activity.findViewById(R.id.edit_tip_info1_ll).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(editUserDetailInfo.getO())) {
            activity.findViewById(R.id.edit_tip_info2_ll).setVisibility(View.VISIBLE);
            TextView info2Text = activity.findViewById(R.id.edit_tip_info2_ll).findViewById(R.id.edit_info_tip_txt);
            showRewardTip(info2Text, editUserDetailInfo.getO());
        } else {
            activity.findViewById(R.id.edit_tip_info2_ll).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(editUserDetailInfo.getP())) {
            activity.findViewById(R.id.edit_tip_tag_ll).setVisibility(View.VISIBLE);
            TextView tagText = activity.findViewById(R.id.edit_tip_tag_ll).findViewById(R.id.edit_info_tip_txt);
            showRewardTip(tagText, editUserDetailInfo.getP());
        } else {
            activity.findViewById(R.id.edit_tip_tag_ll).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(editUserDetailInfo.getQ())) {
            activity.findViewById(R.id.edit_tip_info3_ll).setVisibility(View.VISIBLE);
            TextView info3Text = activity.findViewById(R.id.edit_tip_info3_ll).findViewById(R.id.edit_info_tip_txt);
            showRewardTip(info3Text, editUserDetailInfo.getQ());
        } else {
            activity.findViewById(R.id.edit_tip_info3_ll).setVisibility(View.GONE);
        }
    }
    /**
     * Sets the tip text and a drawable on it: the diamond icon for sex code 0, the coin icon for
     * any other code. A null view is skipped.
     */
    private void showRewardTip(TextView view, String text) {
        if (view == null) {
            return;
        }
        LogUtil.info("编辑资料--设置奖励提示= " + text);
        view.setText(text);
        ViewHelper.INSTANCE.setTextDrawable(view, CacheData.INSTANCE.getMSex() == 0 ? R.mipmap.ydd_app_ic_like_diamond : R.mipmap.ydd_app_ic_like_coin, 2);
    }

    /**
     * Clears the referents but keeps the reference objects, so later get() calls return null
     * rather than a view.
     */
    private void clearRefs() {
        if (mNickNameRef != null) {
            mNickNameRef.clear();
        }
        if (mTrueLoveRef != null) {
            mTrueLoveRef.clear();
        }
        if (mCareerRef != null) {
            mCareerRef.clear();
        }
    }


    // 入口：选择完成后刷新对应文本框显示
    public void refreshPendingViews() {
        // Career text is applied only when careerText is non-empty and the view is still alive.
        // Then the shared text and the reference are both dropped, so the value is applied only
        // once.
        if (mCareerRef != null) {
            TextView textView = mCareerRef.get();
            if (!AppHelper.isNullString(AppConstants.careerText) && textView != null) {
                textView.setText(AppConstants.careerText);
                textView.setTextColor(ActivityCache.getApplication().getColor(R.color.main_color2));
                AppConstants.careerText = null;
                mCareerRef.clear();
                mCareerRef = null;
            }
        }
        if (mTrueLoveRef != null) {
            TextView trueLoveView = mTrueLoveRef.get();
            if (trueLoveView != null) {
                // An empty or "0" true-love text restores the go-fill prompt in main_color and
                // keeps the reference, so a later call can still fill the view. A real text is
                // applied once, after which the text and the reference are cleared.
                if (AppHelper.isNullString(AppConstants.trueLoveText) || "0".equals(AppConstants.trueLoveText)) {
                    trueLoveView.setText(R.string.edit_info_go_fill);
                    trueLoveView.setTextColor(ActivityCache.getApplication().getColor(R.color.main_color));
                } else {
                    trueLoveView.setText(AppConstants.trueLoveText);
                    trueLoveView.setTextColor(ActivityCache.getApplication().getColor(R.color.main_color2));
                    AppConstants.trueLoveText = null;
                    mTrueLoveRef.clear();
                    mTrueLoveRef = null;
                }
            }
        }
        // Nickname follows the career rule but leaves the text colour unchanged.
        if (mNickNameRef != null) {
            TextView nickNameView = mNickNameRef.get();
            if (nickNameView != null && !AppHelper.isNullString(AppConstants.nickNameText)) {
                nickNameView.setText(AppConstants.nickNameText);
                AppConstants.nickNameText = null;
                mNickNameRef.clear();
                mNickNameRef = null;
            }
        }
    }

    // 请求我的相册，拼接图片地址后通知回调
    public void loadAlbum(Activity activity, ResultCallback callback) {
        // Returns without a request for a null activity or a negative user id.
        if (activity == null) {
            return;
        }
        Long uid = CacheData.INSTANCE.getMUserId();
        if (uid < 0) {
            return;
        }
        // Clearing first means getAlbumUrls returns null until this request succeeds. clear() also
        // empties any list object that was handed out earlier.
        clearAlbumUrls();
        ArrayList<String> allUrls = new ArrayList<>();
        LogUtil.debug("--请求我的相册接口--" + uid);
        ApiRequests.loadAlbum(
                uid,
                uid,
                null,
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data, String msg, int code, int type) {
                        super.onSuccess(data, msg, code, type);
                        LogUtil.debug("--请求我的相册接口回调成功--" + msg + code + type + "--数据--" + data);
                        PicOrVideoList bean = (PicOrVideoList) data;
                        String currentUrl = bean.getA();
                        List<String> counts = bean.getB();
                        List<String> views = bean.getC();
                        if (views != null && views.size() > 0) {
                            for (String imgStr : views) {
                                // Each URL is base + user id + '_' + file name, so base "B/", id
                                // 42 and "p.jpg" give "B/42_p.jpg". Entries from getC() come
                                // first, then those from getB().
                                String path = currentUrl + uid + "_" + imgStr;
                                LogUtil.debug("相册图片连接：" + path);
                                allUrls.add(path);
                            }
                        }
                        if (counts != null && counts.size() > 0) {
                            for (String imgStr : counts) {
                                String path = currentUrl + uid + "_" + imgStr;
                                LogUtil.debug("相册图片连接：" + path);
                                allUrls.add(path);
                            }
                        }
                        // The list is stored before the callback runs, so the callback can read it
                        // through getAlbumUrls. onResult(1) fires only on success.
                        EditInfoManager.this.setAlbumUrls(allUrls);
                        if (callback != null) {
                            callback.onResult(1);
                        }
                    }

                    @Override
                    public void onFail(String msg, int code, int type) {
                        super.onFail(msg, code, type);
                        // Failure only logs a message. The stored list stays null and the callback
                        // is not called.
                        LogUtil.debug("--请求我的相册接口回调失败--" + msg + code + type);
                    }
                }
        );
    }

    /**
     * Stores the caller's list object itself, without copying it.
     */
    public void setAlbumUrls(List list) {
        mAlbumUrls = list;
    }

    public List getAlbumUrls() {
        return mAlbumUrls;
    }

    public void clearAlbumUrls() {
        // Empties the list and then drops it, so any other holder of the same list also sees it
        // empty.
        if (mAlbumUrls != null) {
            mAlbumUrls.clear();
            mAlbumUrls = null;
        }
    }

    // 把相册图片逐个加载到编辑页的相册容器
    public void showAlbum(Activity activity, List list) {
        if (activity == null) {
            return;
        }
        if (list == null) {
            return;
        }
        // The container is cleared on each call, so repeated calls replace the thumbnails rather
        // than add to them.
        LinearLayout albumContainer = activity.findViewById(R.id.editUserAlbumContainer);
        albumContainer.removeAllViews();
        // Sizes are converted from dp once per call: an 8dp right margin and a 70dp square for
        // each image.
        int rightMargin = AppHelper.dp2px(8.0f);
        int imageSize = AppHelper.dp2px(70.0f);
        for (String url : (List<String>) list) {
            // Empty URLs are skipped without adding a view, so no gap appears.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            View view = activity.getLayoutInflater().inflate(R.layout.ydd_round_image_view, null, false);
            ImageView roundImageView = view.findViewById(R.id.roundImageView);
            String urlPath = AppUtil.getUrlPath(activity, url);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) roundImageView.getLayoutParams();
            layoutParams.rightMargin = rightMargin;
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            roundImageView.setLayoutParams(layoutParams);
            albumContainer.addView(view);
            LogUtil.debug("加载编辑相册的url：" + urlPath);
            if (AppHelper.getImageLoadMode() == 1) {
                ImageLoader2.loadCornerImage(roundImageView, urlPath, CornerType.ALL, 5);
                continue;
            }
            ImageLoader2.loadCornerImage(roundImageView, urlPath, CornerType.ALL, 5);
        }
    }

    public void updateIncompleteFlag(EditUserDetailInfo editUserDetailInfo) {
        LogUtil.debug("编辑资料判断是否有未完成的资料---");
        // Checks the same eight strings as showRewardTips, so the flag is true exactly when at
        // least one of those tips has text.
        if (TextUtils.isEmpty(editUserDetailInfo.getJ())
                && TextUtils.isEmpty(editUserDetailInfo.getK())
                && TextUtils.isEmpty(editUserDetailInfo.getL())
                && TextUtils.isEmpty(editUserDetailInfo.getM())
                && TextUtils.isEmpty(editUserDetailInfo.getN())
                && TextUtils.isEmpty(editUserDetailInfo.getO())
                && TextUtils.isEmpty(editUserDetailInfo.getP())
                && TextUtils.isEmpty(editUserDetailInfo.getQ())
                ) {
            hasUnfinishedProfile = false;
        } else {
            hasUnfinishedProfile = true;
        }
    }

    /**
     * Casts each element to EditInfoOne and keeps its non-empty getB() values in order. For
     * example, items with "x", "" and "y" yield [x, y].
     */
    public List extractNonEmptyValues(List list) {
        ArrayList<String> arrayList = new ArrayList<>();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            EditInfoOne editInfoOne = (EditInfoOne) it.next();
            if (!TextUtils.isEmpty(editInfoOne.getB())) {
                arrayList.add(editInfoOne.getB());
            }
        }
        return arrayList;
    }

    // 绑定性格和爱好标签列表
    public void bindCharacterAndHobby(Activity activity, PersonaRespond respond, EditUserDetailInfo editUserDetailInfo) {
        // Character tags come from the base info's getF() and hobby tags from its getG(). The
        // trailing argument, 0 or 1, selects the palette and option list inside fillTags.
        EditUserBaseInfo baseInfo = respond.getBase();
        LinearLayout llCharacterClick = activity.findViewById(R.id.edit_character_click);
        TextView tvCharacterTitle = activity.findViewById(R.id.editItemCharacterValue);
        FlexboxLayout characterContainer = activity.findViewById(R.id.edit_character_container);
        String characterData = baseInfo.getF();
        fillTags(activity, characterData, characterContainer, llCharacterClick, tvCharacterTitle, editUserDetailInfo, 0);
        LinearLayout llHobbyClick = activity.findViewById(R.id.edit_hobby_click);
        TextView tvHobbyTitle = activity.findViewById(R.id.editItemHobbyValue);
        FlexboxLayout hobbyContainer = activity.findViewById(R.id.edit_hobby_container);
        String hobbyData = baseInfo.getG();
        fillTags(activity, hobbyData, hobbyContainer, llHobbyClick, tvHobbyTitle, editUserDetailInfo, 1);
    }

    /**
     * tagType 1 means hobby tags, with the purple palette and getG() options. Any other value means
     * character tags, with the pink palette and getF() options.
     */
    private void fillTags(Activity activity, String targetValue, FlexboxLayout container, LinearLayout clickLayout, TextView topTextView, EditUserDetailInfo editUserDetailInfo, int tagType) {
        List itemList;
        String itemBgColor;
        String itemTextColor;
        LogUtil.debug("标签--参数= " + targetValue);
        // Old chips are removed before the new ones are added.
        container.removeAllViews();
        if (tagType == 1) {
            itemList = editUserDetailInfo.getG();
            itemBgColor = "#E9E4FF";
            itemTextColor = "#7A60FF";
        } else {
            itemList = editUserDetailInfo.getF();
            itemBgColor = "#FFE5EF";
            itemTextColor = "#FF5596";
        }
        List items = new ArrayList();
        // A non-empty value with no '#' becomes a single tag. Any other value, including an empty
        // one, goes to AppHelper.splitString on '#', and only the non-empty pieces are kept.
        if (!TextUtils.isEmpty(targetValue) && !targetValue.contains("#")) {
            items.add(targetValue);
            LogUtil.debug("得到的标签个数= " + "添加前1= " + targetValue + "--list= " + items);
        } else {
            String[] split = AppHelper.splitString(targetValue, "#");
            List tempList = Arrays.asList(split);
            if (tempList != null && tempList.size() > 0) {
                LogUtil.debug("得到的标签个数= " + "添加前2= " + "标签_data为空_" + tempList + "_List_" + tempList.size());
                for (int i = 0; i < tempList.size(); i++) {
                    if (!TextUtils.isEmpty(((String) tempList.get(i)))) {
                        items.add(tempList.get(i));
                    }
                }
            }
        }
        LogUtil.debug("得到的标签个数= " + items.size() + "--列表= " + items);
        ArrayList arrayList = new ArrayList(9);
        List tempList2 = extractNonEmptyValues(itemList);
        // With at least one tag, the header text is cleared and one chip per tag is added in the
        // chosen colours with a 10dp corner radius. With no tags, the header reads "未设置".
        if (items.size() > 0 && !items.isEmpty()) {
            topTextView.setText("");
            for (Object tag : items) {
                arrayList.add(tag);
                View tagView = View.inflate(activity, R.layout.ydd_tag_view, null);
                TextView tvTag = tagView.findViewById(R.id.tagTv);
                tvTag.setText((String) tag);
                tvTag.setTextColor(Color.parseColor(itemTextColor));
                AppHelper.setRoundBackground(tvTag, itemBgColor, itemBgColor, AppUtil.dip2px(activity, 10.0f));
                container.addView(tagView);
            }
        } else {
            topTextView.setText("未设置");
        }
        // The listener is set on every call, replacing any earlier one. It opens the label editor
        // whichever tag type this is.
        clickLayout.setOnClickListener(view -> onEditLabelClick(view));
    }

    // 点击"编辑标签"按钮，跳标签编辑页面
    private static void onEditLabelClick(View v) {
        // Static because it needs only the clicked view's context.
        AppLaunchHelper.launchEditLabelActivity(v.getContext());
    }

    // 绑定真爱宣言文本，点击跳转编辑页
    public void bindTrueLove(Activity activity, PersonaRespond respond) {
        TextView tvTrueLove = activity.findViewById(R.id.editTrueLove);
        String trueLove = respond.getE();
        // Empty text shows the example placeholder in grey. refreshPendingViews uses main_color
        // for its own go-fill prompt instead.
        if (TextUtils.isEmpty(trueLove)) {
            tvTrueLove.setText(R.string.example_true_love);
            tvTrueLove.setTextColor(activity.getColor(R.color.color_9C9C9C));
        } else {
            tvTrueLove.setText(trueLove);
            tvTrueLove.setTextColor(activity.getColor(R.color.main_color2));
        }
        // The click hands off to onTrueLoveClick with the response that was captured at bind time.
        activity.findViewById(R.id.editTrueLove).setOnClickListener(v -> onTrueLoveClick(tvTrueLove, activity, respond, v));
    }

    private void onTrueLoveClick(TextView trueLoveTextView, Activity activity, PersonaRespond respond, View view) {
        if (mTrueLoveRef != null) {
            mTrueLoveRef.clear();
            mTrueLoveRef = null;
        }
        String textString = AppHelper.getTextString(trueLoveTextView);
        // If the view still shows the example placeholder, an empty string is passed so the editor
        // does not open prefilled with the example text.
        if (activity.getString(R.string.example_true_love).equals(textString)) {
            textString = "";
        }
        mTrueLoveRef = new WeakReference<>(trueLoveTextView);
        // trueLoveText is seeded with the bound value, so refreshPendingViews has something to
        // write if it runs before the editor changes it. An empty or "0" value there shows the
        // go-fill prompt instead.
        AppConstants.trueLoveText = respond.getE();
        Intent intent = new Intent(activity, ActivitySignTrueLove.class);
        intent.putExtra("editSign", textString);
        AppHelper.startActivitySafely(activity, intent, false);
    }

    // 绑定声音签名并处理播放
    public void bindVoiceSign(Activity activity, PersonaRespond respond) {
        String voiceSign = respond.getVoiceSign();
        TextView mEditRecordTv = activity.findViewById(R.id.editRecord);
        ImageView mEditVoidPlayIv = activity.findViewById(R.id.editVoidPlay);
        RelativeLayout mEditVoidPauseRl = activity.findViewById(R.id.editVoidPause);
        LinearLayout mEditVoidBgLl = activity.findViewById(R.id.editVoidBg);
        LinearLayout mEditVoidHintLl = activity.findViewById(R.id.editVoidHint);
        View emptyView = activity.findViewById(R.id.emptyView);
        // The record listener is attached before the branch, so it is set whether or not a
        // signature exists.
        mEditRecordTv.setOnClickListener(v -> onRecordClick(mEditRecordTv, activity, v));
        // Without a voice signature, the player parts are hidden, the hint is shown and the button
        // is labelled "去录制". Returning here means no play listener is attached.
        if (AppHelper.isNullString(voiceSign)) {
            mEditVoidPlayIv.setVisibility(View.GONE);
            mEditVoidPauseRl.setVisibility(View.GONE);
            mEditVoidBgLl.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            mEditVoidHintLl.setVisibility(View.VISIBLE);
            mEditRecordTv.setText("去录制");
            mEditRecordTv.setTextColor(activity.getColor(R.color.main_color));
            return;
        }
        // With a voice signature, the sign reward tip is hidden. If showRewardTips runs after this
        // with a non-empty tip, it shows the tip again, so whichever call runs last decides.
        activity.findViewById(R.id.edit_tip_sign_ll).setVisibility(View.GONE);
        mEditVoidHintLl.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        mEditVoidBgLl.setVisibility(View.VISIBLE);
        mEditVoidPauseRl.setVisibility(View.VISIBLE);
        mEditRecordTv.setText("重新录制");
        mEditRecordTv.setTextColor(activity.getColor(R.color.color_9C9C9C));
        TextView voiceLengthTv = activity.findViewById(R.id.editVoiceLength);
        int voiceTime = respond.getVoiceTime();
        // The duration is followed by two single quotes, so 12 becomes 12''.
        voiceLengthTv.setText(voiceTime + "''");
        mEditVoidBgLl.setOnClickListener(v -> toggleVoicePlay(mEditVoidPlayIv, mEditVoidPauseRl, activity, voiceLengthTv, voiceTime, voiceSign, v));
    }

    private static void onRecordClick(TextView recordTextView, Activity activity, View view) {
        // The button label only decides which analytics event is logged. Both cases then open the
        // recorder.
        if ("去录制".equals(AppHelper.getTextString(recordTextView))) {
            AppUtil.trackEvent(activity, "click_Record_InEditInformation");
        } else {
            AppUtil.trackEvent(activity, "click_Rerecord_InEditInformation");
        }
        WebNavigator.openVoiceRecord(true);
    }

    private void toggleVoicePlay(ImageView playIcon, RelativeLayout pauseLayout, Activity activity, TextView durationText, int duration, String voiceUrl, View view) {
        // Relies on the shared isVoicePlaying flag rather than on view state. Starting sets the
        // flag, shows the play icon, hides the pause layout and hands startVoicePlayback a
        // callback that clears the flag. Stopping clears the flag, swaps the views back and stops
        // playback.
        if (!isVoicePlaying) {
            isVoicePlaying = true;
            playIcon.setVisibility(View.VISIBLE);
            pauseLayout.setVisibility(View.GONE);
            Callback callback = () -> resetPlayingFlag();
            PickerDialogHelper.getInstance().startVoicePlayback(activity, durationText, duration, playIcon, pauseLayout, voiceUrl, R.mipmap.ydd_app_ic_sound_hello_gif, callback
            );
            return;
        }
        isVoicePlaying = false;
        playIcon.setVisibility(View.GONE);
        pauseLayout.setVisibility(View.VISIBLE);
        PickerDialogHelper.getInstance().stopVoicePlayback(durationText, duration, playIcon);

    }

    /**
     * Run by the callback given to startVoicePlayback, so the next tap starts playback again
     * instead of trying to stop it.
     */
    private void resetPlayingFlag() {
        isVoicePlaying = false;
    }

}
