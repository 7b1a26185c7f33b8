/*
 * Opens the shop screen the way the launcher does, by building it from the intent that the menu
 * click started, then checks its web page. The promo address must be loaded with JavaScript on,
 * the ad banner must be hidden, and a loading dialog must stay up until the page reports it has
 * finished. The back view must close the screen.
 */
package gonext.malayalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OnlineShopActivityTest {
    @Test
    public void loadsThePromoPageFromTheLauncherMenu() throws InterruptedException {
        CategoryActivity launcher = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        shadowOf(launcher).clickMenuItem(R.id.online_shop);
        OnlineShopActivity shop = Robolectric.buildActivity(OnlineShopActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Runs anything the shop posted to the main looper before its views are checked.
        CategoryActivityTest.settle();
        WebView webView = shop.findViewById(R.id.webView);
        String url = "http://promo.example/promo_malayalam/onlineproducts/";
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(View.GONE, shop.findViewById(R.id.adView).getVisibility());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The page-finished callback is called directly on the WebView's client, and it must
        // dismiss the loading dialog.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertFalse(loading.isShowing());
        shop.findViewById(R.id.back).performClick();
        assertTrue(shop.isFinishing());
    }
}
