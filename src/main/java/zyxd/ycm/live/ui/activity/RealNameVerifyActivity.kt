/*
 * Runs a real-name check: the user picks a photo of each side of an ID card, enters a name and an
 * ID number, and submits. A picked photo's path is stored in a local field, chosen by
 * currentSelectionPicType, and its preview is loaded into the matching ImageView. On submit the
 * inputs are checked, each photo is compressed and uploaded, and uploadSuccess counts the finished
 * uploads. Once both are up, the uploaded names and the text fields go to
 * ApprovePresenter.submitRealNameInfo, and onSuccess or onFail reports the result. The calls must
 * come in order: the picker result, then submitEvent, then startSubmit, then two upload callbacks,
 * then the presenter request.
 */
package zyxd.ycm.live.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.config.PictureConfig
import app.util.AppHelper
import app.util.ImageLoader2
import app.util.LogUtil
import com.jaltavel.baselibrary.bean.RealNameVerifyRequest
import contract.ApproveView
import callback.ResultCallback
import topbar.TopViewAction
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import contract.MvpView
import app.chat.PageJumpHelper
import permission.PermissionUtil
import zyxd.ycm.live.R
import zyxd.ycm.live.base.BaseActivity
import zyxd.ycm.live.bean.TextSpecialStyle
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.mvp.presenter.ApprovePresenter
import zyxd.ycm.live.ui.view.IKnowDialog
import zyxd.ycm.live.ui.view.SelectDialog2
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.SettingUtil
import zyxd.ycm.live.utils.UploadListener
import zyxd.ycm.live.utils.UploadUtils
import zyxd.ycm.live.utils.showToast

