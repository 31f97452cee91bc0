// Stand-in for the support library class android.support.v7.app.AppCompatActivity, written for
// this project because the support library can't be loaded here. It forwards the support
// action bar calls to the framework Activity's own action bar.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    /** Makes the given toolbar this activity's action bar; may be called again with another. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar set through setSupportActionBar, or null if there is none. */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
