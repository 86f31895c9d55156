package zyxd.ycm.live.data

import com.jaltavel.baselibrary.bean.Relation

/**
 * 会话排序用的亲密关系项。
 */
data class IntimateBean(
    var relation: Relation? = null
)
