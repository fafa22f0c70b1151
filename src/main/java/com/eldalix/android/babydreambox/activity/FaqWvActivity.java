/*
 * Shows the FAQ web page inside the app under an overlay action bar, which has an up arrow and the
 * FAQ title in place of the home icon.
 */
package com.eldalix.android.babydreambox.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Window;
import android.webkit.WebView;

import com.eldalix.android.babydreambox.MyApp;
import com.eldalix.android.babydreambox.free.R;

public class FaqWvActivity extends ActionBarActivity
{
  WebView webView;

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The action bar overlay must be requested before setContentView.
    supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
    setContentView(R.layout.activity_faq);
    // Clears the trial flag, as every screen opened from the main one does.
    MyApp.preferences.setDisplayTrial(false);
    ActionBar localActionBar = getSupportActionBar();
    localActionBar.setDisplayHomeAsUpEnabled(true);
    localActionBar.setDisplayShowHomeEnabled(false);
    localActionBar.setTitle(getString(R.string.faq));
    this.webView = ((WebView)findViewById(R.id.wvfaq));
    // The client and the JavaScript setting are applied before loadUrl, so the first page load
    // already uses both.
    this.webView.setWebViewClient(new FaqWebViewClient(this));
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.loadUrl("http://www.sleepsounds.example/faq");
  }
}
