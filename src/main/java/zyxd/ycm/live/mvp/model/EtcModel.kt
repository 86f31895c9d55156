package zyxd.ycm.live.mvp.model

/**
 * Model of EtcPresenter; the remark page sends its requests through ApiRequests, so it has none.
 */
class EtcModel
