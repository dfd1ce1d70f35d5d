/*
 * Hosts a post-list screen. It copies postPageType (default 1) and otherUserId (default 0) from
 * the intent into arguments and has GeneralUtils.replaceFragment place fragment type 3 in the
 * content container. Without a postPageType extra the container stays empty. Back closes the
 * activity when one back-stack entry is left.
 */
package photo.on.quotes.quotesonphoto.post.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import photo.on.quotes.quotesonphoto.util.GeneralUtils;

import status.jokes.shayari.on.photo.R;

public class LoadPostFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_post_fragment);

        if (getIntent().hasExtra("postPageType")) {
            Bundle args = new Bundle();
            args.putInt("postPageType", getIntent().getIntExtra("postPageType", 1));
            args.putInt("otherUserId", getIntent().getIntExtra("otherUserId", 0));
            GeneralUtils.replaceFragment(this,3,R.id.content, args);
        }
    }

    @Override
    public void onBackPressed() {
        // When getBackStackEntryCount() reports 1, the whole activity is closed instead of leaving an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

}
