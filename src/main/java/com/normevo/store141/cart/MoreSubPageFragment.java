/*
 * Shows one info or more item inside a WebView, taking its content from a feature_details JSON
 * argument in the shape FeatureItemClickListener builds. In elements_json it checks url, then
 * body, then body_html, and loads the first key that is present. A url is loaded directly, while
 * either body form is wrapped in styled HTML by loadHtmlBody. SSL problems go to
 * SslErrorWebViewClient, and any parse failure is sent to ErrorReportTask.
 */
package com.normevo.store141.cart;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.normevo.store141.R;

import org.json.JSONObject;

import plobalapps.android.baselib.tasks.ErrorReportTask;

public class MoreSubPageFragment extends Fragment implements View.OnClickListener {

	private JSONObject featureDetails;
	private ProgressBar progressBar;
	private WebView webView;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with attachToRoot false, because the fragment manager adds the returned view to
		// the container itself.
		rootView = mInflater.inflate(R.layout.more_sub_page, container, false);

		// Needed so onCreateOptionsMenu is called for this fragment, where the menu is cleared.
		setHasOptionsMenu(true);
		
		// Initializes webview
		initWebView();

		// Get args
		Bundle pageData = getArguments();
		
		try {
			// A null arguments Bundle or a missing key throws here and ends up in the catch,
			// leaving the page empty.
			String elementStr = pageData.getString("feature_details");
			featureDetails = new JSONObject(elementStr);
			
			Log.d("morepagewebview", featureDetails.toString());
			
			JSONObject elementsJson = featureDetails.getJSONObject("elements_json");
			
			// Only key presence is checked here, so an empty url string is still passed to
			// loadUrl.
			if ((elementsJson.has("url"))) {

				String url = elementsJson.getString("url");
				webView.loadUrl(url);
				// The spinner is hidden as soon as loading starts, not when the page finishes.
				progressBar.setVisibility(View.GONE);
			} else if ((elementsJson.has("body"))){
				String htmlStr = elementsJson.getString("body");
				loadHtmlBody(htmlStr);
				
			} else if((elementsJson.has("body_html"))){
				String htmlStr = elementsJson.getString("body_html");
				htmlStr = htmlStr.replace("src=\"//", "src=\"http://");
				loadHtmlBody(htmlStr);
			}

		} catch (Exception e) {
			ErrorReportTask task = new ErrorReportTask(getActivity(), e, getResources()
					.getString(R.string.app_id),
					getResources().getString(R.string.api_key), getClass()
							.getSimpleName());
			task.execute();
		}

		return rootView;
	}

	/**
	 * Loads html content
	 * 
	 * @param htmlStr
	 */
	private void loadHtmlBody(String htmlStr) {
		final String mimeType = "text/html;charset=utf-8";
		final String encoding = "utf-8";

		// Content without the exact text <html><body> is wrapped in a full document. Otherwise
		// only the paragraph and span styling is wrapped around it.
		if (!htmlStr.contains("<html><body>")) {
			htmlStr = "<html><body>"
					+ "<p align=\"justify\" ><font color=\"black\">" + "<span style=\"font-family:Helvetica; font-size: 15; line-height:1.5\">"
					+ htmlStr + "<br/>" + "</span></p>" + "</body></html>";
		} else {
			htmlStr = "<p align=\"justify\" ><font color=\"black\">"
					+ "<span style=\"font-family:Helvetica; font-size: 15; line-height:1.5\">"
					+ htmlStr + "<br/>" + "</span></p>";
		}

		// Appended after the markup: the viewport fits the page to the device width, and images
		// are scaled down to fit.
		htmlStr += "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n<style type=\"text/css\">\nimg{display: block;\n   max-width: 100%;\n   height: auto;}\n</style>";
		// A null base URL means relative links in the content have nothing to resolve against.
		webView.loadDataWithBaseURL(null, htmlStr, mimeType, encoding, null);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Removes every item, including ones added by the activity, so this page shows no options
		// menu.
		menu.clear();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@SuppressLint("NewApi")
	private void initWebView() {

		progressBar = (ProgressBar) rootView.findViewById(R.id.more_sub_page_progressBar);
		webView = (WebView) rootView.findViewById(R.id.more_page_webview);
		// The WebView client must be set before content loads so SSL errors reach the dialog; the
		// zoom controls stay hidden while pinch zoom works.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new SslErrorWebViewClient(this));
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
	}

	@Override
	public void onClick(View view) {
	}

}
