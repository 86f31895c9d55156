/*
 * Collects a real name, an ID-card number and, for some auth tags, photos of both sides of the ID
 * card, then sends them to the server and, for face verification, starts the ZIMFacade SDK with
 * the token the server returns. CacheData.authTag picks the flow: initView shows or hides the
 * card-photo section, submitEvent checks the photos only for tags 2 and 3, and openAliYunAuth
 * submits tag 2 directly while tags 1 and 3 first read device meta info. Photo picking runs
 * picEvent, then onActivityResult, then compressorAdnUploadImage, which fills the pic* and local*
 * fields that submitEvent and aliYunCSSubmitAuth read later. The SDK's result code ends in
 * errorCode, which replaces the form with the result panel.
 */
package zyxd.ycm.live.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.talvevio.ydd.R as YddR
import com.jaltavel.baselibrary.bean.AliSdkRequest
import com.jaltavel.baselibrary.bean.MapLocation
import app.api.ApiCallback
import app.api.ApiRequests
import app.util.AppHelper
import app.util.ActivityCache
import app.util.ErrorToast
import app.util.ImageLoader2
import app.util.LogUtil
import app.ui.ext.StringUtils
import app.ui.ext.ViewUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import permission.PermissionUtil
import com.luck.picture.lib.basic.PictureSelector
import zyxd.ycm.live.R
import zyxd.ycm.live.base.BaseActivity
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.DataUtil
import zyxd.ycm.live.utils.MFGT
import zyxd.ycm.live.utils.SettingUtil
import zyxd.ycm.live.utils.UploadUtils
import zyxd.ycm.live.utils.UploadListener
import zyxd.ycm.live.utils.showToast
import java.util.HashMap

/**
 * 实名认证
 */
class RealNameVerifyWomanActivity : BaseActivity() {

    /**
     * Starts false. Tags 1, 2 and 3 pre-check it in initView, and submitting is refused while it is
     * false.
     */
    private var checkProtocol = false
    /**
     * 0 means the portrait side and 1 the emblem side. It is set when the picker opens and copied
     * when the upload starts, so each upload keeps the side that was picked for it.
     */
    var currentSelectionPicType = 0

    /**
     * Prefix added to this screen's log messages so they can be filtered together.
     */
    val TAG = "实名认证_阿里认证_"

    /**
     * Server file name of the uploaded portrait side. It is set in uploadSuccess and sent in
     * AliSdkRequest, and it stays empty until an upload succeeds.
     */
    var picPersonPath//证件人像面
    = ""
    /**
     * Server file name of the uploaded emblem side. It is filled and sent the same way as
     * picPersonPath.
     */
    var picGuoHuiPath//证件国徽面
    = ""

    /**
     * Full display URL of the portrait side, built in uploadSuccess. submitEvent only checks that
     * it is non-empty, and only for tags 2 and 3.
     */
    var localPersonPath = ""
    /**
     * Full display URL of the emblem side. submitEvent checks it after the portrait side, so a
     * missing portrait is reported first.
     */
    var localGuoHuiPath = ""

    /**
     * Request code passed to the picker in picEvent and matched again in onActivityResult.
     */
    private val CHOOSE_PICTURE = 10001

    /**
     * Read from the "fromActivity" extra. When the extra is missing, toString on null gives the
     * text "null", which never equals "VerifyCentreActivity", so the I-know button then goes to
     * the home screen.
     */
    private var fromActivity: String = ""


    /**
     * Layout that holds both the input form (realNameInfoLl) and the result panel
     * (realNameResultLl) that errorCode switches between.
     */
    override fun attachLayoutRes(): Int {
        return YddR.layout.ydd_activity_real_name_woman_layout
    }

