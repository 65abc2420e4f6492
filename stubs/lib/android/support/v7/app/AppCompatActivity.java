// Stand-in for the support library (only in Google's repository): a plain Activity.
package android.support.v7.app;

/**
 * Needs no AppCompat theme; the real class throws without one.
 */
public class AppCompatActivity extends android.app.Activity
{
}
