/*
 * Embeds a ZXingScannerView in the layout's scannerFrame and runs the camera only between onResume
 * and onPause. When the view reports a decoded result, the text goes back to the calling activity
 * through setResult, and the activity finishes.
 */
package bush.com.feedback.freedom.dallol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a QR code with the camera and returns its text as "Scanned_Code", with "Scanned" set to 1.
 */
public class ScannerActivity extends Activity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanner);
        // Built in code rather than inflated, then added as a child of scannerFrame.
        scannerView = new ZXingScannerView(this);
        ((FrameLayout) findViewById(R.id.scannerFrame)).addView(scannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set before the camera starts so a result decoded at once already has a
        // receiver.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here releases the camera whenever the screen leaves the foreground, pairing
        // each start in onResume with one stop.
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        Intent data = new Intent();
        data.putExtra("Scanned", 1);
        data.putExtra("Scanned_Code", result.getText());
        // RESULT_OK with these extras is what the caller's onActivityResult reads.
        setResult(RESULT_OK, data);
        finish();
    }
}
