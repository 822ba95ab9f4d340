/*
 * Shows a privacy policy page in a full-screen WebView, loading it from the web when
 * NetworkChecker reports a connection and from a bundled asset otherwise. onCreate builds a
 * progress dialog that is shown before either load and is dismissed by the WebViewClient once a
 * page finishes. Load errors appear as a short toast, and both the back arrow and the system back
 * key finish the activity.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

public class KeypadPrivacyPolicyActivity extends Activity {
    WebView webView;
    ProgressDialog progressDialog;
    ImageView backButton;

    @Override
    public void onBackPressed() {

        finish();

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The dialog can be cancelled by back or an outside touch, so the user can close it if a
        // page never finishes.
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);

        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);

        backButton = (ImageView) findViewById(R.id.fback);
        webView = (WebView) findViewById(R.id.webView1);

        backButton.setOnClickListener(new BackClickListener());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        final Activity activity = this;

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // This closes the dialog shown before loadUrl; the catch blocks close it if
                // loadUrl throws instead.
                progressDialog.dismiss();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,String failingUrl) {
                // Only the error description is shown; the dialog is not dismissed here.
                Toast.makeText(activity, description,Toast.LENGTH_SHORT).show();
            }

        });



        if(NetworkChecker.getInstance(getApplicationContext()).isNetworkConnected(getApplicationContext())){

            progressDialog.show();
            try {
                webView.loadUrl("http://policy.example/2018/02/privacy-policy.html");
            }catch (Exception e){
                progressDialog.dismiss();
            }

        }
        else {

            progressDialog.show();
            try {
                webView.loadUrl("file:///android_asset/Privacypolicy.html");
            }catch (Exception e){
                progressDialog.dismiss();
            }

            // This toast appears after the bundled offline copy starts loading.
            Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
        }



    }

    /**
     * It is an inner class so it can call the activity's onBackPressed, which finishes the
     * activity.
     */
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            onBackPressed();

        }
    }



}
