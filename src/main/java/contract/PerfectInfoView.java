package contract;

import listener.PerfectInfoCallback;

/**
 * View of PerfectInfoPresenter (the profile completion pages): an MVP view that also takes the
 * submit outcome.
 */
public interface PerfectInfoView extends MvpView, PerfectInfoCallback {
}