    override fun initView() {
        LogUtil.info(TAG + "初始化--认证页面类型= " + CacheData.authTag)
        val intent = intent
        // Must be read before the click listeners run, because both the I-know button and the back
        // handler compare against it.
        fromActivity = intent?.getStringExtra("fromActivity").toString()

        // 1 shows no ID-card images or protocol row. 2 and 3 show the card images. All three start
        // with the protocol already agreed.
        when (CacheData.authTag) {
            1 -> {
                //人脸识别
                findViewById<LinearLayout>(R.id.cardLl).visibility = View.GONE
                ViewUtil.hide(findViewById<LinearLayout>(R.id.protocolLayout))
                checkProtocol = true
            }
            2 -> {
                //阿里云
                findViewById<LinearLayout>(R.id.cardLl).visibility = View.VISIBLE
                checkProtocol = true
            }
            3 -> {
                //阿里云
                findViewById<LinearLayout>(R.id.cardLl).visibility = View.VISIBLE
                checkProtocol = true
            }
        }
        // Each tap flips the agreement flag and then redraws the icon. The submit button reads the
        // flag on every click.
        findViewById<ImageView>(R.id.checkIv).setOnClickListener {
            checkProtocol = !checkProtocol
            updateCheck()
        }

        // These words are highlighted inside the consent text below by StringUtils.styleKeywords.
        val keywordsList = arrayOf(
            "真实姓名",
            "身份证号",
            "人脸信息"
        )
        val content = "我同意以下内容：根据法律法规的要求,我们将收集您的真实姓名、身份证号、人脸信息用于实名认证，认证信息将用于直播连麦、收益提现、根据证件信息更正性别等，与账号唯一绑定，我们会使用加密方式对您的认证信息进行严格保密。"
        findViewById<TextView>(R.id.protocolTv).text = StringUtils.styleKeywords(
            content,  //文案内容
            keywordsList,  //关键词列表
            null,  //协议列表,
            YddR.color.main_color2,  //文字变色的颜色,
            true,  //是否添加点击监听,
            0,  //下划线宽度
        )

        // Listeners are attached before updateCheck. updateCheck runs last so the icon matches the
        // flag set by the authTag branch above. Any tag other than 1 to 3 leaves the flag false
        // and shows the unchecked icon.
        initClickView()
        updateCheck()
    }

    override fun initData() {}

    override fun start() {}

    /**
     * The title-bar back action is routed to backLastActivity.
     */
    private fun initBackView() {
        AppUtil.initBackView(this@RealNameVerifyWomanActivity, "实名认证", 0, false) {
            backLastActivity()
        }
    }

