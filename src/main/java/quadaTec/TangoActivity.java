/*
 * Sets up the game screen in a fullscreen, portrait, always-on window and routes hardware keys
 * into the game panel's state flags. onCreate reads the stored language, then stacks three views
 * in one RelativeLayout: an ad banner at the top, the MainGamePanel below it, and a purchase
 * button in the bottom strip. The button's text and store link follow the language. onKeyDown
 * sends volume keys to the music stream. It uses the Back key to move the panel from a game,
 * hi-scores or help screen back to the menu, and from the menu it closes the activity.
 */
package quadaTec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class TangoActivity extends Activity {

	/**
	 * Only onKeyDown reads or changes this after onCreate, flipping the panel's state booleans on
	 * Back.
	 */
	MainGamePanel gameView; // c'est la vue principale de l'activité

	/**
	 * The same string names both the preferences file and the integer key read from it in
	 * onCreate.
	 */
	public static final String PREFS_NAME = "prefLanguage";
	public SharedPreferences settings;
	/**
	 * Set in onCreate from the language value and handed to the button's click listener.
	 */
	public String url = "";
	private AdView adView;
	/**
	 * onKeyDown uses this for the volume keys, so it depends on onCreate having set it first.
	 */
	public AudioManager audio;

	/** ************************************************************************* */
	/** Called when the activity is first created. */
	/** ************************************************************************* */
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Window features have to be requested before setContentView, which runs near the end of
		// this method.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // no title
															// de l'activité
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // portrait
																			// mode
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, // plein
															// écran
				LayoutParams.FLAG_FULLSCREEN); // plein écran
		getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON); // écran toujours
																// allumé
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// These are the full display sizes in pixels; the game panel and the button are sized from
		// them.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		audio = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
		audio.setStreamVolume(AudioManager.STREAM_MUSIC,
				audio.getStreamVolume(AudioManager.STREAM_MUSIC),
				0);

		/******************************************************************************************************************/
		/** Récupération de la langue stockée dans les préférences android **/
		/******************************************************************************************************************/
		settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// If the key has never been stored, the value falls back to 1. Only 0, 1 and 2 are handled
		// below; any other value leaves the button text and url empty.
		int language = settings.getInt("prefLanguage", 1); // fr -> 0 / en -> 1
															// / es -> 2

		/******************************************************************************************************************************************************/
		/** lancement de l'AD **/
		/******************************************************************************************************************************************************/

		// __________________________________________________________________________________________
		// Crée une relative layout pour pouvoir y injecter l'ad
		RelativeLayout layout = new RelativeLayout(this);

		// __________________________________________________________________________________________
		// Crée une vue pour l'AD
		// Create an AdView.
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.BANNER);

		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		// Create an ad request.

		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

		// Start loading the ad in the background.
		adView.loadAd(adRequestBuilder.build());
		// __________________________________________________________________________________________

		// Ad en haut
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The banner is pinned to the top, and hauteur_AD below reserves 50dp for it, the height
		// of AdSize.BANNER.
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// __________________________________________________________________________________________

		layout.addView(adView, params);

		// Converts dp to pixels for this screen. For example, at density 2.0 this gives 100 px
		// here and 200 px for hauteur_PubTango.
		int hauteur_AD = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				50,
				getResources().getDisplayMetrics()));
		int hauteur_PubTango = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				100,
				getResources().getDisplayMetrics()));
		
		// Created before the game panel because the panel's constructor takes it as an argument.
		Button myButton = new Button(this);

		/******************************************************************************************************************************************************/
		/** lancement du jeu **/
		/******************************************************************************************************************************************************/
		gameView = new MainGamePanel(this, displaymetrics.widthPixels, displaymetrics.heightPixels
				- hauteur_AD - hauteur_PubTango, language, myButton);
		
		// ajout de la vue sur la relative layout, décalée de la hauteur de l'AD
		RelativeLayout.LayoutParams game_params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Puts the panel just under the banner. With a 1920 px tall display at density 2.0, it
		// starts at 100 px and is 1920 - 100 - 200 = 1620 px tall.
		game_params.topMargin = hauteur_AD;
		game_params.width = displaymetrics.widthPixels;
		game_params.height = displaymetrics.heightPixels - hauteur_AD
				- hauteur_PubTango;

		layout.addView(gameView, game_params);

		// Used to break the button text into one line per selling point.
		String lineSeparator = System.getProperty("line.separator");
		String textInButton = "";
		if (language == 0) {
			textInButton = "CLIQUEZ ICI POUR ACHETER TANGO CLASSIC !"
					+ lineSeparator + "- Pas de publicités" + lineSeparator
					+ "- Mode Challenge !" + lineSeparator
					+ "- Classement et sauvegarde du score !" + lineSeparator
					+ "- Soutenez un développeur indépendant" + lineSeparator
					+ "- Pour le prix d'un café";
			url = "https://play.google.com/store/apps/details?id=com.example.tango&hl=fr";
		}
		if (language == 1) {
			textInButton = "CLICK HERE TO BUY TANGO CLASSIC !"
					+ lineSeparator + "- No advertisements" + lineSeparator
					+ "- Challenge Mode !" + lineSeparator
					+ "- Ranking and score backup" + lineSeparator
					+ "- Support an indie game developper" + lineSeparator
					+ "- For the price of a coffee";
			url = "https://play.google.com/store/apps/details?id=com.example.tango&hl=en";
		}
		if (language == 2) {
			textInButton = "CLIC AQUI PARA COMPRAR TANGO CLASSIC !"
					+ lineSeparator + "- No hay anunciosé" + lineSeparator
					+ "- Modo de desafío !" + lineSeparator
					+ "- Mejores resultados !" + lineSeparator
					+ "- Apoyando un desarrollador independiente"
					+ lineSeparator + "- Por el precio de un café";
			url = "https://play.google.com/store/apps/details?id=com.example.tango&hl=es";
		}

		RelativeLayout.LayoutParams button_params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		button_params.topMargin = displaymetrics.heightPixels + hauteur_AD
				- hauteur_AD - hauteur_PubTango;
		button_params.width = displaymetrics.widthPixels;
		// Taking the banner and the game height away from the display height leaves exactly
		// hauteur_PubTango, for example 200 px at density 2.0.
		button_params.height = displaymetrics.heightPixels - hauteur_AD
				- game_params.height;

		myButton.setText(textInButton);
		// Left gravity keeps the dashed lines lined up under the heading.
		myButton.setGravity(Gravity.LEFT);
		myButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		layout.addView(myButton, button_params);

		// Installs the layout only after the banner, the panel and the button have all been added.
		setContentView(layout);

		// Receives the url chosen for the language above. The click opens that link with an
		// ACTION_VIEW intent, in whatever app the system resolves for it.
		myButton.setOnClickListener(new myOnClickListener(url)

		/******************************************************************************************************************************************************/
		/**
		 * évènement lancé suite au clic sur le bouton d'achat de la version
		 * complète. Le lien URL s'adapte à la langue choisie
		 **/
		/******************************************************************************************************************************************************/
		{

			public void onClick(View v) {
				// This method is called when the button is clicked
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});
	}

	/**
	 * An inner class, so its onClick can call startActivity on the enclosing activity.
	 */
	public class myOnClickListener implements View.OnClickListener {
		String url;

		public myOnClickListener(String u) {
			url = u;
		}

		public void onClick(View v) {
			// This method is called when the button is clicked
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
	}

	/**
	 * Returning true consumes a key so the system does nothing more with it; Menu and Search are
	 * consumed and otherwise ignored.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			return true;
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		case KeyEvent.KEYCODE_VOLUME_UP:
			// The volume keys change only the music stream and show the system volume UI.
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;
		case KeyEvent.KEYCODE_BACK:
			// During a game, Back resets every state flag to the menu screen, except while
			// objectives are being displayed. In that case the key is consumed and nothing
			// changes.
			if (gameView.stateGame) {
				if (!gameView.stateDisplayObjectifs) {
					/** lorsqu'une partie est en cours et que l'on clic sur "Back" **/
					gameView.stateMenu = true;
					gameView.stateNiveau = false;
					gameView.stateGame = false;
					gameView.stateObjectifs = false;
					gameView.stateDisplayObjectifs = false;
					gameView.stateObjectifsValides = false;
					gameView.stateDisplayEndGame = false;
					gameView.stateGameOverValide = false;
					gameView.keyFreeze = false;
					gameView.afficheFond = false;
				}
				return true;
			} else {
				// The hi-scores and help screens each clear their own two flags and go back to the
				// menu.
				if (gameView.stateHiScores) {
					/** Mode Hi-scores **/
					gameView.stateHiScores = false;
					gameView.stateHiScoresValide = false;
					gameView.stateMenu = true;
					return true;
				} else {
					if (gameView.stateAide) {
						/** Mode aide **/
						gameView.stateAide = false;
						gameView.stateAideValide = false;
						gameView.stateMenu = true;
						return true;
					}

					/** Mode Menu principal **/
					gameView.thread.setRunning(false);
					finish();
					return true;
				}
			}
		// Mute, Home and every other key go to the default Activity handling.
		case KeyEvent.KEYCODE_VOLUME_MUTE:
		case KeyEvent.KEYCODE_HOME:
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * These lifecycle overrides only forward to the superclass and add no behaviour of their own.
	 */
	protected void onResume() {
		super.onResume();
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
	}

}
