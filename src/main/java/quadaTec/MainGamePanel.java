/*
 * Runs a letter-block word game on an Android SurfaceView, in French, English or Spanish. The
 * constructor loads every bitmap, the sounds, the saved language and the word list, and builds the
 * Menu. It also creates a MainThread from the surface holder and this panel; the thread is started
 * and stopped with the surface. update() advances the game and render(Canvas) draws it. Both read
 * and change the same public boolean flags, which act as the screen state machine, and several of
 * them can be true at once. onTouchEvent mostly sets those flags, while update() and render() act
 * on them, build or reset the Niveau and Joueur, and switch screens.
 */
package quadaTec;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;

import com.dalvoto.free.tango.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements SurfaceHolder.Callback so that the game thread's start and stop follow the life of
 * the drawing surface.
 */
public class MainGamePanel extends SurfaceView implements
SurfaceHolder.Callback {

	/**
	 * Name of the private SharedPreferences file. It holds the "prefLanguage" int and the
	 * "prefVic" int.
	 */
	public static final String PREFS_NAME = "prefLanguage";

	public Context context;

	private Menu menu;
	/**
	 * Lines of the raw word resource for the current language, one entry per line. chargeMots
	 * refills the list in place, and update passes it to joueur.update on every game frame.
	 */
	public List<String> listMots;
	/**
	 * Button whose multi-line text is replaced in the chosen language when a flag is tapped on the
	 * menu.
	 */
	public Button boutonMenu;
	public int screenWidth, screenHeight;
	public SharedPreferences settings;

	/**
	 * Screen flags, starting with only stateMenu true. They combine: stateMenu with stateNiveau
	 * while the menu waits for a game choice, stateGame with stateDisplayObjectifs on the goal
	 * screen, and stateGame with stateDisplayEndGame on the end screen.
	 */
	public boolean stateMenu = true;
	/**
	 * Set by update once a fresh Niveau and Joueur exist for the next game. The Classic label only
	 * reacts while it is true. The end-game path clears it, so returning to the menu rebuilds both
	 * objects.
	 */
	public boolean stateNiveau = false;
	public boolean stateObjectifs = false;
	public boolean stateGame = false;
	/**
	 * stateDisplayObjectifs keeps the goal texts on screen and stops play. A challenge-mode tap
	 * sets stateObjectifsValides, which update consumes to start the level clock.
	 */
	public boolean stateDisplayObjectifs = false;
	public boolean stateObjectifsValides = false;
	public boolean stateAide = false;
	public boolean stateAideValide = false;
	public boolean stateHiScores = false;
	public boolean stateSaisieHiScores = false;
	public boolean stateHiScoresValide = false;
	public boolean stateDisplayEndGame = false;
	public boolean stateGameOverValide = false;
	/**
	 * True while a remaining-time banner is on screen. It stops the banner from being added on
	 * every frame of the same second, and it is cleared when that TEMPS text finishes.
	 */
	public boolean timeDisplay = false;
	
	public MainThread thread;

	/**
	 * Set when the last challenge level is passed; render then draws the victory logo over the
	 * board.
	 */
	boolean bitmapDisplayKingOfTango = false;
	Random random = new Random();
	
	private Joueur joueur;
	
	private Niveau niveau;
	
	boolean doubleClick = false;
	long pressTime;     // heure du click
	long lastPressTime; // heure du click precedent
	/**
	 * Two ACTION_DOWN events inside the board within this many milliseconds fire a shot. For
	 * example, a press at 1200 ms after one at 900 ms gives 300 ≤ 500, so it counts as a double
	 * click.
	 */
	long DOUBLE_PRESS_INTERVAL = 500; // 500ms pour considerer un double-clic

	/**
	 * Down and up coordinates of the current gesture. ACTION_UP compares them to tell a swipe from
	 * a column move.
	 */
	float xDownEvent = 0, yDownEvent = 0, xUpEvent = 0, yUpEvent = 0;
	/**
	 * Minimum travel in pixels for a swipe. The X value applies both left and right; the Y value
	 * applies only upward.
	 */
	float xSliderSpace = 100, ySliderSpace = 100;

	/**
	 * swap is set by a horizontal swipe and makes the block toggle between letter and separator.
	 * swapup is set by an upward swipe. Both are cleared when the player is shooting.
	 */
	boolean swap = false, swapup = false;
	int bitmapPositionX, bitmapPositionY;
	/**
	 * Language code: 0 French, 1 English, 2 Spanish, matching the word resources and texts chosen
	 * in this class.
	 */
	int language = 0;
	/**
	 * Copy of the saved "prefVic" int. The constructor compares it with the value written when the
	 * last challenge level is cleared.
	 */
	int isKingOfTango = 0;

	/**
	 * keyFreeze makes menu and game touches be ignored; on the menu, render also draws the loading
	 * overlay while it is set. afficheFond makes render draw the translucent box behind game
	 * texts.
	 */
	public boolean keyFreeze = false, afficheFond = false;
	
	/**
	 * System.nanoTime stamps. The start is taken when the goal screen is dismissed; the end is
	 * refreshed on every challenge frame to compute elapsed seconds.
	 */
	long niveauStartTime = 0, niveauEndTime = 0;

	public boolean countdown = false;

	//SONS
	public static final int SON_BLIP = R.raw.sonblip;

	//divers
	public boolean mGameIsRunning = false;

	/**
	 * The lang argument is stored but overwritten at once by the saved "prefLanguage" value (1 if
	 * none is saved), so the saved preference wins.
	 */
	public MainGamePanel(Context context, int screenWidth, int screenHeight, int lang, Button bouton) {
		super(context);
		this.context = context;
		this.language = lang;

		this.boutonMenu = bouton;

		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		
		// Registers this panel so that surfaceCreated and surfaceDestroyed start and stop the game
		// thread.
		getHolder().addCallback(this);
		
		settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		language = settings.getInt("prefLanguage", 1);
		isKingOfTango = settings.getInt("prefVic", 0);
		
		
		//GRAPHIQUES
		nbBitmapMenu = 13;
		listBitmapMenu = new Bitmap[nbBitmapMenu];	//0:aide FR 	1:tuile de fond 	2:fond menu couronne 	3 a 6:drapeaux 	7 a 9:drapeaux hg 	10:aide EN 	11:aide ES 	12:fond menu
		listBitmapMenu[0] = BitmapFactory.decodeResource(getResources(), R.drawable.aide);
		listBitmapMenu[1] = BitmapFactory.decodeResource(getResources(), R.drawable.tilefond);
		listBitmapMenu[2] = BitmapFactory.decodeResource(getResources(), R.drawable.fondmenucouronne);
		listBitmapMenu[3] = BitmapFactory.decodeResource(getResources(), R.drawable.frenchflag);
		// Slots 3 and 4 are both decoded from the French flag resource.
		listBitmapMenu[4] = BitmapFactory.decodeResource(getResources(), R.drawable.frenchflag);
		listBitmapMenu[5] = BitmapFactory.decodeResource(getResources(), R.drawable.englishflag);
		listBitmapMenu[6] = BitmapFactory.decodeResource(getResources(), R.drawable.spanishflag);
		listBitmapMenu[7] = BitmapFactory.decodeResource(getResources(), R.drawable.frenchflaghg);
		listBitmapMenu[8] = BitmapFactory.decodeResource(getResources(), R.drawable.englishflaghg);
		listBitmapMenu[9] = BitmapFactory.decodeResource(getResources(), R.drawable.spanishflaghg);
		listBitmapMenu[10] = BitmapFactory.decodeResource(getResources(), R.drawable.aideen);
		listBitmapMenu[11] = BitmapFactory.decodeResource(getResources(), R.drawable.aidees);
		listBitmapMenu[12] = BitmapFactory.decodeResource(getResources(), R.drawable.fondmenu);

		bitmapPaintFond = new Paint();
		// An alpha of 100 out of 255 lets the beige fill show through the tiled background.
		bitmapPaintFond.setAlpha(100);
		
		nbBitmapBlocs = 32;
		// Slots 0 to 25 are the letters a to z in order. Slot 26 is the empty cell, 27 the
		// separator, 28 the aim marker, 29 and 30 the bonus blocks, and 31 the enter block. Code
		// elsewhere uses these slots by number (26, 27, 28, 29, 30).
		listBitmapBlocs = new Bitmap[nbBitmapBlocs];
		listBitmapBlocs[0] = BitmapFactory.decodeResource(getResources(), R.drawable.a);
		listBitmapBlocs[1] = BitmapFactory.decodeResource(getResources(), R.drawable.b);
		listBitmapBlocs[2] = BitmapFactory.decodeResource(getResources(), R.drawable.c);
		listBitmapBlocs[3] = BitmapFactory.decodeResource(getResources(), R.drawable.d);
		listBitmapBlocs[4] = BitmapFactory.decodeResource(getResources(), R.drawable.e);
		listBitmapBlocs[5] = BitmapFactory.decodeResource(getResources(), R.drawable.f);
		listBitmapBlocs[6] = BitmapFactory.decodeResource(getResources(), R.drawable.g);
		listBitmapBlocs[7] = BitmapFactory.decodeResource(getResources(), R.drawable.h);
		listBitmapBlocs[8] = BitmapFactory.decodeResource(getResources(), R.drawable.i);
		listBitmapBlocs[9] = BitmapFactory.decodeResource(getResources(), R.drawable.j);
		listBitmapBlocs[10] = BitmapFactory.decodeResource(getResources(), R.drawable.k);
		listBitmapBlocs[11] = BitmapFactory.decodeResource(getResources(), R.drawable.l);
		listBitmapBlocs[12] = BitmapFactory.decodeResource(getResources(), R.drawable.m);
		listBitmapBlocs[13] = BitmapFactory.decodeResource(getResources(), R.drawable.n);
		listBitmapBlocs[14] = BitmapFactory.decodeResource(getResources(), R.drawable.o);
		listBitmapBlocs[15] = BitmapFactory.decodeResource(getResources(), R.drawable.p);
		listBitmapBlocs[16] = BitmapFactory.decodeResource(getResources(), R.drawable.q);
		listBitmapBlocs[17] = BitmapFactory.decodeResource(getResources(), R.drawable.r);
		listBitmapBlocs[18] = BitmapFactory.decodeResource(getResources(), R.drawable.s);
		listBitmapBlocs[19] = BitmapFactory.decodeResource(getResources(), R.drawable.t);
		listBitmapBlocs[20] = BitmapFactory.decodeResource(getResources(), R.drawable.u);
		listBitmapBlocs[21] = BitmapFactory.decodeResource(getResources(), R.drawable.v);
		listBitmapBlocs[22] = BitmapFactory.decodeResource(getResources(), R.drawable.w);
		listBitmapBlocs[23] = BitmapFactory.decodeResource(getResources(), R.drawable.x);
		listBitmapBlocs[24] = BitmapFactory.decodeResource(getResources(), R.drawable.y);
		listBitmapBlocs[25] = BitmapFactory.decodeResource(getResources(), R.drawable.z);
		listBitmapBlocs[26] = BitmapFactory.decodeResource(getResources(), R.drawable.vierge);
		listBitmapBlocs[27] = BitmapFactory.decodeResource(getResources(), R.drawable.separateur);
		listBitmapBlocs[28] = BitmapFactory.decodeResource(getResources(), R.drawable.vise);
		listBitmapBlocs[29] = BitmapFactory.decodeResource(getResources(), R.drawable.bonusx2);
		listBitmapBlocs[30] = BitmapFactory.decodeResource(getResources(), R.drawable.bonusx3);
		listBitmapBlocs[31] = BitmapFactory.decodeResource(getResources(), R.drawable.entrer);
		
		nbBitmapDivers = 1;
		listBitmapDivers = new Bitmap[nbBitmapDivers];
		listBitmapDivers[0] = BitmapFactory.decodeResource(getResources(), R.drawable.logovictoire);
				
		
		//SONS
		if (soundPool != null) soundPool.release(); // the pool of an earlier panel
		// Allows up to 10 sounds to play at once on the music stream. load returns sound ids,
		// which are kept in listSons and played by slot: 2 block change, 5 countdown clock, 6 time
		// left. The pool and ids are also handed to joueur.update.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		nbSons = 7;
		listSons = new int[nbSons];
		listSons[0] = soundPool.load(context, R.raw.sonblip, 1);
		listSons[1] = soundPool.load(context, R.raw.sonvalide, 1);
		listSons[2] = soundPool.load(context, R.raw.sonchangeblock, 1);
		listSons[3] = soundPool.load(context, R.raw.sontypewriter, 1);
		listSons[4] = soundPool.load(context, R.raw.sonbonus, 1);
		listSons[5] = soundPool.load(context, R.raw.sonclock, 1);
		listSons[6] = soundPool.load(context, R.raw.sontimeleft, 1);

		//Ecran attente
		fondPaintTexte = new Paint();
		fondPaintTexte.setColor(Color.BLACK);
		fondPaintTexte.setAlpha(200);
		fondPaintTexte.setStyle(Paint.Style.FILL_AND_STROKE);
		fondPaintTexte.setStrokeWidth(1);
		fondPaintTexte.setAntiAlias(true);
		// Text size comes from a dimension resource, so it scales with screen density.
		fondPaintTexte.setTextSize(context.getResources().getDimension(R.dimen.text_ultra_small));

		// At construction the box covers the whole screen, so X and Y are 0. The loading overlay
		// uses it this way; update later shrinks it for the game texts.
		fondTexteWidth = screenWidth;
		fondTexteHeight = screenHeight;
		fondTexteX = (screenWidth - fondTexteWidth) / 2;
		fondTexteY = (screenHeight - fondTexteHeight) / 2;

		// The loading message follows the saved language. It is measured below so it can be
		// centred.
		if(this.language==0){ this.menuTexteWait = "Chargement en cours ..."; }
		if(this.language==1){ this.menuTexteWait = "Loading in progress ..."; }
		if(this.language==2){ this.menuTexteWait = "Cargando ..."; }

		this.menuTexteWaitPaint = new Paint();
		this.menuTexteWaitPaint.setAntiAlias(true);
		this.menuTexteWaitPaint.setStyle(Paint.Style.FILL);
		this.menuTexteWaitPaint.setColor(Color.WHITE);
		this.menuTexteWaitPaint.setTextSize(context.getResources().getDimension(R.dimen.text_ultra_small));
		this.menuTexteWaitBounds = new Rect();
		this.menuTexteWaitPaint.getTextBounds(menuTexteWait, 0, menuTexteWait.length(), menuTexteWaitBounds);
		// Centres the text horizontally and puts its baseline one text height below the box top.
		// For a 1080 px screen and a 400 px wide text, X is 340.
		this.menuTexteWaitX = (screenWidth-menuTexteWaitBounds.width())/2;
		this.menuTexteWaitY = fondTexteY+menuTexteWaitBounds.height();

		// chargement de la liste des mots de la langue
		listMots = new ArrayList<String>();

		// chargeMots sets keyFreeze while reading and clears it afterwards, so the word list is
		// complete before the menu exists.
		this.chargeMots(language);
		
		menu = new Menu(context,listBitmapMenu,language,screenWidth,screenHeight);

		// When the saved value equals the one stored after clearing the last challenge level, the
		// menu title uses the crown background in slot 2.
		if(this.isKingOfTango==17542){ menu.fondBitmapTitle=listBitmapMenu[2]; }
		// thread de la boucle de jeu
		thread = new MainThread(getHolder(), this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * On the first call the thread built in the constructor is started.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// si le thread a déjà été joué une fois, il faut le recréer
		if (thread.getState() == Thread.State.TERMINATED) {
			// A Java Thread cannot be started twice. After surfaceDestroyed has joined the old
			// thread its state is TERMINATED, so a new MainThread with the current holder is made.
			thread = new MainThread(getHolder(), this);
			thread.setRunning(true);
			thread.start();
		} else {
			thread.setRunning(true);
			thread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		// Asks the loop to stop. The join below waits for it to end before the surface goes away,
		// and an InterruptedException just repeats the join, so the method returns only after the
		// thread has finished.
		thread.setRunning(false);
		
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Handles touches in this order: menu, high scores, help, challenge goal screen, game, then
	 * end screen. Each screen returns true once it consumes the event; anything not consumed goes
	 * to the default View handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean isLanguageChanged = false;

		// The menu reacts only to ACTION_DOWN and only while no word list is loading. Flag hits
		// are tested before the text labels.
		if(stateMenu && this.keyFreeze==false){
			if(event.getAction()==MotionEvent.ACTION_DOWN){

				// The hit test uses strict comparisons on every edge, so a touch exactly on the
				// flag's border misses.
				if(event.getY()>menu.menuBitmapFrenchPositionY && event.getY()<menu.menuBitmapFrenchPositionY+menu.menuBitmapFrench.getHeight()){
					if(event.getX()>menu.menuBitmapFrenchPositionX && event.getX()<menu.menuBitmapFrenchPositionX+menu.menuBitmapFrench.getWidth()){
						// Switching language shows the loading text, reloads the words, saves the
						// choice, and relabels the menu in French.
						this.language=0;
						fondPaintTexte.setColor(Color.BLACK);
						fondPaintTexte.setAlpha(200);
						this.menuTexteWait = "Chargement en cours ...";
						// The loading text is measured again because its width changes with the
						// language, which moves the centred X.
						this.menuTexteWaitPaint.getTextBounds(menuTexteWait, 0, menuTexteWait.length(), menuTexteWaitBounds);
						this.menuTexteWaitX = (screenWidth-menuTexteWaitBounds.width())/2;
						this.menuTexteWaitY = fondTexteY+menuTexteWaitBounds.height(); 
						this.chargeMots(language);   // reinitialisation matrice de mots
						SharedPreferences.Editor editor = settings.edit();
						// commit writes at once, so the constructor reads this language the next
						// time a panel is created.
						editor.putInt("prefLanguage", language);
						// Commit the edits!
						editor.commit();
						menu.language=this.language;
						menu.menuTexteGameClassic = "Jeu classique";
						menu.menuTexteAide = "Aide";
						menu.menuTexteQuit = "Quitter";
						isLanguageChanged = true;
					}
				}
				
				if(event.getY()>menu.menuBitmapEnglishPositionY && event.getY()<menu.menuBitmapEnglishPositionY+menu.menuBitmapEnglish.getHeight()){
					if(event.getX()>menu.menuBitmapEnglishPositionX && event.getX()<menu.menuBitmapEnglishPositionX+menu.menuBitmapEnglish.getWidth()){
						// Same sequence for English: loading text, words, saved preference, menu
						// labels.
						this.language=1;
						fondPaintTexte.setColor(Color.BLACK);
						fondPaintTexte.setAlpha(200);
						this.menuTexteWait = "Loading in progress ...";
						this.menuTexteWaitPaint.getTextBounds(menuTexteWait, 0, menuTexteWait.length(), menuTexteWaitBounds);
						this.menuTexteWaitX = (screenWidth-menuTexteWaitBounds.width())/2;
						this.menuTexteWaitY = fondTexteY+menuTexteWaitBounds.height(); 
						this.chargeMots(language);   // reinitialisation matrice de mots
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("prefLanguage", language);
						// Commit the edits!
						editor.commit();
						menu.language=this.language;
						menu.menuTexteGameClassic = "Classic game";
						menu.menuTexteAide = "Help";
						menu.menuTexteQuit = "Quit";
						isLanguageChanged = true;
					}
				}
				
				if(event.getY()>menu.menuBitmapSpanishPositionY && event.getY()<menu.menuBitmapSpanishPositionY+menu.menuBitmapSpanish.getHeight()){
					if(event.getX()>menu.menuBitmapSpanishPositionX && event.getX()<menu.menuBitmapSpanishPositionX+menu.menuBitmapSpanish.getWidth()){
						// Same sequence for Spanish.
						this.language=2;
						fondPaintTexte.setColor(Color.BLACK);
						fondPaintTexte.setAlpha(200);
						this.menuTexteWait = "Cargando ...";
						this.menuTexteWaitPaint.getTextBounds(menuTexteWait, 0, menuTexteWait.length(), menuTexteWaitBounds);
						this.menuTexteWaitX = (screenWidth-menuTexteWaitBounds.width())/2;
						this.menuTexteWaitY = fondTexteY+menuTexteWaitBounds.height(); 
						this.chargeMots(language);   // reinitialisation matrice de mots
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("prefLanguage", language);
						// Commit the edits!
						editor.commit();
						menu.language=this.language;
						menu.menuTexteGameClassic = "Juego clasico";
						menu.menuTexteAide = "Ayuda";
						menu.menuTexteQuit = "Salir";
						isLanguageChanged = true;
						
					}
				}
				
				// The new labels have new widths, so positions are recomputed. Classic's baseline
				// is its text height above mid-screen, and each next label sits one text height
				// plus screenHeight/14 lower. For a 1400 px screen and 50 px labels, the baselines
				// are 650, 800 and 950. Returning true keeps the same tap from also hitting a
				// label.
				if(isLanguageChanged){
					menu.menuTextePaint.getTextBounds(menu.menuTexteGameClassic, 0, menu.menuTexteGameClassic.length(), menu.menuTexteGameClassicBounds);
					menu.menuTextePaint.getTextBounds(menu.menuTexteAide, 0, menu.menuTexteAide.length(), menu.menuTexteAideBounds);
					menu.menuTextePaint.getTextBounds(menu.menuTexteQuit, 0, menu.menuTexteQuit.length(), menu.menuTexteGameQuitBounds);
					menu.menuTexteClassicPositionX = (screenWidth-menu.menuTexteGameClassicBounds.width())/2;
					menu.menuTexteClassicPositionY = (screenHeight/2)-menu.menuTexteGameClassicBounds.height();
					menu.menuTexteAidePositionX = (screenWidth-menu.menuTexteAideBounds.width())/2;
					menu.menuTexteAidePositionY = menu.menuTexteClassicPositionY+menu.menuTexteAideBounds.height()+(screenHeight/14);
					menu.menuTexteQuitPositionX = (screenWidth-menu.menuTexteGameQuitBounds.width())/2;
					menu.menuTexteQuitPositionY = menu.menuTexteAidePositionY+menu.menuTexteGameQuitBounds.height()+(screenHeight/14);
					
					// changement de la langue du bouton pub
					String textButton="";
					// The button text lines are joined with the platform line separator.
					String lineSep = System.getProperty("line.separator");
					if(this.language==0){ textButton = "CLIQUEZ ICI POUR ACHETER TANGO CLASSIC !"+lineSep+"- Pas de publicités"+lineSep+"- Mode Challenge !"+lineSep+"- Classement et sauvegarde du score !"+lineSep+"- Soutenez un développeur indépendant"+lineSep+"- Pour le prix d'un café"; }
					if(this.language==1){ textButton = "CLICK HERE TO BUY TANGO CLASSIC !"+lineSep+"- No advertisements"+lineSep+"- Challenge Mode !"+lineSep+"- Ranking and score backup !"+lineSep+"- Support an indie game developper"+lineSep+"- For the price of a coffee"; }
					if(this.language==2){ textButton = "CLIC AQUI PARA COMPRAR TANGO CLASSIC !"+lineSep+"- No hay anunciosé"+lineSep+"- Modo de desafío !"+lineSep+"- Mejores resultados !"+lineSep+"- Apoyando un desarrollador independiente"+lineSep+"- Por el precio de un café"; }
					boutonMenu.setText(textButton);
					return true;
				}


				// Classic can be chosen only after update has built niveau. The hit box runs from
				// one text height above the baseline down to the baseline, because getTextBounds
				// heights are measured upward from it.
				if(stateNiveau){
					if((int)event.getY()>(menu.menuTexteClassicPositionY-menu.menuTexteGameClassicBounds.height()) && (int)event.getY()<menu.menuTexteClassicPositionY){
						if((int)event.getX()>menu.menuTexteClassicPositionX && (int)event.getX()<(menu.menuTexteClassicPositionX+menu.menuTexteGameClassicBounds.width())){
							// Classic goes straight into play with no goal screen. The down
							// position is kept as the start of the first gesture.
							this.niveau.typejeu = Niveau.typeJeu.CLASSIC;
							stateMenu = false;
							stateGame = true;
							xDownEvent = event.getX();
							yDownEvent = event.getY();
							return true;
						}
					}
				}
				// The help screen is shown until a tap sets stateAideValide, which render then
				// uses to return to the menu.
				if(event.getY()>(menu.menuTexteAidePositionY-menu.menuTexteAideBounds.height()) && event.getY()<menu.menuTexteAidePositionY){
					if(event.getX()>menu.menuTexteAidePositionX && event.getX()<(menu.menuTexteAidePositionX+menu.menuTexteAideBounds.width())){
						stateAide = true;
						stateMenu = false;
						return true;
					}
				}
				if(event.getY()>(menu.menuTexteQuitPositionY-menu.menuTexteGameQuitBounds.height()) && event.getY()<menu.menuTexteQuitPositionY){
					if(event.getX()>menu.menuTexteQuitPositionX && event.getX()<(menu.menuTexteQuitPositionX+menu.menuTexteGameQuitBounds.width())){
						// Stops the loop thread and finishes the hosting Activity. The panel's
						// context must therefore be an Activity.
						thread.setRunning(false);
						((Activity)getContext()).finish();
						return true;
					}
				}
			}
		}
		// These taps only set a confirmation flag; render makes the actual switch back to the menu
		// on its next frame.
		if(stateHiScores && event.getAction()==MotionEvent.ACTION_DOWN){
			stateHiScoresValide = true;
			return true;
		}
		if(stateAide && event.getAction()==MotionEvent.ACTION_DOWN){
			stateAideValide = true;
			return true;
		}
		// The goal screen is dismissed by a tap only in challenge mode. update then resets the
		// texts and starts the level clock.
		if(stateDisplayObjectifs && this.niveau.typejeu == Niveau.typeJeu.CHALLENGE && event.getAction()==MotionEvent.ACTION_DOWN){
			stateObjectifsValides = true;
			return true;
		}
		
		
		// In play, ACTION_UP decides between a swipe and a column move, and ACTION_DOWN decides
		// aiming and double-click shots.
		if(stateGame && this.keyFreeze == false){
			if(event.getAction()==MotionEvent.ACTION_UP){

				// alors on est ici a la fin du DOWN - on determine l'action
				xUpEvent = event.getX();
				yUpEvent = event.getY();

				// A swipe needs more than 100 px of horizontal travel. For example, down at x 300
				// and up at x 450 gives 450 > 400, so swap is set.
				if((xDownEvent+xSliderSpace) < xUpEvent){
					swap = true;
				}

				if((xDownEvent-xSliderSpace) > xUpEvent){
					swap = true;
				}

				// An upward swipe needs the finger to end more than 100 px above where it went
				// down. A downward swipe sets nothing.
				if((yDownEvent-ySliderSpace) > yUpEvent){
					swapup = true;
				}

				// on empeche les inversions si le joueur a cliquer pour un tir
				if(joueur.joueurTir){ swap = false; swapup = false; }

				// A separator replaces the letter, while the old texture slot is kept in
				// joueurOldNoTextureBloc. Swiping again rebuilds the same letter from that slot,
				// at the player's current X and the fixed start Y.
				if(swap){
					// inverser le bloc entre lettre et separateur
					if(joueur.joueurBloc.blocTypeBloc != Bloc.typeBloc.SEPARATEUR){
						joueur.joueurOldNoTextureBloc = joueur.joueurNoTextureBloc;
						joueur.joueurNoTextureBloc = 27; // le separateur
						joueur.joueurBloc = new Bloc(listBitmapBlocs[joueur.joueurNoTextureBloc],Bloc.typeBloc.SEPARATEUR,' ',joueur.joueurPositionX,joueur.joueurInitialPositionY,language);
					} else {
						joueur.joueurBloc = null;
						joueur.joueurNoTextureBloc = joueur.joueurOldNoTextureBloc;
						char oldLetter = joueur.blocLetter(joueur.joueurNoTextureBloc);
						joueur.joueurBloc = new Bloc(listBitmapBlocs[joueur.joueurNoTextureBloc],Bloc.typeBloc.LETTRE,oldLetter,joueur.joueurPositionX,joueur.joueurInitialPositionY,language);
					}
					// on joue un joli son de changement de bloc !
					soundPool.play(listSons[2], 1, 1, 1, 0, 1);

					swap = false;
				} else {
					//déplacer le bloc en X, il est bloque en Y
					if(xUpEvent>niveau.minX && xUpEvent<niveau.maxX){
						if(joueur.joueurTir==false){
							joueur.joueurPositionX = (niveau.minX + (int)((event.getX()-niveau.minX)/joueur.joueurBloc.blocBitmap.getWidth())*joueur.joueurBloc.blocBitmap.getWidth());
							this.lastPressTime = pressTime; // on oublie le dernier click si on deplace un bloc
						}
					}
				}

				return true;
			}

			if(event.getAction()==MotionEvent.ACTION_DOWN){

				// on recupere l'heure
				pressTime = System.currentTimeMillis();

				// The down position is the start of the swipe measured at ACTION_UP.
				xDownEvent = event.getX();
				yDownEvent = event.getY();

				// on determine ici si c'es un double clic
				if(xDownEvent>niveau.minX && xDownEvent<niveau.maxX){

					// determiner si la colonne cliquee est celle du jouer
					int clickCaseX = (int)((xDownEvent-niveau.minX)/joueur.joueurBloc.blocBitmap.getWidth());
					int joueurCaseX = (joueur.joueurBloc.blocPositionX-niveau.minX)/joueur.joueurBloc.blocBitmap.getWidth();

					// on ne fait pas visez si le joueur tire !
					if(joueur.joueurTir==false){
						if(clickCaseX == joueurCaseX){
							// c'est la memes colonnes on met la visée
							niveau.vise = true;
						} else {
							// c'est pas la meme, on enleve la visée
							niveau.vise = false;
						}
					}

					// Compared with the previous down event's time. lastPressTime is updated on
					// every down, even outside the board, so a double click needs two quick taps
					// in a row. doubleClick is reset right after use, so it never carries into a
					// later event.
					if(pressTime - this.lastPressTime <= DOUBLE_PRESS_INTERVAL){
						doubleClick = true;
					}

					if(doubleClick){
						if(joueur.joueurTir==false){
							joueur.joueurTir = true;
							niveau.vise = false;
						}
						doubleClick=false;
					}

				}

				this.lastPressTime = pressTime;

				return true;

			}

		}
		
		// A tap on the end screen sets stateGameOverValide whether or not the goal was reached.
		// render then resets the flags and picks the next screen.
		if(stateDisplayEndGame){
			if(stateSaisieHiScores==false && event.getAction()==MotionEvent.ACTION_DOWN){
				if(joueur.joueurObjectifAtteint==false){
					this.stateGameOverValide = true;
				} else {
					this.stateGameOverValide = true;
				}
				return true;
			}
		}
	

		return super.onTouchEvent(event);
	}


	/**
	 * Opens the raw word resource for the given language code, clears listMots, and adds each line
	 * as one entry. keyFreeze is held for the whole read, so touches are ignored and the menu
	 * draws the loading overlay. After an IOException the list keeps the lines read before the
	 * error.
	 */
	public void chargeMots(int language_){
		keyFreeze = true;
		InputStream is = null;
		if(language_==0){
			is = getResources().openRawResource(R.raw.mots);
		}
		if(language_==1){
			is = getResources().openRawResource(R.raw.words);
		}
		if(language_==2){
			is = getResources().openRawResource(R.raw.palabras);
		}
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String game_line;
		listMots.clear();
		try {
			while (( game_line = br.readLine()) != null) {
				listMots.add(game_line);
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		keyFreeze = false;
	}


	/**
	 * Translucent box shared by the menu's loading overlay and the game's text background; update
	 * resizes it before game texts are shown.
	 */
	public int fondTexteX, fondTexteY, fondTexteWidth, fondTexteHeight;
	Paint fondPaintTexte;
	String menuTexteWait; 
	Paint menuTexteWaitPaint;
	Rect menuTexteWaitBounds;
	int menuTexteWaitX,menuTexteWaitY;
	
	// TABLEAUX DE BITMAP -- MENU
	int nbBitmapMenu;
	Bitmap[] listBitmapMenu;

	// TABLEAUX DE BITMAP -- PLATEAU ET BLOCS
	public Paint bitmapPaintFond;
	int nbBitmapBlocs;
	Bitmap[] listBitmapBlocs;

	// TABLEAUX DE BITMAP -- DIVERS
	int nbBitmapDivers;
	Bitmap[] listBitmapDivers;
	
	// TABLEAUX DE SONS
	private static SoundPool soundPool;
	int nbSons;
	int[] listSons;

	/**
	 * Advances one step. On the menu it builds a level; when stateObjectifs is set it builds the
	 * goal texts; in play it handles goal dismissal, the challenge clock, bonus blocks, the player
	 * update, the end-of-game texts, and text animation.
	 */
	public void update() {
		//CYCLE DU JEU

		if(stateMenu && !stateNiveau){
			
			// Runs while the menu shows and no level is ready. The Niveau and Joueur are rebuilt
			// with the current language, and the player starts with a random letter block at its
			// start position.
			niveau = null;
			joueur = null;
			niveau = new Niveau(context,listBitmapBlocs[26],listBitmapBlocs[28],screenWidth,screenHeight,language);
			joueur = new Joueur(context,listBitmapBlocs,niveau);
			int rndBloc = joueur.randomBloc(random);
			joueur.joueurBloc = new Bloc(listBitmapBlocs[rndBloc],Bloc.typeBloc.LETTRE,joueur.blocLetter(rndBloc),joueur.joueurInitialPositionX,joueur.joueurInitialPositionY,language);

			stateNiveau = true;
		}
		
		
		// Set by render when a challenge level is passed. Each section below puts one Texte into
		// the first free VIERGE slot and stops at break; if no slot is free, that line is skipped.
		// Each line's Y is the previous line's Y plus a multiple of its own text height.
		if(stateObjectifs){
			String endedText = "";
			this.afficheFond = true;
			fondTexteWidth = screenWidth;
			// The box is three quarters of the screen height and centred: for an 800 px screen it
			// is 600 px high with Y 100.
			fondTexteHeight = screenHeight - screenHeight/4;
			fondTexteX = (screenWidth - fondTexteWidth)/2;
			fondTexteY = screenHeight/2 - fondTexteHeight/2;
			fondPaintTexte.setColor(Color.BLACK);
			// Alpha 50 gives a much lighter box than the loading overlay's 200.
			fondPaintTexte.setAlpha(50);
			
			if(language==0){ endedText="Niveau " + String.valueOf(this.niveau.noNiveau); }
			if(language==1){ endedText="Level " + String.valueOf(this.niveau.noNiveau); }
			if(language==2){ endedText="Nivel " + String.valueOf(this.niveau.noNiveau); }
			
			float lastTextPosY = 0;
			for(int t=0;t<this.niveau.nbTextes;t++){ 
				if(this.niveau.listTextes[t].texteType == Texte.typeTexte.VIERGE){
					this.niveau.listTextes[t] = new Texte(context,0,0,endedText,Texte.typeTexte.OBJECTIFS);
					Rect gameOverTextBounds = new Rect();
					this.niveau.listTextes[t].textePaint.getTextBounds(endedText, 0, endedText.length(), gameOverTextBounds);
					this.niveau.listTextes[t].textePosX = (screenWidth-gameOverTextBounds.width())/2; 
					// The level title's baseline is two text heights below the box top.
					this.niveau.listTextes[t].textePosY = fondTexteY+(gameOverTextBounds.height()*2);
					this.niveau.listTextes[t].textePaint.setARGB(255,251,245,135);
					this.niveau.listTextes[t].texteStrokedPaint.setARGB(255,0,0,0);
					this.niveau.listTextes[t].texteStrokedPaint.setStrokeWidth(3);
					lastTextPosY = this.niveau.listTextes[t].textePosY;
					break;
				} 
			}
			
			if(language==0){ endedText="  Objectifs"; }
			if(language==1){ endedText="  Goals"; }
			if(language==2){ endedText="  Objetivos"; }
			
			for(int t=0;t<this.niveau.nbTextes;t++){ 
				if(this.niveau.listTextes[t].texteType == Texte.typeTexte.VIERGE){
					this.niveau.listTextes[t] = new Texte(context,0,0,endedText,Texte.typeTexte.OBJECTIFSDETAIL);
					Rect textBounds = new Rect();
					this.niveau.listTextes[t].textePaint.getTextBounds(endedText, 0, endedText.length(), textBounds);
					this.niveau.listTextes[t].textePosX = 0; 
					// The heading sits four text heights below the title; the detail lines below
					// are spaced two heights apart.
					this.niveau.listTextes[t].textePosY = lastTextPosY+(textBounds.height()*4);
					this.niveau.listTextes[t].textePaint.setARGB(255,0,0,0);
					this.niveau.listTextes[t].texteStrokedPaint.setARGB(255,255,255,255);
					this.niveau.listTextes[t].texteStrokedPaint.setStrokeWidth(3);
					lastTextPosY = this.niveau.listTextes[t].textePosY;
					break;
				}
			}
			
			if(language==0){ endedText="  Points : " + String.valueOf(this.niveau.objectifScore); }
			if(language==1){ endedText="  Points : " + String.valueOf(this.niveau.objectifScore); }
			if(language==2){ endedText="  Puntos : " + String.valueOf(this.niveau.objectifScore); }
			
			for(int t=0;t<this.niveau.nbTextes;t++){ 
				if(this.niveau.listTextes[t].texteType == Texte.typeTexte.VIERGE){
					this.niveau.listTextes[t] = new Texte(context,0,0,endedText,Texte.typeTexte.OBJECTIFSDETAIL);
					Rect textBounds = new Rect();
					this.niveau.listTextes[t].textePaint.getTextBounds(endedText, 0, endedText.length(), textBounds);
					this.niveau.listTextes[t].textePosX = 0; 
					this.niveau.listTextes[t].textePosY = lastTextPosY+(textBounds.height()*2);
					this.niveau.listTextes[t].textePaint.setARGB(255,255,255,255);
					this.niveau.listTextes[t].texteStrokedPaint.setARGB(255,0,0,0);
					this.niveau.listTextes[t].texteStrokedPaint.setStrokeWidth(3);
					lastTextPosY = this.niveau.listTextes[t].textePosY;
					break;
				}
			}
			
			// objectifTemps is in seconds and is shown as whole minutes, so 150 s displays as 2.
			if(language==0){ endedText="  Temps : " + String.valueOf(this.niveau.objectifTemps/60) + " Minutes"; }
			if(language==1){ endedText="  Time : " + String.valueOf(this.niveau.objectifTemps/60) + " Minutes"; }
			if(language==2){ endedText="  Tiempo : " + String.valueOf(this.niveau.objectifTemps/60) + " Minutos"; }
			
			for(int t=0;t<this.niveau.nbTextes;t++){ 
				if(this.niveau.listTextes[t].texteType == Texte.typeTexte.VIERGE){
					this.niveau.listTextes[t] = new Texte(context,0,0,endedText,Texte.typeTexte.OBJECTIFSDETAIL);
					Rect textBounds = new Rect();
					this.niveau.listTextes[t].textePaint.getTextBounds(endedText, 0, endedText.length(), textBounds);
					this.niveau.listTextes[t].textePosX = 0; 
					this.niveau.listTextes[t].textePosY = lastTextPosY+(textBounds.height()*2);
					this.niveau.listTextes[t].textePaint.setARGB(255,255,136,112);
					this.niveau.listTextes[t].texteStrokedPaint.setARGB(255,0,0,0);
					this.niveau.listTextes[t].texteStrokedPaint.setStrokeWidth(3);
					lastTextPosY = this.niveau.listTextes[t].textePosY;
					break;
				}
			}
			
			if(language==0){ endedText="< Appuie pour continuer >"; }
			if(language==1){ endedText="< Press to continue >"; }
			if(language==2){ endedText="< Pulse para continuar >"; }
			
			for(int t=0;t<this.niveau.nbTextes;t++){ 
				if(this.niveau.listTextes[t].texteType == Texte.typeTexte.VIERGE){
					this.niveau.listTextes[t] = new Texte(context,0,0,endedText,Texte.typeTexte.OBJECTIFSDETAIL);
					Rect textBounds = new Rect();
					this.niveau.listTextes[t].textePaint.getTextBounds(endedText, 0, endedText.length(), textBounds);
					this.niveau.listTextes[t].textePosX = (screenWidth-textBounds.width())/2; 
					this.niveau.listTextes[t].textePosY = lastTextPosY+(textBounds.height()*5);
					this.niveau.listTextes[t].textePaint.setARGB(255,255,255,255);
					lastTextPosY = this.niveau.listTextes[t].textePosY;
					break;
				}
			}
			
			// A one-shot step: clearing it stops the texts being rebuilt every frame.
			// stateDisplayObjectifs then holds the screen until a tap.
			stateObjectifs = false;
			stateDisplayObjectifs = true;
		}
		
		
		
		if(stateGame){

			// When a tap confirms the goals, the level clock starts, every text slot is emptied,
			// and touches are enabled again.
			if(stateDisplayObjectifs && stateObjectifsValides==true){
				timeDisplay = false;
				this.niveauStartTime = System.nanoTime();
				
				for(int i=0;i<this.niveau.nbTextes;i++){
					Texte t = new Texte(context,0,0,"",Texte.typeTexte.VIERGE);
					this.niveau.listTextes[i]=t;
				}
				
				
				this.keyFreeze = false;
				stateDisplayObjectifs = false;
				this.afficheFond = false;
			}
			
			// Play only advances while the player has not lost and no goal screen is up. Reaching
			// a challenge goal also sets joueurAPerdu, which stops play in the same way.
			if(joueur.joueurAPerdu==false){ 
				if(stateDisplayObjectifs==false){

					if(niveau.typejeu == Niveau.typeJeu.CHALLENGE){
						this.niveauEndTime = System.nanoTime();
						long elapsedTime = this.niveauEndTime - this.niveauStartTime; // <-- en nanosecondes
						// Nanoseconds become whole seconds by truncation, so 61.9 s counts as 61.
						long seconds = (long)(elapsedTime / 1000000000.0);

						// affichage du temps restant
						long tempsRestant = this.niveau.objectifTemps - seconds;
						String timeText = "";
						// A banner is added when the remaining time is a whole number of minutes
						// or exactly 30 s, and only if no banner is on screen. With objectifTemps
						// 180 and 60 s elapsed, 120 remains, so "2" plus the minutes text is
						// shown. At 0 remaining the banner also shows, with the sound.
						if((seconds>0) && (((tempsRestant % 60) == 0) || (tempsRestant == 30)) && timeDisplay == false){

							// SON
							if(tempsRestant>=0){ soundPool.play(listSons[6], 1, 1, 1, 0, 1); }
							String minutesText = "";
							
							// Uses the singular wording when the remaining time divided by 60 is
							// exactly 1.
							if((this.niveau.objectifTemps-seconds)/60 == 1){
								if(language==0){ minutesText = " Min. restante"; }
								if(language==1){ minutesText = " Min. left"; }
								if(language==2){ minutesText = " Min. restante"; }
							} else {
								if(language==0){ minutesText = " Min. restantes"; }
								if(language==1){ minutesText = " Min. left"; }
								if(language==2){ minutesText = " Min. restantes"; }
							}
							
							if((this.niveau.objectifTemps-seconds)==30){
								if(language==0){ timeText = "30 s. restantes"; }
								if(language==1){ timeText = "30 s. left"; }
								if(language==2){ timeText = "30 s. restantes"; }
							} else {
								if(language==0){ timeText = String.valueOf((this.niveau.objectifTemps-seconds)/60) + minutesText ; }
								if(language==1){ timeText = String.valueOf((this.niveau.objectifTemps-seconds)/60) + minutesText ; }
								if(language==2){ timeText = String.valueOf((this.niveau.objectifTemps-seconds)/60) + minutesText ; }
							}

							for(int t=0;t<niveau.nbTextes;t++){ 
								if(niveau.listTextes[t].texteType == Texte.typeTexte.VIERGE){
									niveau.listTextes[t] = new Texte(context,0,0,timeText,Texte.typeTexte.TEMPS);
									Rect textBounds = new Rect();
									niveau.listTextes[t].textePaint.getTextBounds(timeText, 0, timeText.length(), textBounds);
									// The banner starts fully off the left edge, one fifth of the
									// way down the screen; Texte.updateText moves it on later
									// frames.
									niveau.listTextes[t].textePosX = -textBounds.width(); 
									niveau.listTextes[t].textePosY = screenHeight/5;
									niveau.listTextes[t].textePaint.setARGB(255,255,136,112);
									niveau.listTextes[t].texteStrokedPaint.setARGB(255,0,0,0);
									niveau.listTextes[t].texteStrokedPaint.setStrokeWidth(3);
									break;
								} 
							}
							
							this.timeDisplay = true;

						}

						// During the last 10 seconds, at most one DECOMPTE text exists at a time.
						// A new one with the current remaining seconds, plus a half-volume clock
						// sound, is added only after the previous one has finished.
						if(tempsRestant<=10){
							timeText = String.valueOf(tempsRestant);
							boolean isAlreadyDecompte = false;
							for(int i1=0;i1<this.niveau.nbTextes;i1++){
								if(this.niveau.listTextes[i1].texteType == Texte.typeTexte.DECOMPTE){
									isAlreadyDecompte = true;
								}
							}
							if(isAlreadyDecompte==false){
								// SON
								soundPool.play(listSons[5], 0.5f, 0.5f, 1, 0, 1);
								for(int t=0;t<niveau.nbTextes;t++){ 
									if(niveau.listTextes[t].texteType == Texte.typeTexte.VIERGE){
										niveau.listTextes[t] = new Texte(context,0,0,timeText,Texte.typeTexte.DECOMPTE);
										Rect textBounds = new Rect();
										niveau.listTextes[t].textePaint.getTextBounds(timeText, 0, timeText.length(), textBounds);
										niveau.listTextes[t].textePosX = (screenWidth-textBounds.width())/2; 
										niveau.listTextes[t].textePosY = screenHeight/2+textBounds.height();
										niveau.listTextes[t].textePaint.setARGB(255,255,136,112);
										niveau.listTextes[t].texteStrokedPaint.setARGB(255,0,0,0);
										niveau.listTextes[t].texteStrokedPaint.setStrokeWidth(3);
										break;
									} 
								}
							}
						}
						
						// Time is up. Too few points is a loss. Enough points marks the goal
						// reached and raises noNiveau; joueurAPerdu is set as well so play stops,
						// and joueurObjectifAtteint tells the end screen which text to show.
						if(seconds >= this.niveau.objectifTemps){
							if(joueur.joueurNbPoints < this.niveau.objectifScore){
								joueur.joueurAPerdu = true;
							}
							if(joueur.joueurNbPoints >= this.niveau.objectifScore){
								joueur.joueurObjectifAtteint=true;
								this.niveau.noNiveau++;
								joueur.joueurAPerdu = true;
							}
						}
						
					}

					// GENERATION BLOCS BONUS
					niveau.GenerateBonusBloc(listBitmapBlocs[29],listBitmapBlocs[30]);

					int jret = joueur.update(niveau,listBitmapBlocs,random,listMots,soundPool,listSons);  // mise a jour du Joueur
					
					if(jret==-1){
						// fin de partie ou de niveau : les points sont stockes dans le Joueur

						for(int i=0;i<this.niveau.nbTextes;i++){
							Texte t = new Texte(context,0,0,"",Texte.typeTexte.VIERGE);
							this.niveau.listTextes[i]=t;
						}
						
						String endedText = "";
						
						// The result text depends on whether the challenge goal was reached. In
						// Classic it stays a game-over text unless something else set the flag.
						if(!joueur.joueurObjectifAtteint){
							if(language==0){ endedText="Fin de la partie !"; }
							if(language==1){ endedText="Game Over !"; }
							if(language==2){ endedText="Terminado !"; }
						}
						if(joueur.joueurObjectifAtteint){
							if(language==0){ endedText="Fin du niveau !"; }
							if(language==1){ endedText="Level completed !"; }
							if(language==2){ endedText="Nivel completado !"; }
						}
						
						this.afficheFond = true;
						fondTexteWidth = screenWidth;
						fondTexteHeight = screenHeight - screenHeight/4;
						fondTexteX = (screenWidth - fondTexteWidth)/2;
						fondTexteY = screenHeight/2 - fondTexteHeight/2;
						fondPaintTexte.setColor(Color.BLACK);
						fondPaintTexte.setAlpha(50);
						
						// Classic adds its title here. Challenge adds its own title further down,
						// after deciding whether the whole game was won.
						if(niveau.typejeu == Niveau.typeJeu.CLASSIC){
							for(int t=0;t<this.niveau.nbTextes;t++){ 
								if(this.niveau.listTextes[t].texteType == Texte.typeTexte.VIERGE){
									this.niveau.listTextes[t] = new Texte(context,0,0,endedText,Texte.typeTexte.FIXESTROKE);
									Rect gameOverTextBounds = new Rect();
									this.niveau.listTextes[t].textePaint.getTextBounds(endedText, 0, endedText.length(), gameOverTextBounds);
									this.niveau.listTextes[t].textePosX = (screenWidth-gameOverTextBounds.width())/2; 
									this.niveau.listTextes[t].textePosY = (screenHeight/2)-(gameOverTextBounds.height()*2);
									this.niveau.listTextes[t].textePaint.setARGB(255,251,245,135);
									this.niveau.listTextes[t].texteStrokedPaint.setARGB(255,0,0,0);
									this.niveau.listTextes[t].texteStrokedPaint.setStrokeWidth(3);
									break;
								}
							}
						}
						for(int t=0;t<this.niveau.nbTextes;t++){ 
							if(this.niveau.listTextes[t].texteType == Texte.typeTexte.VIERGE){
								// The score line sits one text height below mid-screen, under the
								// title at two heights above it.
								String nbPoints = String.valueOf(joueur.joueurNbPoints)+ " PTS";
								this.niveau.listTextes[t] = new Texte(context,0,0,nbPoints,Texte.typeTexte.FIXESTROKE);
								Rect pointTextBounds = new Rect();
								this.niveau.listTextes[t].textePaint.getTextBounds(nbPoints, 0, nbPoints.length(), pointTextBounds);
								this.niveau.listTextes[t].textePosX = (screenWidth-pointTextBounds.width())/2; 
								this.niveau.listTextes[t].textePosY = (screenHeight/2)+pointTextBounds.height();
								this.niveau.listTextes[t].textePaint.setColor(Color.WHITE);
								this.niveau.listTextes[t].texteStrokedPaint.setColor(Color.BLACK);
								this.niveau.listTextes[t].texteStrokedPaint.setStrokeWidth(3);
								break;
							}
						}
						
						if(niveau.typejeu == Niveau.typeJeu.CHALLENGE){
							// noNiveau was already raised when the goal was reached, so going past
							// NB_NIVEAU means the last level is cleared. Clearing
							// joueurObjectifAtteint makes render return to the menu instead of
							// loading another level.
							if(this.niveau.noNiveau > this.niveau.NB_NIVEAU){
								endedText = "";
								joueur.joueurObjectifAtteint=false; // arret du jeu
								bitmapDisplayKingOfTango = true; // affichage du titre winner couronne
								// The victory logo is centred horizontally, one logo height from
								// the top.
								bitmapPositionX = (screenWidth - listBitmapDivers[0].getWidth())/2;
								bitmapPositionY = listBitmapDivers[0].getHeight();
								if(language==0){ endedText="Felicitations !"; }
								if(language==1){ endedText="Congratulations !"; }
								if(language==2){ endedText="Felicitaciones !"; }
								for(int t=0;t<this.niveau.nbTextes;t++){ 
									if(this.niveau.listTextes[t].texteType == Texte.typeTexte.VIERGE){
										this.niveau.listTextes[t] = new Texte(context,0,0,endedText,Texte.typeTexte.FIXE);
										Rect gameOverTextBounds = new Rect();
										this.niveau.listTextes[t].textePaint.getTextBounds(endedText, 0, endedText.length(), gameOverTextBounds);
										this.niveau.listTextes[t].textePosX = (screenWidth-gameOverTextBounds.width())/2; 
										this.niveau.listTextes[t].textePosY = gameOverTextBounds.height()*2;
										this.niveau.listTextes[t].textePaint.setARGB(255,18,13,0);
										this.niveau.listTextes[t].texteStrokedPaint.setColor(Color.BLACK);
										break;
									}
								}
								// activer les couronnes !
								int cryptVic = 17542;
								// Saves the value the constructor checks, so later sessions start
								// with the crown title.
								SharedPreferences.Editor editor = settings.edit();
								editor.putInt("prefVic", cryptVic);
								editor.commit();
								// le fond est modifie pour afficher une jolie couronne !
								menu.fondBitmapTitle = listBitmapMenu[2]; // bitmap couronne
							} else {
								for(int t=0;t<this.niveau.nbTextes;t++){ 
									if(this.niveau.listTextes[t].texteType == Texte.typeTexte.VIERGE){
										// A challenge level that is not the last one reuses the
										// result text chosen above, in the same style as Classic.
										this.niveau.listTextes[t] = new Texte(context,0,0,endedText,Texte.typeTexte.FIXESTROKE);
										Rect gameOverTextBounds = new Rect();
										this.niveau.listTextes[t].textePaint.getTextBounds(endedText, 0, endedText.length(), gameOverTextBounds);
										this.niveau.listTextes[t].textePosX = (screenWidth-gameOverTextBounds.width())/2; 
										this.niveau.listTextes[t].textePosY = (screenHeight/2)-(gameOverTextBounds.height()*2);
										this.niveau.listTextes[t].textePaint.setARGB(255,251,245,135);
										this.niveau.listTextes[t].texteStrokedPaint.setARGB(255,0,0,0);
										this.niveau.listTextes[t].texteStrokedPaint.setStrokeWidth(3);
										break;
									}
								}
							}
						}

						// FIN
						if(language==0){ endedText="< Appuie pour continuer >"; }
						if(language==1){ endedText="< Press to continue >"; }
						if(language==2){ endedText="< Pulse para continuar >"; }
						// The prompt goes five text heights below mid-screen, under the score.
						for(int t=0;t<this.niveau.nbTextes;t++){ 
							if(this.niveau.listTextes[t].texteType == Texte.typeTexte.VIERGE){
								this.niveau.listTextes[t] = new Texte(context,0,0,endedText,Texte.typeTexte.OBJECTIFSDETAIL);
								Rect textBounds = new Rect();
								this.niveau.listTextes[t].textePaint.getTextBounds(endedText, 0, endedText.length(), textBounds);
								this.niveau.listTextes[t].textePosX = (screenWidth-textBounds.width())/2; 
								this.niveau.listTextes[t].textePosY = (screenHeight/2)+(textBounds.height()*5);
								this.niveau.listTextes[t].textePaint.setARGB(255,255,255,255);
								break;
							}
						}
						
						// on bascule vers l'ecran de fin
						stateMenu = false;
						// stateGame stays true, so the board keeps drawing under the end texts.
						// keyFreeze blocks game touches, and stateDisplayEndGame waits for the
						// confirming tap.
						stateNiveau = false;
						stateObjectifs = false;
						this.stateDisplayObjectifs = false;
						stateDisplayEndGame = true;
						keyFreeze = true;
					}   
					
					// Animates every text. updateText returning -1 means the text has ended, so
					// its slot becomes VIERGE again; a finished TEMPS banner also clears
					// timeDisplay so the next mark can show.
					for(int t=0;t<niveau.nbTextes;t++){
						int ret = niveau.listTextes[t].updateText(screenWidth,screenHeight);
						if(ret==-1){ 														// Fin du texte
							if(niveau.listTextes[t].texteType == Texte.typeTexte.TEMPS){
								timeDisplay = false;
							}
							Texte tex = new Texte(context,0,0,"",Texte.typeTexte.VIERGE);
							niveau.listTextes[t]=tex;
						}
					}

				}
			}
		}
	}

	/**
	 * Fills the beige background, then draws each active screen in turn. It also applies
	 * tap-confirmed transitions for high scores, help and the end screen, so those switches happen
	 * while drawing.
	 */
	public void render(Canvas canvas) {

		canvas.drawColor(Color.argb(255, 224, 211, 202));

		//DEFINI ICI POUR EVITER LA SURCHAGE DE V OPERATION DANS LES BOUCLES DES MENUS
		int bitmapWidth, bitmapHeight, nbBitmapX, nbBitmapY;

		if(stateMenu){
			menu.draw(canvas); 
			// Canvas.drawRect takes right and bottom edges, so the box's width and height are added
			// to its origin.
			if(this.keyFreeze==true){ canvas.drawRect(fondTexteX, fondTexteY, fondTexteX + fondTexteWidth, fondTexteY + fondTexteHeight, fondPaintTexte); canvas.drawText(menuTexteWait, menuTexteWaitX, menuTexteWaitY, menuTexteWaitPaint); }
		}



		if(stateHiScores){
			bitmapWidth = listBitmapMenu[1].getWidth();
			bitmapHeight = listBitmapMenu[1].getHeight();
			// Integer division gives whole tiles; the loops draw one extra tile each way to cover
			// the partial tile at the edge. For example, 1080/256 = 4 whole tiles, so 5 columns
			// are drawn.
			nbBitmapX = (screenWidth)/(bitmapWidth);
			nbBitmapY = (screenHeight)/(bitmapHeight);
			for(int x=0;x<nbBitmapX+1;x++){
				for(int y=0;y<nbBitmapY+1;y++){
					canvas.drawBitmap(listBitmapMenu[1], x*bitmapWidth, y*bitmapHeight, bitmapPaintFond);
				}
			}
			if(stateHiScoresValide){
				stateHiScores = false;
				stateHiScoresValide = false;
				stateMenu = true;
			}
		}

		if(this.stateSaisieHiScores){ 
			bitmapWidth = listBitmapMenu[1].getWidth();
			bitmapHeight = listBitmapMenu[1].getHeight();
			nbBitmapX = (screenWidth)/(bitmapWidth);
			nbBitmapY = (screenHeight)/(bitmapHeight);
			for(int x=0;x<nbBitmapX+1;x++){
				for(int y=0;y<nbBitmapY+1;y++){
					canvas.drawBitmap(listBitmapMenu[1], x*bitmapWidth, y*bitmapHeight, bitmapPaintFond);
				}
			}
			
		}


		if(stateAide){
			bitmapWidth = listBitmapMenu[1].getWidth();
			bitmapHeight = listBitmapMenu[1].getHeight();
			nbBitmapX = (screenWidth)/(bitmapWidth);
			nbBitmapY = (screenHeight)/(bitmapHeight);
			for(int x=0;x<nbBitmapX+1;x++){
				for(int y=0;y<nbBitmapY+1;y++){
					canvas.drawBitmap(listBitmapMenu[1], x*bitmapWidth, y*bitmapHeight, bitmapPaintFond);
				}
			}
			// The help image for the current language is drawn at the top-left corner over the
			// tiles.
			if(this.language == 0){ canvas.drawBitmap(listBitmapMenu[0], 0, 0, null); }
			if(this.language == 1){ canvas.drawBitmap(listBitmapMenu[10], 0, 0, null); }
			if(this.language == 2){ canvas.drawBitmap(listBitmapMenu[11], 0, 0, null); }
			if(stateAideValide){
				stateAide = false;
				stateAideValide = false;
				stateMenu = true;
			}
		}

		if(stateGame){
			//TUILE DE FOND
			bitmapWidth = listBitmapMenu[1].getWidth();
			bitmapHeight = listBitmapMenu[1].getHeight();
			nbBitmapX = (screenWidth)/(bitmapWidth);
			nbBitmapY = (screenHeight)/(bitmapHeight);
			for(int x=0;x<nbBitmapX+1;x++){
				for(int y=0;y<nbBitmapY+1;y++){
					canvas.drawBitmap(listBitmapMenu[1], x*bitmapWidth, y*bitmapHeight, bitmapPaintFond);
				}
			}

			// VISE (QUAND CLIQUE UNE FOIS)

			if(niveau.vise){
				for(int l=0;l<niveau.nbBlocsLigne;l++){
					niveau.listBlocsVise[l].draw(canvas);
				}
			}

			// NIVEAU, DRAW DE CHAQUE bitmap
			// on parcourt la matrice 2D et on dessine chaque bloc
			for(int c=0;c<niveau.nbBlocsColonne;c++){
				for(int l=0;l<niveau.nbBlocsLigne;l++){
					niveau.listBlocs[c][l].draw(canvas);
				}
			}

			// DRAW DU JOUEUR
			joueur.draw(canvas);

			// Drawn after the board and player and before the logo and texts, so the texts appear
			// on the translucent box.
			if(afficheFond){ canvas.drawRect(fondTexteX, fondTexteY, fondTexteX + fondTexteWidth, fondTexteY + fondTexteHeight, fondPaintTexte); }
			if(bitmapDisplayKingOfTango){ canvas.drawBitmap(listBitmapDivers[0], bitmapPositionX, bitmapPositionY, null); }
			// GESTION DE TOUS LES TEXTES ANIMES EN BOUCLE
			for(int t=0;t<niveau.nbTextes;t++){
				niveau.listTextes[t].drawText(canvas);
			}
		}

		// When the end screen is confirmed, the per-game flags are reset. Classic returns to the
		// menu. A challenge with the goal reached and levels left reloads the level and player,
		// sets points to zero, and queues the goal screen; otherwise it returns to the menu, where
		// update rebuilds the level because stateNiveau was cleared.
		if(stateDisplayEndGame){
			if(stateGameOverValide){
				this.keyFreeze = false;
				bitmapDisplayKingOfTango = false;
				this.afficheFond = false;
				this.stateGameOverValide = false;

				stateSaisieHiScores = false;
				stateDisplayEndGame = false;
				this.timeDisplay = false;
				this.countdown = false;
				this.stateObjectifsValides = false;
				if(niveau.typejeu == Niveau.typeJeu.CLASSIC){
					stateGame = false;
					stateMenu = true;
				}
				if(niveau.typejeu == Niveau.typeJeu.CHALLENGE){
					if(joueur.joueurObjectifAtteint){
						if(this.niveau.noNiveau <= this.niveau.NB_NIVEAU){
							// passage au niveau suivant
							this.niveau.Reinit(context,this.niveau.noNiveau, listBitmapBlocs[26],listBitmapBlocs[28]);
							joueur.Reinit(listBitmapBlocs,niveau);
							// Points start from zero on every challenge level, so each level's
							// goal is measured on its own.
							joueur.joueurNbPoints = 0;
							this.stateObjectifs = true; 
						} else {
							stateGame = false;
							stateMenu = true;
						}

					} else {
						// retour au menu
						stateGame = false;
						stateMenu = true;
					}
				}


			}
		}
	}


}
