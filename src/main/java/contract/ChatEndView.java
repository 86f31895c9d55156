package contract;

/**
 * View of ChatEndPresenter. The hang-up, cancel and reject results are only logged by the
 * presenter, so the view contract adds nothing to MvpView.
 */
public interface ChatEndView extends MvpView {
}
