package resident.reliantparking.com.app.module.spaceviolation;

import resident.reliantparking.com.app.datasource.violation.model.Violation;

/**
 * Decides whether leaving the my-space report loses what the resident entered.
 */
public class SpaceViolationPresenter implements SpaceViolationContract.Presenter {

    private final SpaceViolationContract.View mView;

    SpaceViolationPresenter(SpaceViolationContract.View view) {
        mView = view;
        // The view gets its presenter here, so the two are wired once the constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * A non-blank message or an attached photo asks before leaving; otherwise the screen closes.
     */
    @Override
    public void checkUserInputsBeforeExitScreen(Violation violation) {
        // A null report counts as empty, so the screen just closes.
        if (violation != null && violation.hasInput())
            mView.confirmationAlert();
        else
            mView.exitTheScreen();
    }
}
