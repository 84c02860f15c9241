/*
 * Runs a WebView browser whose proxy comes from a server-supplied list. onCreate hashes the
 * signing certificate, opens preferences, counts the launch and applies the WebView settings, then
 * starts StartupTask and ConfigTask. On a first run, setupViews creates an RSA key pair, posts the
 * public key to the auth endpoint and stores the decrypted token under auth. fetchClientInfo sends
 * that token with the API key to the home endpoint and fills clientInfo, userAgentList and
 * startPage. pickProxy chooses a proxy and applyProxy applies it; preference keys for launch
 * count, rating time and first run are shared across these methods.
 */
package com.selridex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity {
	/**
	 * Both are set in onCreate under the package name, and every preference helper reads or writes
	 * through them, so none of those helpers may run earlier.
	 */
	SharedPreferences prefs = null;
	SharedPreferences.Editor prefsEditor = null;
	String packageName = null;
	String uuidKey = "uuid";
	String ratingKey = "last_showed_to_rate";
	String appSignature;
	String apiSecret = "cejVfC9EAVHj9wRvXq5QweApyj9dP6z/uuqk0V/3iBD2jRRiEEIVD6JIlvNsU53E";
	final Activity selfActivity = this;
	ClientInfo clientInfo = new ClientInfo(this);
	String lastUrl;
	String startCountKey = "StartCount";
	VideoChromeClient videoHelper;
	ProxyServer currentProxy;
	VideoEnabledWebView webView;
	EditText urlEditText;
	RelativeLayout loadingPanel;
	LinearLayout connectionErrorLayout;
	ImageView navBack;
	ImageView navForward;
	ImageView navRefresh;
	RelativeLayout urlLayout;
	ImageView expandButton;
	ImageView clearButton;
	ProgressBar progressBar;
	boolean initialized = false;

	/**
	 * fetchClientInfo fills this with each agent string from the server, replacing its language
	 * placeholder with getLocaleTag; randomUserAgent draws from it.
	 */
	List<String> userAgentList = new ArrayList<>();
	String userAgent = "";
	Map<String, String> extraHeaders;
	String startPage = null;
	LinearLayout navLayout;
	LinearLayout topLayout;
	ImageView countrySelect;

	/**
	 * Both endpoints are built once, at class load, from the same StringDecryptor result with
	 * auth/ or home/ appended.
	 */
	static final String authUrl = String.format("%s%s", new StringDecryptor().decrypt("ihV8CPEpXfrKO13+j7c2VBgT/U71OCBEGgs7J6OvtbU="), "auth/");
	static final String homeUrl = String.format("%s%s", new StringDecryptor().decrypt("ihV8CPEpXfrKO13+j7c2VBgT/U71OCBEGgs7J6OvtbU="), "home/");
    WebSettings webSettings;

	/**
	 * Reads the whole stream with the default charset and joins the lines without their breaks, so
	 * a body of "a\nb" becomes "ab". Try-with-resources closes the reader and the stream.
	 */
	private String readStream(InputStream is) throws IOException {
		StringBuilder sb = new StringBuilder();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(is))) {
			for (String line; (line = r.readLine()) != null;) {
				sb.append(line);
			}
		}
		return sb.toString();
	}

	/**
	 * Joins URL-encoded key=value pairs with &, using UTF-8. The order follows HashMap iteration,
	 * so it is not fixed; an empty map gives an empty string.
	 */
	private String buildQuery(HashMap<String, String> params) throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();
		boolean first = true;
		for (String key : params.keySet()) {
			String param = params.get(key);
			if (first) {
				first = false;
			} else query.append("&");
			query.append(URLEncoder.encode(key, "UTF-8"));
			query.append("=");
			query.append(URLEncoder.encode(param, "UTF-8"));
		}
		return query.toString();
	}

	/**
	 * Each byte becomes two lowercase digits, high nibble first. Masking with 0xf0 before the
	 * shift keeps negative bytes in range, so -1 gives ff and 10 gives 0a.
	 */
	public static String toHex(byte[] bytes) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		StringBuffer buf = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			buf.append(hexDigits[(bytes[i] & 0xf0) >> 4]);
			buf.append(hexDigits[bytes[i] & 0x0f]);
		}
		return buf.toString();
	}

	ClientInfo fetchClientInfo() throws ClientInfoException {
		String urlAddress = String.format("%s?key=%s&c=%s&v=5", homeUrl, getApiKey(), Locale.getDefault().getCountry().toLowerCase());
		String authToken = prefs.getString("auth", "<none>");
		String response;
		URL url;
		HttpURLConnection urlConnection;
		try {
			url = new URL(urlAddress);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestProperty("User-Agent", userAgent);
			urlConnection.setRequestProperty("Authorization", String.format("Token %s", authToken));
			urlConnection.setRequestProperty("WWW-Authenticate", "Token");
			response = readStream(urlConnection.getInputStream());
		} catch (IOException e) {
			Log.e("MainActivity", "", e);
			throw new ClientInfoException(this);
		}
		try {
			JSONObject parent = new JSONObject(response);
			JSONObject clientInfoJson = parent.getJSONObject("client_info");
			JSONArray proxies = parent.getJSONArray("proxy_list");
			JSONArray userAgents = parent.getJSONArray("user_agent_list");
			if (parent.has("start_page")) {
				startPage = parent.getString("start_page");
			}
			clientInfo.ipAddress = clientInfoJson.getString("ip_addr");
			clientInfo.country = clientInfoJson.getString("country");
			// Every proxy entry needs ip, port, iso_2 and is_init. A missing field ends parsing
			// with ClientInfoException, and the entries added before it stay in the list.
			for (int i = 0; i < proxies.length(); i++) {
				ProxyServer ps = new ProxyServer(((JSONObject) proxies.get(i)).getString("ip"), ((JSONObject) proxies.get(i)).getInt("port"),
						((JSONObject) proxies.get(i)).getString("iso_2"), ((JSONObject) proxies.get(i)).getBoolean("is_init"));
				clientInfo.proxies.add(ps);
			}
			// A JSONException on one agent entry is swallowed, so the remaining entries are still
			// read.
			for (int i = 0; i < userAgents.length(); i++) {
				try {
					userAgentList.add(userAgents.getString(i).replace("{{language_tag}}", getLocaleTag()));
				} catch (JSONException ignored) {
				}
			}
			return clientInfo;
		} catch (JSONException e) {
			Log.e("MainActivity", "", e);
			throw new ClientInfoException(this);
		}
	}

	void sendFeedback() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/html");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@app.example" });
		intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedback_subject));
		startActivity(Intent.createChooser(intent, getResources().getString(R.string.feedback_chooser_text)));
	}

	/**
	 * Returns the first proxy flagged is_init; otherwise the first proxy in the list, or null if
	 * the list is empty. With [A, B(init)] the result is B; with [A, B] it is A.
	 */
	ProxyServer pickProxy() {
		for (ProxyServer ps : clientInfo.proxies) {
			if (ps.isInit) {
				return ps;
			}
		}
		ProxyServer ps = null;
		for (ProxyServer first : clientInfo.proxies) {
			ps = first;
			break;
		}
		return ps;
	}

	void exitApp() {
		finish();
	}

	/**
	 * Decodes the Base64 input and decrypts it with the PKCS#8 private key stored under pp, using
	 * OAEP with SHA-256 and MGF1-SHA-256. The bytes become text in the default charset. On any
	 * failure it logs the error and returns the input unchanged.
	 */
	String decryptRsa(String payload) {
		String decoded;
        try {
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(getPrivateKey(), Base64.DEFAULT));
            KeyFactory factory = KeyFactory.getInstance("RSA");
            byte[] dataBytes = Base64.decode(payload, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(new StringDecryptor().decrypt("zUQCG299xsoq2tIrN2f9UNV4a14MoUx2atZuiig/5ywJN7rwRyxhQg=="));
            PrivateKey privateKey = factory.generatePrivate(spec);
            OAEPParameterSpec oaepParams = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);
            cipher.init(Cipher.DECRYPT_MODE, privateKey, oaepParams);
            byte[] plainBytes = cipher.doFinal(dataBytes);
            decoded = new String(plainBytes);
        } catch (Exception e) {
			decoded = payload;
			Log.e("MainActivity", "", e);
        }
		return decoded;
	}

	public void goBack() {
		webView.goBack();
	}

	/**
	 * Commits synchronously; getPublicKey and getPrivateKey read the keys back and return an empty
	 * string if none is stored.
	 */
	public void saveKeyPair(KeyPairHolder pair) {
		prefsEditor.putString("pk", pair.publicKey);
		prefsEditor.putString("pp", pair.privateKey);
		prefsEditor.commit();
	}

	/**
	 * Turns the top bar red, hands the host and port to ProxyConfigurator, shows a flag and then
	 * turns the bar green. The flag is looked up by name: code de looks for drawable ic_flag_de,
	 * and getIdentifier returns 0 if no such drawable exists.
	 */
	void applyProxy(ProxyServer ps) {
		topLayout.setBackgroundColor(Color.parseColor("#c30f0f"));
		ProxyConfigurator.configure(getApplicationContext(), ps.ip, ps.port.intValue());
		int flag = getResources().getIdentifier("ic_flag_" + ps.countryCode, "drawable", getPackageName());
		countrySelect.setImageResource(flag);
		topLayout.setBackgroundColor(Color.parseColor("#17a000"));
	}

	public void goForward() {
		webView.goForward();
	}

	public void reloadPage() {
		webView.reload();
	}

	void dontShowAgain() {
		prefsEditor.putBoolean("dont_show_again", true);
		prefsEditor.commit();
	}

	/**
	 * onCreate calls this once per creation, so a count of 0 becomes 1 on the first launch.
	 */
	void incrementStartCount() {
		int count = getStartCount();
		prefsEditor.putInt(startCountKey, count + 1);
		prefsEditor.commit();
	}

	int getStartCount() {
		return prefs.getInt(startCountKey, 0);
	}

	/**
	 * Creates a 2048-bit RSA pair. The public key is X.509-encoded and the private key
	 * PKCS#8-encoded, each in Base64 with the line wrapping that the DEFAULT flag adds.
	 */
	KeyPairHolder generateKeyPair() {
		KeyPairGenerator keyGen = null;
		try {
			keyGen = KeyPairGenerator.getInstance("RSA");
		} catch (NoSuchAlgorithmException e) {
			Log.e("MainActivity", "", e);
		}
		keyGen.initialize(2048);
		KeyPair keypair = keyGen.genKeyPair();
		byte[] publicKey = keypair.getPublic().getEncoded();
		byte[] privateKey = keypair.getPrivate().getEncoded();
		return new KeyPairHolder(this, Base64.encodeToString(publicKey, Base64.DEFAULT), Base64.encodeToString(privateKey, Base64.DEFAULT));
	}

	/**
	 * The dialog cannot be cancelled, and its buttons depend on the launch count. Above 3,
	 * feedback is hidden and remind-me is shown; above 5, no-thanks is also shown. At a count of 4
	 * it offers share, rate and remind; at 6 it adds no-thanks.
	 */
	public void showRatingDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.rating_dialog);
		dialog.setCancelable(false);
		TextView share = (TextView) dialog.findViewById(R.id.share_it);
		TextView rate = (TextView) dialog.findViewById(R.id.rate_it);
		TextView feedback = (TextView) dialog.findViewById(R.id.feedback);
		TextView remind = (TextView) dialog.findViewById(R.id.remind_me);
		TextView noThanks = (TextView) dialog.findViewById(R.id.no_thanks);
		int startCount = getStartCount();
		if (startCount > 3) {
			feedback.setVisibility(View.GONE);
			remind.setVisibility(View.VISIBLE);
			remind.setOnClickListener(new RemindLaterListener(this, dialog));
		}
		if (startCount > 5) {
			noThanks.setVisibility(View.VISIBLE);
			noThanks.setOnClickListener(new NoThanksListener(this, dialog));
		}
		share.setOnClickListener(new ShareRatingListener(this, dialog));
		feedback.setOnClickListener(new FeedbackRatingListener(this, dialog));
		rate.setOnClickListener(new RateItListener(this, dialog));
		dialog.show();
	}

	void shareApp() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getText(R.string.share_subject));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, String.format(new StringDecryptor().decrypt("bRhY8sYSDnWEX3LG1BBSypF79Do/gND62ZNXfnME5U/rG5V7p9srd6nYYfyc8H3FIo9CEYXjkxI="), getPackageName()));
		startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.share_app)));
	}

	String timestamp() {
		return String.format("%d", System.currentTimeMillis());
	}

	/**
	 * Hashes the first signing certificate that parses and digests without error, and returns the
	 * digest as lowercase hex. Certificates that fail are skipped. If none succeeds, it returns a
	 * fixed string from StringDecryptor.
	 */
	@SuppressLint("PackageManagerGetSignatures")
	String getSignatureHash() {
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException ignored) {
		}
		for (Signature signature : info.signatures) {
			byte[] signatureBytes = signature.toByteArray();
			InputStream is = new ByteArrayInputStream(signatureBytes);
			X509Certificate cert = null;
			String certHash;
			try {
				cert = (X509Certificate) CertificateFactory.getInstance(new StringDecryptor().decrypt("bH5QKlazYzA=")).generateCertificate(is);
				MessageDigest md = MessageDigest.getInstance(new StringDecryptor().decrypt("nRTstCa2xgE="));
				md.update(cert.getEncoded());
				certHash = toHex(md.digest());
			} catch (CertificateException | NoSuchAlgorithmException e) {
				continue;
			}
			return certHash;
		}
		return new StringDecryptor().decrypt("i1rlrT3bILbMPxBTFkSQ2CKPQhGF45MS");
	}

	/**
	 * setupViews must call this before setWebChromeClient, because videoHelper is the chrome
	 * client it installs.
	 */
	void initVideo() {
		View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
		View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
		videoHelper = new VideoFullscreenHelper(this, nonVideoLayout, videoLayout, loadingView, webView);
		videoHelper.setListener(new LoadingListener(this));
    }

	/**
	 * Needs the views and preferences that onCreate sets. On a first run it stores a UUID and a
	 * new key pair, then stores the decrypted token under auth. first_run is marked only after the
	 * token is stored, so an AuthException leaves it unmarked, and the whole step repeats on the
	 * next call with a new key pair.
	 */
	void setupViews() {
		extraHeaders = new HashMap<>();
		urlEditText = (EditText) findViewById(R.id.url_address);
		loadingPanel = (RelativeLayout) findViewById(R.id.loading_panel);
		connectionErrorLayout = (LinearLayout) findViewById(R.id.connection_error_layout);
		clearBrowsingData();
		initVideo();
		webView.setWebViewClient(new MainWebViewClient(this));
		webView.setWebChromeClient(videoHelper);
		setupMenu();
        if (isFirstRun()) {
			ensureUuid();
            KeyPairHolder pair = generateKeyPair();
            saveKeyPair(pair);
            try {
                AuthResponse authResponse = fetchAuthToken();
                String authToken = decryptRsa(authResponse.token);
                prefsEditor.putString("auth", authToken);
                prefsEditor.commit();
                markFirstRun();
            } catch (AuthException ignored) {
            }
        }
	}

	public String getPublicKey() {
		return prefs.getString("pk", "");
	}

	public String getPrivateKey() {
		return prefs.getString("pp", "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		packageName = getApplicationContext().getPackageName();
		appSignature = getSignatureHash();
		prefs = getSharedPreferences(packageName, MODE_PRIVATE);
		prefsEditor = prefs.edit();
		incrementStartCount();
		webView = (VideoEnabledWebView) findViewById(R.id.webView);
		urlLayout = (RelativeLayout) findViewById(R.id.url_layout);
		navLayout = (LinearLayout) findViewById(R.id.nav_layout);
		topLayout = (LinearLayout) findViewById(R.id.top_layout);
		clearButton = (ImageView) findViewById(R.id.clear);
		countrySelect = (ImageView) findViewById(R.id.country_select);
		expandButton = (ImageView) findViewById(R.id.expand);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar_progress);
		navForward = (ImageView) findViewById(R.id.nav_forward);
		navBack = (ImageView) findViewById(R.id.nav_back);
		navRefresh = (ImageView) findViewById(R.id.nav_refresh);
		navBack.setOnClickListener(new BackNavListener(this));
		navForward.setOnClickListener(new ForwardNavListener(this));
		navRefresh.setOnClickListener(new ReloadListener(this));

        webSettings = webView.getSettings();
		userAgent = webSettings.getUserAgentString();
		findViewById(R.id.main_layout).requestFocus();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setAppCacheEnabled(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		new StartupTask(this).execute();
		new ConfigTask(this).execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Clears history, form data and all cookies before the activity is destroyed, the same
	 * clearing done at setup.
	 */
	@Override
	protected void onDestroy() {
		clearBrowsingData();
		super.onDestroy();
	}

	/**
	 * Back walks WebView history while there is any; otherwise the default handling applies.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}else return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_recommend:
			shareApp();
			return true;
		case R.id.action_feedback:
			sendFeedback();
			return true;
		case R.id.action_exit:
			exitApp();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	boolean isFirstRun() {
		return (prefs.getLong("first_run", 0) == 0);
	}

	void markFirstRun() {
		prefsEditor.putLong("first_run", System.currentTimeMillis());
		prefsEditor.commit();
	}

	/**
	 * Times here are in seconds, and 604800 is seven days. With lastRated 1000, the dialog shows
	 * once the time passes 605800, and the timestamp is reset.
	 */
	void checkRatingPrompt() {
		long lastRated = prefs.getLong(ratingKey, 0);
		if (((System.currentTimeMillis() / 1000L) > (lastRated + 604800)) && (lastRated != 0) && !prefs.getBoolean("dont_show_again", false)) {
			showRatingDialog();
			prefsEditor.putLong(ratingKey, System.currentTimeMillis() / 1000L);
			prefsEditor.commit();
		}
		/**
		 * If this is the first time, update rated to current time, we won't rate until next 7 days have passed.
		 */
		if (lastRated == 0) {
			prefsEditor.putLong(ratingKey, System.currentTimeMillis() / 1000L);
			prefsEditor.commit();
		}
	}

	void setupMenu() {
		final ImageView menuButton = (ImageView) findViewById(R.id.menu);
		menuButton.setOnClickListener(new MenuClickListener(this, menuButton));
		MenuTouchListener onTouchListener = new MenuTouchListener(this, menuButton);
		countrySelect.setOnClickListener(onTouchListener);
		expandButton.setOnClickListener(onTouchListener);
		urlEditText.setOnKeyListener(new UrlKeyListener(this));
		clearButton.setOnClickListener(new ClearUrlListener(this));
		urlEditText.setOnFocusChangeListener(new UrlFocusListener(this));
	}

	/**
	 * Uses ANDROID_ID; if that is null, it falls back to the stored UUID, or to the literal <null>
	 * if none is stored.
	 */
	String getDeviceUid() {
		String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null) {
			id = prefs.getString(uuidKey, "<null>");
		}
		return id;
	}

	/**
	 * An existing UUID is never replaced; when one already exists, the newly generated value is
	 * discarded.
	 */
	void ensureUuid() {
		String uuid = UUID.randomUUID().toString();
		if (prefs.getString(uuidKey, null) == null) {
			prefsEditor.putString(uuidKey, uuid);
			prefsEditor.commit();
		}
	}

	/**
	 * Gives en-us for English in the US; with no country set, the result ends in a hyphen, as in
	 * en-.
	 */
	public String getLocaleTag() {
		return MessageFormat.format("{0}-{1}", Locale.getDefault().getLanguage().toLowerCase(),
				Locale.getDefault().getCountry().toLowerCase());
	}

	/**
	 * Shuffles the shared list in place and returns its new first entry; an empty list makes
	 * get(0) throw IndexOutOfBoundsException.
	 */
	public String randomUserAgent() {
		Collections.shuffle(userAgentList);
		return userAgentList.get(0);
	}

	void clearBrowsingData() {
		webView.clearHistory();
		webView.clearFormData();
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().removeAllCookie();
	}

	String getApiKey() {
		return String.format("%s:%s", appSignature, apiSecret);
	}

	/**
	 * POSTs country, public key, timestamp and device id as a form body, with 10-second connect
	 * and read timeouts, and reads auth from the JSON reply. The body is read before the status
	 * check, so a status of 400 or above makes getInputStream throw, and that error becomes an
	 * AuthException through the IOException path.
	 */
	AuthResponse fetchAuthToken() throws AuthException {
		String responseText;
		HttpURLConnection conn;
		HashMap<String, String> postParams = new HashMap<>();
		postParams.put("country", Locale.getDefault().getCountry().toLowerCase());
		postParams.put("pk", getPublicKey());
		postParams.put("init", timestamp());
		postParams.put("uk", getDeviceUid());
		URL url;
		try {
			url = new URL(authUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("User-Agent", userAgent);
			OutputStream os = conn.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			writer.write(buildQuery(postParams));
			writer.flush();
			writer.close();
			os.close();
			responseText = readStream(conn.getInputStream());
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new AuthException();
			}
		} catch (IOException e) {
			throw new AuthException();
		}
		AuthResponse authResponse = new AuthResponse(this);
		try {
			JSONObject jObject = new JSONObject(responseText);
			authResponse.token = jObject.getString("auth");
		} catch (JSONException e) {
			throw new AuthException();
		}
		return authResponse;
	}
}