    private fun initClickView() {
        initBackView()
        //输入真实姓名
        findViewById<EditText>(R.id.realNameInput).addTextChangedListener(getTextChangeListener(0))
        // On gaining focus, the shared error line is cleared and then refilled with the
        // name-required message if the field is still empty.
        findViewById<EditText>(R.id.realNameInput).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                findViewById<TextView>(R.id.cardError).text = ""
                val vName: String =
                    AppHelper.getEditTextString(findViewById<EditText>(R.id.realNameInput))
                if (TextUtils.isEmpty(vName)) {
                    findViewById<TextView>(R.id.cardError).text =
                        getString(YddR.string.real_name_error)
                }
            }
        }
        //输入身份证号
        findViewById<EditText>(R.id.cardNumberInput).addTextChangedListener(getTextChangeListener(1))
        // On focus, an empty number shows real_card_null, 1 to 14 characters show real_card_error,
        // and 15 or more leave the error line blank.
        findViewById<EditText>(R.id.cardNumberInput).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                findViewById<TextView>(R.id.cardError).text = ""
                val mCardNumber: String =
                    AppHelper.getEditTextString(findViewById<EditText>(R.id.cardNumberInput))
                if (TextUtils.isEmpty(mCardNumber)) {
                    findViewById<TextView>(R.id.cardError).text =
                        getString(YddR.string.real_card_null)
                } else if (!TextUtils.isEmpty(mCardNumber) && mCardNumber.length < 15) {
                    findViewById<TextView>(R.id.cardError).text =
                        getString(YddR.string.real_card_error)
                }
            }
        }
        //提交按钮
        findViewById<TextView>(R.id.realNameSubmit).setOnClickListener {
            // The agreement check comes first, so a refused tap returns before passedIntervalI is
            // ever called.
            if (!checkProtocol) {
                showToast(this@RealNameVerifyWomanActivity, "请同意并勾选“认证协议”后再进行认证")
                return@setOnClickListener
            }
            if (AppHelper.passedIntervalI(3000)) {
                submitEvent()
            }
        }
        //允点击证件人像面
        findViewById<ImageView>(R.id.realNameUploadCardPerson).setOnClickListener {
            // The keyboard is hidden before the picker opens. picEvent(0) marks the pick as the
            // portrait side.
            AppHelper.hideKeyboard(
                this@RealNameVerifyWomanActivity,
                findViewById<ImageView>(R.id.realNameUploadCardPerson)
            )
            picEvent(0)
        }
        //允点击证件国徽面
        findViewById<ImageView>(R.id.realNameUploadCardNationEmb).setOnClickListener {
            AppHelper.hideKeyboard(
                this@RealNameVerifyWomanActivity,
                findViewById<ImageView>(R.id.realNameUploadCardNationEmb)
            )
            // picEvent(1) marks the pick as the emblem side. Any value other than 0 is stored as
            // the emblem side after upload.
            picEvent(1)
        }
        //客服
        findViewById<TextView>(R.id.realCustomer).setOnClickListener {
            AppUtil.startCustomerWeb(this@RealNameVerifyWomanActivity)
        }
        //我知道了
        findViewById<TextView>(R.id.realNameIKnow).setOnClickListener {
            LogUtil.info(TAG + "实名认证点击我知道了返回= " + fromActivity)
            // Shown on the result panel. The screen closes only when it was opened from
            // VerifyCentreActivity, and every other caller is sent to the home screen.
            if ("VerifyCentreActivity" == fromActivity) {
                finish()
            } else {
                MFGT.gotoHomeActivity(this@RealNameVerifyWomanActivity)
            }
        }

    }

    /**
     * Builds a watcher for one of two fields: inputType 0 is the name and 1 is the card number.
     * Each edit rewrites the shared error line and sets the submit button's alpha to 1 when both
     * fields look complete, otherwise to 0.4. The alpha is only visual, because the submit click
     * listener does not read it.
     */
    private fun getTextChangeListener(inputType: Int): TextWatcher {

        return object : TextWatcher {
            //输入前 ，s 变化前内容 ，start 起始位置，count变化的字符数量，after 变化后字符数量
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                LogUtil.debug(TAG + "输入框监听--输入前= " + count)
            }

            //在s范围内，ubstart时已经经过ubefore字符的长度，被替换成了ucount个字符.
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                LogUtil.debug(TAG + "输入框监听= " + count)
            }

            override fun afterTextChanged(s: Editable) {
                LogUtil.debug(TAG + "输入框监听--内容改变= " + s)
                // Example: name "A" with an 18-character card number gives alpha 1. The same name
                // with a 15-character number gives 0.4, because 15 > 15 is false.
                if (inputType == 0) {
                    val cardNumber: String =
                        AppHelper.getEditTextString(findViewById<EditText>(R.id.cardNumberInput))
                    if (!TextUtils.isEmpty(s)) {
                        findViewById<TextView>(R.id.cardError).text = ""
                    } else {
                        findViewById<TextView>(R.id.cardError).text =
                            getString(YddR.string.real_name_error)
                    }
                    if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(cardNumber) && cardNumber.length > 15) {
                        findViewById<TextView>(R.id.realNameSubmit)?.alpha = 1f
                        findViewById<TextView>(R.id.cardError).text = ""
                    } else {
                        findViewById<TextView>(R.id.realNameSubmit)?.alpha = 0.4f
                    }
                } else if (inputType == 1) {
                    val realName: String =
                        AppHelper.getEditTextString(findViewById<EditText>(R.id.realNameInput))
                    // A 15-character number still shows real_card_error here, while the focus
                    // check and submitEvent accept 15 characters.
                    if (!TextUtils.isEmpty(s) && s.length > 15) {
                        findViewById<TextView>(R.id.cardError).text = ""
                    } else {
                        findViewById<TextView>(R.id.cardError).text =
                            getString(YddR.string.real_card_error)
                    }
                    if (!TextUtils.isEmpty(s) && s.length > 15 && !TextUtils.isEmpty(realName)
                    ) {
                        findViewById<TextView>(R.id.realNameSubmit)?.alpha = 1f
                        findViewById<TextView>(R.id.cardError).text = ""
                    } else {
                        findViewById<TextView>(R.id.realNameSubmit)?.alpha = 0.4f
                    }
                }
            }
        }
    }


    /**
     * 打开阿里云实名认证
     */

    private fun openAliYunAuth() {
        // Clears the old error text before any request, so a later failure message replaces it.
        LogUtil.info(TAG + "开始提交---loading")
        findViewById<TextView>(R.id.cardError).text = ""
        // Tag 2 submits with an empty token and type 2. Tags 1 and 3 submit device meta info with
        // type 1. Any other tag does nothing.
        when (CacheData.authTag) {
            2 -> { //阿里云认证
                aliYunCSSubmitAuth("", 2)
            }
            1, 3 -> { //刷脸认证，先取设备参数
                val metaInfos = ZIMFacade.getMetaInfos(ActivityCache.getApplication())
                LogUtil.info("阿里云实名认证--拿参数= " + metaInfos)
                // If the SDK returns empty meta info, nothing is submitted and no message is
                // shown.
                if (!TextUtils.isEmpty(metaInfos)) {
                    LogUtil.info("阿里云实名认证--请求客户端")
                    aliYunCSSubmitAuth(metaInfos, 1)
                }
            }
        }
    }

    /**
     * 吊起阿里云人脸识别--
     */
    private fun todoAuth(token: String) {

        // Creates the SDK facade, then starts verification with the server-issued token. The
        // callback passes the SDK's code to errorCode, which fills in the result panel.
        try {
            // timeBegin measures how long facade creation takes, and timeCall measures how long
            // the verify call takes until its callback. Both values are only logged.
            val timeBegin = System.currentTimeMillis()
            val zimConfig = ZIMFacadeBuilder.create(this)
            val timeCall = System.currentTimeMillis()
            LogUtil.info(TAG + "阿里云实名认证开始调用SDK初始化时间差= " + (System.currentTimeMillis() - timeBegin))

            val mUIConf: MutableMap<String, String> = HashMap()
            //要设置为刷脸过程中的进度条颜色，需要传入ext_params_key_face_progress_color对应的唯一key，类型是表示RGB值的String值。
            mUIConf["ext_params_key_face_progress_color"] = "#FF005A"
            //要设置为证件识别页面中底部按钮颜色，需要传入ext_params_key_ocr_bottom_button_color对应的唯一key，类型是表示RGB值的String值。
            mUIConf["ext_params_key_ocr_bottom_button_color"] = "#FF005A"
            // When create returns null, verification never starts and no message is shown.
            if (zimConfig != null) {
                zimConfig.verify(
                    token,
                    true,
                    mUIConf
                ) { response ->
                    try {
                        // The message argument is always empty here, so a -3000 code from the SDK
                        // shows the generic 认证失败 text.
                        errorCode(response.code, "")
                        LogUtil.debug(
                            "阿里云实名认证--结果--code= " + response.code
                                    + "调用SDK时间差= " + (System.currentTimeMillis() - timeCall)
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    true
                }
            }
        } catch (ex: Exception) {
            // Any exception from creating the facade or starting verification ends in a toast
            // asking the user to exit and start again.
            ex.printStackTrace()
            LogUtil.debug("阿里云实名认证--抛出异常= " + ex.message)
            ErrorToast.showError("认证失败，请退出重新开始")
        }
    }

    /**
     * 人脸识别错误异常判断
     */
    private fun errorCode(code: Int, message: String) {
        // The form is hidden and the result panel shown for every code before the icon and text
        // are chosen. Only 1000 gets the success icon.
        findViewById<LinearLayout>(R.id.realNameInfoLl).visibility = View.GONE
        findViewById<LinearLayout>(R.id.realNameResultLl).visibility = View.VISIBLE
        when (code) {
            1000 -> { //认证成功
                ErrorToast.showError("刷脸成功")
                findViewById<ImageView>(R.id.realNameApproveIcon).setImageResource(
                    YddR.mipmap.ydd_lib_icon_approve_success
                )
                findViewById<TextView>(R.id.realNameApprove).text = "认证成功"
            }
            1003 -> { //认证中断
                ErrorToast.showError("验证中断")
                findViewById<ImageView>(R.id.realNameApproveIcon).setImageResource(
                    YddR.mipmap.ydd_lib_icon_approve_fail
                )
                findViewById<TextView>(R.id.realNameApprove).text = "认证失败"
            }
            -3000 -> { //服务端接口失败
                LogUtil.debug(TAG + "上报后端接口失败= " + message)
                // A non-empty message is shown both as a toast and as the result text. Otherwise
                // only the generic failure text appears, with no toast.
                if (!TextUtils.isEmpty(message)) {
                    ErrorToast.showError(message)
                    findViewById<TextView>(R.id.realNameApprove).text = message
                } else {
                    findViewById<TextView>(R.id.realNameApprove).text = "认证失败"
                }
                findViewById<ImageView>(R.id.realNameApproveIcon).setImageResource(
                    YddR.mipmap.ydd_lib_icon_approve_fail
                )
            }
            2002 -> { //网络错误
                ErrorToast.showError("网络错误")
                findViewById<ImageView>(R.id.realNameApproveIcon).setImageResource(
                    YddR.mipmap.ydd_lib_icon_approve_fail
                )
                findViewById<TextView>(R.id.realNameApprove).text = "认证失败"
            }
            1001 -> { //系统错误
                ErrorToast.showError("系统错误")
                findViewById<ImageView>(R.id.realNameApproveIcon).setImageResource(
                    YddR.mipmap.ydd_lib_icon_approve_fail
                )
                findViewById<TextView>(R.id.realNameApprove).text = "认证失败"
            }
            2003 -> { //客户端设备时间错误
                ErrorToast.showError("客户端设备时间错误")
                findViewById<ImageView>(R.id.realNameApproveIcon).setImageResource(
                    YddR.mipmap.ydd_lib_icon_approve_fail
                )
                findViewById<TextView>(R.id.realNameApprove).text = "认证失败"
            }
            else -> {
                // Any code not listed above gets the same fail icon and text, with a 刷脸失败 toast.
                ErrorToast.showError("刷脸失败")
                findViewById<ImageView>(R.id.realNameApproveIcon).setImageResource(
                    YddR.mipmap.ydd_lib_icon_approve_fail
                )
                findViewById<TextView>(R.id.realNameApprove).text = "认证失败"
            }
        }
    }

    /**
     * 打开相册
     */
    private fun picEvent(picType: Int) {
        try {
            // currentSelectionPicType is assigned inside the callback given to
            // PermissionUtil.request, right before the picker opens. The upload started from
            // onActivityResult reads it later.
            PermissionUtil.request(
                this,
                {
                    currentSelectionPicType = picType
                    // Only one image can be chosen. The result comes back to onActivityResult
                    // under CHOOSE_PICTURE.
                    AppHelper.createImageLoader(this@RealNameVerifyWomanActivity)
                        .setMaxSelectNum(1)
                        .forResult(CHOOSE_PICTURE)
                },
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure to request permission or open the picker ends in a toast, and the photo
            // fields stay as they were.
            ErrorToast.showError("打开相机异常")
        }
    }

    /**
     * 提交阿里云认证
     */
    private fun submitEvent() {
        // Checks run in this order: photos (tags 2 and 3 only), then name, then card number. Each
        // failure shows a toast plus the error line and returns. Example: tag 3, both photos set,
        // name "A" and a 14-character number stop at real_card_error. Tag 1 skips the photo
        // checks.
        when (CacheData.authTag) {
            1 -> { //人脸识别

            }
            2, 3 -> { //阿里云认证
                if (TextUtils.isEmpty(localPersonPath)) {
                    showToast(this@RealNameVerifyWomanActivity, "请上传证件人像面")
                    return
                } else if (TextUtils.isEmpty(localGuoHuiPath)) {
                    showToast(this@RealNameVerifyWomanActivity, "请上传证件国徽面")
                    return
                }
            }
        }
        // The name only has to be non-empty. Its length and characters are not checked.
        if (TextUtils.isEmpty(
                AppHelper.getEditTextString(findViewById<EditText>(R.id.realNameInput))
            )
        ) {
            showToast(this@RealNameVerifyWomanActivity, getString(YddR.string.real_name_error))
            findViewById<TextView>(R.id.cardError).text = getString(YddR.string.real_name_error)
            return
        }
        val mCardNumber: String =
            AppHelper.getEditTextString(findViewById<EditText>(R.id.cardNumberInput))
        if (TextUtils.isEmpty(mCardNumber)) {
            showToast(this@RealNameVerifyWomanActivity, getString(YddR.string.real_card_null))
            findViewById<TextView>(R.id.cardError).text = getString(YddR.string.real_card_null)
            return
        } else if (!TextUtils.isEmpty(mCardNumber) && mCardNumber.length < 15) {
            showToast(this@RealNameVerifyWomanActivity, getString(YddR.string.real_card_error))
            findViewById<TextView>(R.id.cardError).text = getString(YddR.string.real_card_error)
            return
        }
        // Only input that passed every check above reaches the tag-dependent submission.
        openAliYunAuth()
    }

    /**
     * 提交阿里云实名认证
     */

    private fun aliYunCSSubmitAuth(
        token: String,
        aliYunType: Int
    ) {
        // Both fields are read again at send time. For tag 1 no photo is required, so the picture
        // file names may still be empty.
        val realName: String =
            AppHelper.getEditTextString(findViewById<EditText>(R.id.realNameInput))
        val cardNumber: String =
            AppHelper.getEditTextString(findViewById<EditText>(R.id.cardNumberInput))
        ApiRequests.submitAliYunAuth(
            AliSdkRequest(
                CacheData.mUserId,
                token,
                aliYunType,
                realName,
                cardNumber,
                picPersonPath,
                picGuoHuiPath
            ), object : ApiCallback() {
                // On failure the message goes to the error line and a toast only when it is
                // non-empty. The form stays open for another try.
                override fun onFail(msg: String, code: Int, subCode: Int) {
                    super.onFail(msg, code, subCode)
                    LogUtil.info("阿里云实名认证--提交信息失败= " + code + msg)
                    if (!TextUtils.isEmpty(msg)) {
                        findViewById<TextView>(R.id.cardError).text = msg
                        ErrorToast.showError(msg)
                    }
                }

                override fun onSuccess(
                    result: Any,
                    msg: String,
                    code: Int,
                    subCode: Int
                ) {
                    super.onSuccess(result, msg, code, subCode)
                    // Type 2 needs no face step, so success just closes the screen.
                    if (aliYunType == 2) {
                        finish()
                        return
                    }
                    // Type 1 expects a MapLocation whose field a carries the SDK token. Any other
                    // result type, or an empty a, ends silently.
                    if (result is MapLocation) {
                        if (!TextUtils.isEmpty(result.a)) {
                            todoAuth(result.a)
                        }
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_PICTURE) {
                LogUtil.info(TAG + "相册数据回调")
                val localMedia = PictureSelector.obtainSelectorList(data)
                val picPath = SettingUtil.getPicPath(localMedia)
                // An empty selection returns without touching the current photos. Otherwise only
                // the first path is compressed and uploaded.
                if (picPath.isEmpty()) {
                    return
                }
                compressorAdnUploadImage(picPath[0])
            }
        }
    }

    /**
     * 压缩并上传图片
     */
    private fun compressorAdnUploadImage(filePath: String) {
        LogUtil.info("filePath=  $filePath")
        // The side is copied now, so a later picEvent call that changes currentSelectionPicType
        // cannot redirect this upload.
        val picType = currentSelectionPicType
        GlobalScope.launch {
            try {
                // Compression runs in a coroutine. Its callback builds the upload listener and
                // starts the upload with the compressed file.
                AppUtil.compressImage(this@RealNameVerifyWomanActivity, filePath) {
                    LogUtil.info(TAG + "压缩成功it：file.absolutePath= " + it!!.absolutePath)

                    val uploadListener: UploadListener = object : UploadListener {
                        override fun uploadFail(errMsg: String) {
                            LogUtil.info(TAG + "上传正反面报错= " + errMsg)
                            // The error toast is posted to the main handler rather than shown
                            // directly from the upload callback.
                            ActivityCache.mainHandler.post {
                                ErrorToast.showError(errMsg)
                            }
                        }

                        override fun uploadProgress(current: Long, total: Long) {}
                        override fun uploadSuccess(fileName: String, index: Int) {
                            LogUtil.info(TAG + "上传成功fileName= " + fileName)
                            // An empty file name leaves both photo fields unchanged, so
                            // submitEvent still sees the earlier value or an empty one.
                            if (TextUtils.isEmpty(fileName)) {
                                LogUtil.info(TAG + "上传的文件名为空，return")
                                return
                            }
                            // Example: domain D, user 42 and file 123.png give D +
                            // "client/video-auth/img/42_123.png". This URL is used for display and
                            // for the submitEvent check, while fileName is what gets submitted.
                            val imageUrl: String =
                                (DataUtil.getSourceDomain(this@RealNameVerifyWomanActivity)
                                        + "client/video-auth/img/" + CacheData.mUserId
                                        + "_" + fileName)
                            LogUtil.info(TAG + "上传成功imageUrl= " + imageUrl)
                            // The image load is posted to the main handler. The two fields are
                            // assigned directly in this callback.
                            if (picType == 0) {
                                ActivityCache.mainHandler.post {
                                    loadImg(
                                        findViewById<ImageView>(R.id.realNameUploadCardPerson),
                                        imageUrl
                                    )
                                }
                                localPersonPath = imageUrl
                                picPersonPath = fileName
                            } else {
                                ActivityCache.mainHandler.post {
                                    loadImg(
                                        findViewById<ImageView>(R.id.realNameUploadCardNationEmb),
                                        imageUrl
                                    )
                                }
                                localGuoHuiPath = imageUrl
                                picGuoHuiPath = fileName
                            }
                        }
                    }

                    // The file name is the current time in milliseconds plus .png. The same
                    // directory string is reused in uploadSuccess to build the display URL.
                    val fileName = System.currentTimeMillis().toString() + ".png"
                    UploadUtils.upload(
                        "client/video-auth/img/",
                        fileName,
                        it.absolutePath,
                        1,
                        uploadListener,
                        this@RealNameVerifyWomanActivity,
                        CacheData.mUserId
                    )
                }
            } catch (e: Exception) {
                // Exceptions reaching this catch are logged, and a toast posted on the main
                // handler asks the user to upload again.
                LogUtil.error(TAG + "实名认证上传图片异常", "msg= " + e.message + "--e= " + e)
                e.printStackTrace()
                ActivityCache.mainHandler.post {
                    showToast(this@RealNameVerifyWomanActivity, "证件资料上传异常，请重新上传")
                }
            }
        }
    }

    /**
     * Used for both ID-card sides after upload. The loader is chosen only by AppHelper.getSex(): 0
     * uses loadImage and any other value uses loadDefaultImage.
     */
    fun loadImg(imageView: ImageView, head: String?) {
        LogUtil.info(TAG + "加载头像链接= " + head)
        if (AppHelper.getSex() == 0) {
            ImageLoader2.loadImage(imageView, head)
        } else {
            ImageLoader2.loadDefaultImage(imageView, head)
        }
    }


    /**
     * 更新勾选协议
     */
    private fun updateCheck() {
        // Only redraws the icon. Callers must change checkProtocol before calling this.
        if (checkProtocol) {
            findViewById<ImageView>(R.id.checkIv).setImageResource(YddR.mipmap.ydd_app_agree_login_check_ui7)

        } else {
            findViewById<ImageView>(R.id.checkIv).setImageResource(YddR.mipmap.ydd_app_agree_login_uncheck)
        }
    }

    /**
     * 返回上一页面
     */
    private fun backLastActivity() {
        // Whatever fromActivity holds, this just finishes the screen. The value is only logged
        // here.
        LogUtil.info(TAG + "实名认证点击返回按钮：" + fromActivity)
        if ("VerifyCentreActivity" == fromActivity) {
            finish()
        } else {
            finish()
        }
    }
}
