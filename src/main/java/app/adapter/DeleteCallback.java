/*
 * Handles the result of the delete request started from the adapter's delete dialog. On success it
 * shows a toast and, if a self-page data holder is set, removes the entry keyed by info.getA(). On
 * failure it shows a retry toast.
 */
package app.adapter;

import com.jaltavel.baselibrary.bean.PersonaDynamicRespond;

import listener.DeleteResultListener;

import zyxd.ycm.live.utils.AppUtil;

class DeleteCallback implements DeleteResultListener {
    final DynamicTabAdapter adapter;
    final PersonaDynamicRespond info;

    DeleteCallback(DynamicTabAdapter adapter, PersonaDynamicRespond info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onSuccess(Object object, String msg, int code, int apiType) {
        AppUtil.showToast("删除成功");
        if (adapter.selfPageData != null) adapter.selfPageData.delete(info.getA());
    }

    @Override
    public void onFail(String error, int errorCode, int apiType) {
        AppUtil.showToast("删除失败，请重试");
    }
}
