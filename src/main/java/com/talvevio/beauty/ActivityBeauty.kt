package com.talvevio.beauty

import zyxd.ycm.live.ui.activity.ActivityBeautyMan

/** The women's beauty page (SettingActivity.openBeautySetting starts it by name): the men's page and its levels. */
class ActivityBeauty : ActivityBeautyMan()
