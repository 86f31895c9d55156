package contract;

/**
 * View of the real-name verification page (ApprovePresenter): the submit outcome as code and
 * server message, and the approval result.
 */
public interface ApproveView extends MvpView {

    void onSuccess(int code, String msg);

    void onFail(int code, String msg);

    void approveSuccess(Object data);
}
