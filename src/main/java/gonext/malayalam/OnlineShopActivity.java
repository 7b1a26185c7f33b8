/*
 * Shows an online products web page in a WebView, with a blocking progress dialog that closes once
 * the page finishes loading. The banner ad view is hidden, and an interstitial ad is requested and
 * shown as soon as it loads. The back handler closes the screen.
 */
package gonext.malayalam;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class OnlineShopActivity extends AppCompatActivity {

    private InterstitialAd mInterstitialAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_shop);
        AdView adView = findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        // The indeterminate dialog goes up before loading starts and only onPageFinished dismisses
        // it, so it blocks the screen until the first page completes.
        final ProgressDialog pd = ProgressDialog.show(OnlineShopActivity.this, "", "Loading...", true);
        WebView webView = findViewById(R.id.webView);
        // Wide viewport together with overview mode lays the page out at its own viewport width
        // and zooms out to fit the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire again for later navigations or redirects; the isShowing
                // check turns those later calls into no-ops.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
        webView.loadUrl("http://promo.example/promo_malayalam/onlineproducts/");

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_unit_id));

        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("TAG", "onAdLoaded.");
                // The interstitial is shown the moment it loads, on top of whatever the web page
                // is showing at that time.
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("TAG", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdOpened() {
                Log.d("TAG", "onAdOpened.");
            }

            @Override
            public void onAdClicked() {
                Log.d("TAG", "onAdClicked.");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("TAG", "onAdLeftApplication.");
            }

            @Override
            public void onAdClosed() {
                Log.d("TAG", "onAdClosed.");
            }
        });
    }

    /**
     * The View parameter lets this serve as a click handler; it only finishes this screen.
     */
    public void backClicked(View view){
        finish();
    }

}
