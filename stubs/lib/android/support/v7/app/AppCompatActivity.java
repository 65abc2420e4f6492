// Stand-in for the support library's AppCompatActivity, served only by Google's own repository: a plain Activity.
package android.support.v7.app;

public class AppCompatActivity extends android.app.Activity
{
}
