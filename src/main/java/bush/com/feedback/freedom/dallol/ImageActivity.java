/*
 * Shows one local image file full screen and closes when the image is tapped. The file path comes
 * from the URL key inside the NavigationUtils.DATA bundle extra.
 */
package bush.com.feedback.freedom.dallol;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import bush.com.feedback.freedom.dallol.Utils.NavigationUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

public class ImageActivity extends Activity {
    public static final String URL = "url";

    @InjectView(R.id.imageViewBase)
    ImageView imageViewBase;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity);

        ButterKnife.inject(this);

        // The intent must carry the NavigationUtils.DATA bundle; without it getBundleExtra returns
        // null and this line throws.
        url = getIntent().getBundleExtra(NavigationUtils.DATA).getString(URL, "");
        // The "file:" prefix makes Picasso read the path from local storage instead of over the
        // network.
        Picasso.with(this).load("file:" + url).into(imageViewBase);
        imageViewBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
