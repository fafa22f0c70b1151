package com.eldalix.android.babydreambox.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps links opened from the FAQ inside its web view. */
final class FaqWebViewClient extends WebViewClient {

	final FaqWvActivity activity;

	FaqWebViewClient(FaqWvActivity faqActivity) {
		super();
		activity = faqActivity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading the URL into the same view keeps navigation inside it
		// instead of opening an external browser.
		view.loadUrl(url);
		return true;
	}
}
