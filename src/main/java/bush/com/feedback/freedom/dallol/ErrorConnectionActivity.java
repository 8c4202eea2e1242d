/*
 * Shows the connection-error screen and gives each of its four buttons an action. Two of them
 * close the screen with RESULT_OK and a true boolean extra, "Exit" or "Recreate". The activity
 * that started this one can read that extra from the result to decide how to continue. The other
 * two leave the screen open and open mobile-data or Wi-Fi settings through NavigationUtils.
 */
package bush.com.feedback.freedom.dallol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Utils.NavigationUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class ErrorConnectionActivity extends Activity {

    @InjectView(R.id.buttonErrorOk)
    TextView textViewErrorOk;

    @InjectView(R.id.buttonErrorExit)
    TextView textViewErrorExit;

    @InjectView(R.id.buttonErrorMobi)
    TextView textViewErrorMobi;

    @InjectView(R.id.buttonErrorWi)
    TextView textViewErrorWi;

    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.inject, because injection looks up views by
        // id in the current content view.
        setContentView(R.layout.error_internet_activity);
        ButterKnife.inject(this);
        // Kept in a field because inside the anonymous listeners this refers to the listener, not
        // the Activity that NavigationUtils.goTo needs.
        activity = this;

        textViewErrorExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("Exit", true);
                // The result must be set before finish() so it goes back to the activity that
                // started this one.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        textViewErrorOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("Recreate", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        textViewErrorMobi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.goTo(NavigationUtils.MOBILE_SETTINGS, activity);
            }
        });
        textViewErrorWi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.goTo(NavigationUtils.WI_FI_SETTINGS, activity);
            }
        });
    }
}
