package callback;

import contract.MvpView;

/**
 * View of a dynamic list page: an MVP view that is told when a dynamic's like state changes.
 */
public interface CommonView extends MvpView {
    void onUpdate(Long momentsId, String userId, int likeTag);
}
