package contract;

/**
 * View of HelloPresenter (greeting texts, quick accost, voice signature). Server failures come
 * through showError2 with code and message only. The list results are passed on as the model's
 * result data.
 */
public interface VoiceState extends MvpView {

    void showError2(int code, String msg);

    /**
     * Add, delete and edit of a greeting all report through this one callback.
     */
    void getaddHelloContentSuccess();

    void getmyHelloContentListSuccess(Object data);

    void getquickAccostToUserSuccess();

    void getuploadVoiceSignSuccess(Object data);

    void getHelloContentAdviceListSuccess(Object data);
}
