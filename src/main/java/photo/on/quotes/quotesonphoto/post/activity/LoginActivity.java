/*
 * Hosts the login flow. onCreate places fragment type 5 in the content container with appPageId 1
 * as its argument. Every activity result this activity receives is passed on to each attached
 * fragment, after the superclass has handled it. The up arrow acts as back.
 */
package photo.on.quotes.quotesonphoto.post.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.GeneralUtils;

import status.jokes.shayari.on.photo.R;

public class LoginActivity extends AppCompatActivity {

    private String logTag = "LoginActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Bundle args = new Bundle();
        args.putInt("appPageId", 1);
        GeneralUtils.replaceFragment(this, 5, R.id.content, args);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is consumed here and returns true, while every other item is left to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.log(logTag, "onActivityResult : " + requestCode + " =>" + resultCode+" =>"+data);

        // Forward the result to every attached fragment
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
