/*
 * Shows a VIP or SVIP purchase success dialog. setPayInfo stores the plan info, the privilege
 * count and the type, and initViews reads them to build the message and choose the icon. The OK
 * button only dismisses.
 */
package app.dialog2

import android.app.Activity
import android.view.View
import android.widget.ImageView
import app.ui.ext.setOnClick
import app.ui.ext.setText
import base.BaseDialog
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.VipPriceInfo

class VipPaySuccessDialog(activity: Activity) : BaseDialog(activity) {

    // VIP还是svip
    private var vipType: Int = 0
    private var vipPriceInfo : VipPriceInfo? = null
    private var privilegeCount: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.ydd_dialog_vip_pay_success
    }

    override fun initViews() {
        super.initViews()
        setOnClick(findViewById(R.id.okTv)) { onOkClick(it) }
        // The local copy lets the mutable property be smart-cast to non-null. With null info, the
        // content text keeps its layout value.
        val vipPriceInfo = vipPriceInfo
        if(vipPriceInfo != null){
            // Type 0 means VIP and any other value means SVIP. For example, day 30, privilege
            // count 12 and type 0 give "获得VIP会员*30天，尊享12项特权".
            val vipName = if (vipType == 0) "VIP" else "SVIP"
            val text = "获得${vipName}会员*${vipPriceInfo.day}天，尊享${privilegeCount}项特权"
            setText(findViewById(R.id.payContentTv), text)
        }

        val payIconIv = findViewById<ImageView>(R.id.payIconIv)
        if (vipType == 0) {
            payIconIv.setImageResource(R.mipmap.ydd_app_ic_vip_pay_success)
        } else {
            payIconIv.setImageResource(R.mipmap.ydd_app_ic_svip_pay_success)
        }
    }

    private fun onOkClick(view: View) {
        dismiss()
    }

    /**
     * These values are only read in initViews, so this must be called before that runs to take
     * effect.
     */
    fun setPayInfo(vipPriceInfo : VipPriceInfo?, privilege: Int, vipTypeIn: Int) {
        this.privilegeCount = privilege
        this.vipType = vipTypeIn
        this.vipPriceInfo = vipPriceInfo
    }
}
