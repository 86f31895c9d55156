package zyxd.ycm.live.data

import com.jaltavel.baselibrary.bean.GiftWallVOList

/**
 * 亲密勋章（intimacyMedal 接口的返回），交给勋章详情页展示：a 两人的纪念墙，每个纪念在两人的亲密度达到时点亮（num > 0）。
 */
class MemorialWall(var a: List<GiftWallVOList>? = null)
