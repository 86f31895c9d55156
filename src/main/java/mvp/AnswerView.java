package mvp;

import contract.MvpView;

/**
 * View of AnswerPageHelper (the answer-page dialogs). The helper drives its dialogs itself and
 * calls nothing beyond MvpView.
 */
public interface AnswerView extends MvpView {
}
