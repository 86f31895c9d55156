package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.util.ErrorToast
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.MFGT

/**
 * 搜索 (home search icon, MFGT.gotoSearchActivity): finds a user by id and opens the home page
 * (MFGT.gotoUserInfoActivity). The API has no search-by-name request.
 */
class SearchActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_search)
        AppUtil.initBackView(this, "搜索", 0, false, null)
        findViewById<View>(R.id.searchBtn).setOnClickListener {
            val text = findViewById<EditText>(R.id.searchInput).text.toString().trim()
            val userId = text.toLongOrNull()
            if (text.isEmpty()) {
                ErrorToast.showError("请输入用户ID")
            } else if (userId == null || userId <= 0) {
                ErrorToast.showError("请输入正确的用户ID")
            } else {
                MFGT.gotoUserInfoActivity(this, userId)
            }
        }
    }
}
