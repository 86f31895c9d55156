/*
 * Presenter that holds a lazily built EtcModel and has no methods.
 */
package zyxd.ycm.live.mvp.presenter

import zyxd.ycm.live.base.BasePresenter
import zyxd.ycm.live.mvp.model.EtcModel

class EtcPresenter : BasePresenter<Any>() {
    private val model by lazy { EtcModel() }
}
