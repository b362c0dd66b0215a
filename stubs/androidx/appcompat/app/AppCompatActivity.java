// Stand-in for androidx.appcompat's AppCompatActivity (not served from Maven Central): the support
// action bar calls hand on to the platform's Activity.setActionBar/getActionBar.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
