/*
 * Stand-in for nucleus's NucleusActionBarActivity, whose artifact is not served: an AppCompatActivity driven by
 * nucleus 1.1.2's own PresenterHelper, as its NucleusActivity is (the presenter is destroyed once the activity
 * pauses while finishing).
 */
package nucleus.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import nucleus.presenter.Presenter;

public abstract class NucleusActionBarActivity<PresenterType extends Presenter> extends AppCompatActivity {

    private static final String PRESENTER_STATE_KEY = "presenter_state";

    private final PresenterHelper<PresenterType> helper = new PresenterHelper<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper.requestPresenter(getClass(), savedInstanceState == null ? null : savedInstanceState.getBundle(PRESENTER_STATE_KEY));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            destroyPresenter();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(PRESENTER_STATE_KEY, helper.savePresenter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        helper.takeView(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        helper.dropView();
    }

    public PresenterType getPresenter() {
        return helper.getPresenter();
    }

    public void destroyPresenter() {
        helper.destroyPresenter();
    }
}
