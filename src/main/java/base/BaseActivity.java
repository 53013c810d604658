package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's activities: an AppCompatActivity.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
