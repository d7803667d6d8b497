/*
 * Hosts a payment page in a WebView and answers its final page with a native dialog. onCreate
 * shows a progress dialog, turns on JavaScript and DOM storage, and installs a WebViewClient that
 * loads navigated links inside the WebView. Each time a page finishes loading, the client closes
 * the dialog and checks the address. A success result page shows its message and leads to
 * HomePage, and an error page shows its message and leads back to ImagicaSearch.
 */
package com.dorvoro.stephenworldtravels;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvoro.stephenworldtravels.app.SessionManager;

public class ImagicaPayment extends AppCompatActivity {

    WebView myWebView;
    String sDOB,sTitle,sFname,sLname,sEmail,sAddress,sState,sCity,sPinCode,sCountry,sContact,sQuantity,sVisit,sTotalDay,sProduct_id,sDeparture,sServiceType;
    /**
     * Shown in onCreate and closed by onPageFinished, which runs after every page load.
     */
    private Dialog loadingDialog;
    Intent intent;
    SessionManager session;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagica_payment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("Imagica");
        setSupportActionBar(toolbar);

        myWebView=(WebView)findViewById(R.id.webView);
        session=new SessionManager(getApplicationContext());

        // Shown before any page loads, so the user sees progress until the first onPageFinished.
        loadingDialog = ProgressDialog.show(ImagicaPayment.this, "Please wait", "Loading...");
        // These settings apply to every page later loaded in this WebView.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setDomStorageEnabled(true);

        myWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                view.loadUrl(url);

                // Loaded here, so the WebView must not load it a second time.
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                loadingDialog.dismiss();

                // Result pages are recognised by a substring of their address and carry the
                // message after "?msg=", or show none. For example "...response.php?msg=Booking%20done"
                // shows "Booking done"; only %20 is turned back into a space.
                if(url.contains("bookings.example/app/response.php")){
                    // split takes a regular expression, so the "?" is escaped. Without "?msg=" the
                    // array has one element and the message is empty; text after a second "?msg="
                    // would land in arr[2] and is dropped.
                    String[] arr=url.split("\\?msg=");
                    String encodedMessage = arr.length > 1 ? arr[1] : "";
                    String message = encodedMessage.replaceAll("%20", " ");

                    AlertDialog.Builder builder = new AlertDialog.Builder(ImagicaPayment.this);
                    builder.setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(ImagicaPayment.this, HomePage.class);
                                    // With CLEAR_TOP, if HomePage is already in the back stack,
                                    // every activity above it, this one included, is finished;
                                    // otherwise a new HomePage starts on top.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);

                                }
                            })
                            .setTitle("Success")
                            .setIcon(R.drawable.pay_success);
                    AlertDialog alert = builder.create();
                    alert.show();

                }else if(url.contains("bookings.example/app/errorPayment.php")){

                    // Same message parsing as the success branch.
                    String[] arr=url.split("\\?msg=");
                    String encodedMessage = arr.length > 1 ? arr[1] : "";
                    String message = encodedMessage.replaceAll("%20", " ");

                    AlertDialog.Builder builder = new AlertDialog.Builder(ImagicaPayment.this);
                    builder.setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Same clear-top rule, returning to ImagicaSearch instead of
                                    // HomePage; this dialog has no icon.
                                    Intent intent = new Intent(ImagicaPayment.this, ImagicaSearch.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);

                                }
                            })
                            .setTitle("Error");
                    AlertDialog alert = builder.create();
                    alert.show();

                }
            }
        });

    }
}
