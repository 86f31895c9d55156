package zyxd.ycm.live.data

/**
 * 亲密勋章（intimacyMedal 接口的返回），交给勋章详情页展示。
 */
class MemorialWall