class RealNameVerifyActivity : BaseActivity(), MvpView, UploadListener,
    ApproveView {
    /**
     * Prefix added to every log line from this screen.
     */
    private val TAG ="实名认证老页面--"
    private var currentSelectionPicType = 0 //当前选择图片类型，0人物像，1：国徽像
    /**
     * Counts type-1 upload successes for the current attempt; startSubmit resets it to zero and
     * the request is sent when it reaches 2.
     */
    private var uploadPicCount = 0
    /**
     * Uploaded file names returned by the upload callback, as opposed to the local picker paths
     * below.
     */
    private var picPersonPath = ""
    private var picGuoHuiPath = ""
    /**
     * Paths set from the picker result; submitEvent checks that each is non-empty and still exists
     * on disk.
     */
    private var localPersonPath = ""
    private var localGuoHuiPath = ""
    override fun attachLayoutRes(): Int {
        return com.talvevio.ydd.R.layout.ydd_activity_real_name_layout
    }

    /**
     * Created lazily; initView attaches this activity as its view before any request can be made.
     */
    private val mPresenter: ApprovePresenter by lazy { ApprovePresenter() }

    override fun initView() {
        LogUtil.d("${TAG}初始化")
        mPresenter.attachView(this)
        initClickView()
        //男性用户弹出遵守法律提示
        if (CacheData.mSex == 0) {
            // Uses the same styled rules as the confirmation dialog shown on submit.
            val remindDialog = IKnowDialog(this)
            remindDialog.applySpecialStyles(getRemindInfo())
            remindDialog.show()
        }
    }

    private fun backLastActivity() {
        // Both values of the "fromActivity" extra end in finish(), so the screen below comes back.
        val mActivity = intent.getStringExtra("fromActivity")
        LogUtil.d("${TAG}回到：$mActivity")
        if ("VerifyCentreActivity"==mActivity){
            finish()
        }else{
            finish()
        }
    }

    override fun initData() {

    }

    override fun start() {}

    private fun initBackView() {
        AppUtil.initBackView(this, "实名认证", 0, false
        ) { backLastActivity() }
    }

    private fun onTopViewAction(action: TopViewAction) {
        when (action) {
            // The right icon skips to video verification; any other action goes back.
            TopViewAction.TOP_VIEW_RIGHT_ICON -> {
//                跳转视频鉴证
                AppUtil.trackEvent(this, "click_JumpOverBT_InReal-nameAuthenticationPage")
                gotoVideoVerifyPage()
            }
            else -> {
                backLastActivity()
            }
        }
    }

    private fun gotoVideoVerifyPage(){
        val mActivity = intent.getStringExtra("fromActivity")
        // When opened from VerifyCentreActivity, that name is passed on as an extra to the verify
        // page.
        if ("VerifyCentreActivity"==mActivity){
            PageJumpHelper.openVerifyPageWithExtras(this, 3, true, false, "VerifyCentreActivity")
        }else{
            PageJumpHelper.openVerifyPage(this, 3, true)
        }
    }
    private fun initClickView() {

        //返回
        initBackView()
        //提交
        findViewById<TextView>(R.id.realNameSubmit).setOnClickListener {
            // Submission only runs when AppHelper.passedIntervalJ(1000) returns true.
            if (AppHelper.passedIntervalJ(1000)) {
                submitEvent()
            }
        }
        //上传人像面
        findViewById<ImageView>(R.id.realNameUploadCardPerson).setOnClickListener {
            // Hides the soft keyboard left open by the text fields before the picker opens.
            AppHelper.hideKeyboard(
                this,
                findViewById(R.id.realNameUploadCardPerson)
            )
            picEvent(0)
        }
        //上传国徽面
        findViewById<ImageView>(R.id.realNameUploadCardNationEmb).setOnClickListener {
            AppHelper.hideKeyboard(
                this,
                findViewById(R.id.realNameUploadCardNationEmb)
            )
            picEvent(1)
        }
        //联系客服
        findViewById<TextView>(R.id.realCustomer).setOnClickListener {
            AppUtil.startCustomerWeb(this)
        }
    }

    /**
     * 加载图片
     */
    private fun loadImg(realNameUploadCardPerson: ImageView, path: String) {
        // AppHelper.getImageLoadType() picks the loader; 0 selects loadImage and any other value
        // selects loadDefaultImage.
        if (AppHelper.getImageLoadType() == 0) {
            ImageLoader2.loadImage(realNameUploadCardPerson, path)
        } else {
            ImageLoader2.loadDefaultImage(realNameUploadCardPerson, path)
        }
    }

    /**
     * 上传证件面事件
     * picType  证件面类型
     */
    private fun picEvent(picType: Int) {
        PermissionUtil.requestPermissions(this, {
            // Stored only inside the granted-permission callback, so a denied request keeps the
            // previous side.
            currentSelectionPicType = picType
            // The request code must match the one checked in onActivityResult.
            AppHelper.createLoader(this, 1).setSelectionMode(1).forResult(PictureConfig.CHOOSE_REQUEST)
        }, *arrayOf(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
        ))
    }

    private fun startSubmit() {
        LogUtil.d("${TAG}开始提交---loading")
        showLoading()
        // Resets the counter so that callbacks from this attempt count up from zero.
        uploadPicCount = 0
        showToast(this, "正在提交实名认证")
        mPresenter.refreshView(this)
        CacheData.realNameVerifyState = 2

        //压缩图片
        compressorImage(localPersonPath, "person" + System.currentTimeMillis())
        compressorImage(localGuoHuiPath, "guohui" + System.currentTimeMillis())
    }

    /**
     * 提交事件
     */
    private fun submitEvent() {
        // Checks run in order and the first failure shows a toast and stops; the exists() checks
        // catch a picked file that has since been removed.
        if (TextUtils.isEmpty(localPersonPath)) {
            showToast(this, "请上传证件人像面")
            return
        }
        if (!File(localPersonPath).exists()) {
            showToast(this, "请重新上传证件人像面")
            return
        }
        if (TextUtils.isEmpty(localGuoHuiPath)) {
            showToast(this, "请上传证件国徽面")
            return
        }
        if (!File(localGuoHuiPath).exists()) {
            showToast(this, "请重新上传证件国徽面")
            return
        }
        //姓名
        if (TextUtils.isEmpty(AppHelper.getEditTextString(findViewById(R.id.realNameInput)))) {
            showToast(this, "请填写姓名")
            return
        }
        //证件号
        val inputID = AppHelper.getEditTextString(findViewById(R.id.cardNumberInput))
        if (TextUtils.isEmpty(inputID)) {
            showToast(this, "请填写身份证号")
            return
        }
        //身份证号
        val removeSpaceId = inputID
        // The text is used as entered, so spaces count toward the length: for example, 17 digits
        // plus one space passes, while 17 digits alone are rejected.
        if (removeSpaceId.length != 18) {
            showToast(this, "身份证号码填写格式错误")
            return
        }
        //女生不需要弹出遵法守纪弹窗
        if (CacheData.mSex == 1) {
            startSubmit()
        } else {
            //遵守法律弹窗
            var selectDialog2 = SelectDialog2(this,
                ResultCallback { result: Int ->
                    if (result == 1) {
                        //继续提交
                        startSubmit()
                    }
                })
            selectDialog2.applySpecialStyles(getRemindInfo())
            selectDialog2.show()
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(errorCode: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(errorCode, msgCode, this, msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                val selectData = com.luck.picture.lib.basic.PictureSelector.obtainSelectorList(data)
                val selectPath = SettingUtil.getPicPath(selectData)
                // An empty selection leaves both stored paths unchanged.
                if (selectPath.size == 0) {
                    return
                }
                //人物面
                if (currentSelectionPicType == 0) {
                    // Only the first selected path is used; which slot it fills depends on the
                    // side stored in picEvent.
                    localPersonPath = selectPath[0]
                    loadImg(findViewById(R.id.realNameUploadCardPerson), localPersonPath)
                } else {
                    //国徽面
                    localGuoHuiPath = selectPath[0]
                    loadImg(findViewById(R.id.realNameUploadCardNationEmb), localGuoHuiPath)
                }
            }
        }
    }

    override fun onSuccess(code: Int, msg: String?) {
        LogUtil.i("${TAG}提交后台成功回来= $msg")
        showToast(this, "" + msg)
        // After a success the toast shows the server's message and the page closes.
        backLastActivity()
    }

    override fun onFail(code: Int, msg: String?) {
        LogUtil.i("${TAG}提交后台失败回来= $msg")
        // On failure the page stays open, so the user can submit again.
        showToast(this, "" + msg)
    }

    override fun approveSuccess(any: Any) {
    }

    override fun uploadProgress(progress: Long, total: Long) {
    }

    override fun uploadSuccess(result: String, type: Int) {
        LogUtil.i("${TAG}上传的成功的图片名称:$result 上传成功的次数:$uploadPicCount  类型=$type")
        // Only type 1 is counted, which is the type compressorImage passes to UploadUtils.upload.
        if (type == 1) {
            uploadPicCount++
            if (result.contains("person")){
                picPersonPath=result
            }else{
                picGuoHuiPath=result
            }
            //成功次数等于上传总数
            if (uploadPicCount == 2) {
                LogUtil.i("${TAG}上传成功--提交实名认证信息到后端")
                mPresenter.refreshView(this)
                //上传成功提交到后台
                mPresenter.submitRealNameInfo(
                    RealNameVerifyRequest(
                        CacheData.mUserId,
                        findViewById<EditText>(R.id.realNameInput).text.toString(),
                        findViewById<EditText>(R.id.cardNumberInput).text.toString(),
                        picPersonPath,
                        picGuoHuiPath
                    )
                )
            }
        }
    }

    override fun uploadFail(errMsg: String) {
        showToast(this, errMsg)
        // The counter is not reset here; the next startSubmit clears it.
        hideLoading()

    }

    private fun compressorImage(imgPath: String, name: String) {
        // Exceptions thrown while starting compression are caught and reported through
        // compressException.
        GlobalScope.launch {
            try {
                LogUtil.d("${TAG}开始压缩图片")
                val activity = this@RealNameVerifyActivity
                AppUtil.compressImage(activity, imgPath) { file ->
                    if (file != null) {
                        val fileNames = "$name.png"
                        val filePath = file.absolutePath
                        // Both sides are uploaded under the same "client/video-auth/img/" folder
                        // with type 1 and this activity as listener.
                        UploadUtils.upload("client/video-auth/img/", fileNames, filePath, 1, this@RealNameVerifyActivity, activity, CacheData.mUserId)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.e("${TAG}实名认证异常:" + e.message)
                compressException()
            }
        }
    }

    /**
     * 压缩异常
     */
    private fun compressException() {
        hideLoadingDialog()
        showToast(this@RealNameVerifyActivity,"证件资料上传异常，请重新上传")
    }

    /**
     * Builds two rules: the first is red and bold, the second is bold only; both IKnowDialog and
     * SelectDialog2 use them.
     */
    private fun getRemindInfo(): ArrayList<TextSpecialStyle> {
        val ruleList = ArrayList<TextSpecialStyle>()
        val rule1 = TextSpecialStyle()
        rule1.setColor("#FF0000")
        rule1.setBold(true)
        rule1.setContent("实名信息提交审核通过后，将不可修改")
        ruleList.add(rule1)

        val rule2 = TextSpecialStyle()
        rule2.setBold(true)
        rule2.setContent("实名认证信息必须和提现的微信账号实名信息相同")
        ruleList.add(rule2)
        return ruleList
    }

}
