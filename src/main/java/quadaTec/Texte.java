package quadaTec;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.dalvoto.free.tango.R;

/**
 * One on-screen text whose look, motion and lifetime depend on its typeTexte.
 */
public class Texte {

	Rect texteBounds = new Rect(); // permet d'obtenir la taille de mon texte --> appel de textePaint.getTextBounds(string,0,string.length(),texteBounds);
	
	/**
	 * Only DECOMPTE lowers this value, by 2 on each update.
	 */
	public int alpha=255; // niveau de transparence du texte
	public float textePosX, textePosY; // position du texte
	/**
	 * Kept unchanged so callers can put a moved text back where it started.
	 */
	public float texteInitialPosX, texteInitialPosY; // position initiale du texte (lorsque l'on veut qu'il revienne  où il était au début)
	public float texteAcceleration; // pour l'accélération
	public StringBuilder texteString; // pour stocker le texte
	public long texteStartTime; // heure de début de préparation du texte
	public long texteEndTime; // heure de fin de préparation du texte  
	public Paint textePaint; // paint du texte
	public Paint texteStrokedPaint; // paint du stroke du texte
	/**
	 * In seconds, compared against elapsed nanoTime converted to seconds.
	 */
	private static final float TIME_AFFICHAGE_DECOMPTE = 1f; // temps d'affichage du décompte avant une partie  
	/**
	 * Per instance and mutable: updateText slows this down and then speeds it up again.
	 */
	private float temps_vitesse_x = 4; // nombre d'accélération latérale du texte "Temps"
	/**
	 * Lifetimes in seconds, checked in updateText.
	 */
	private static final int TIME_AFFICHAGE_TEMPS = 6, TIME_SCORE_JOUEUR=3, TIME_BONUS_JOUEUR=2, TIME_POINTS_JOUEUR=3; // temps d'affichage de différents textes
	private static final int POINT_VITESSE_Y=1;
	/**
	 * Set once the TEMPS text has slowed to zero, and never reset. From then on it only
	 * accelerates.
	 */
	private boolean decelerationFinie = false;
	
	// enum pour les différents types de texte
	public enum typeTexte {VIERGE, ANIMEPOINTS, FIXE, FIXESTROKE, SCOREJOUEUR, BONUSX2,BONUSX3, OBJECTIFS, OBJECTIFSDETAIL, TEMPS,DECOMPTE}; // types possibles de textes
	
	public typeTexte texteType;	// type du texte affiché



	/** ************************************************************************************************************************************************************************/
	/** Constructeur de l'objet texte **/
	/** ************************************************************************************************************************************************************************/
	public Texte (Context context, float x, float y, String chaine, typeTexte typetexte) {
		textePosX = x;
		textePosY = y;
		texteInitialPosX = textePosX;
		texteInitialPosY = textePosY;
		texteAcceleration = 0.1f;
		
		texteString = new StringBuilder();
		texteString.append(chaine);

		texteType = typetexte;
		
		// police de caractères
		Typeface interpolBD = Typeface.createFromAsset(context.getAssets(), "fonts/BD1.ttf");
		// Both fonts are loaded from assets on every construction, whichever one the type uses.
		Typeface pixelFont = Typeface.createFromAsset(context.getAssets(), "fonts/PIXEL.ttf");
        
		/******************************************************************************************************************************************************/
		/** Paramétrage du texte animé et du stroke **/
		/******************************************************************************************************************************************************/
		if (texteType == typeTexte.ANIMEPOINTS || texteType == typeTexte.VIERGE){
			textePaint = new Paint();
			textePaint.setAntiAlias(true);
			textePaint.setStyle(Paint.Style.FILL);
			textePaint.setARGB(255, 236, 103, 231);
	        textePaint.setTypeface(pixelFont);
	        textePaint.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
	        
	        texteStrokedPaint = new Paint();
	        texteStrokedPaint.setAntiAlias(true);
	        texteStrokedPaint.setStyle(Paint.Style.STROKE);
	        texteStrokedPaint.setColor(Color.argb(255, 82, 21, 75));
	        texteStrokedPaint.setStrokeWidth(2);
	        texteStrokedPaint.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
	        texteStrokedPaint.setTypeface(pixelFont);
		}
		/** ************************************************************************************************************************************************************************/
		/** Paramétrage du texte du decompte et des textes temps, objectifs et score du joueur et du stroke **/
		/** ************************************************************************************************************************************************************************/
		if (texteType == typeTexte.FIXE || texteType == typeTexte.DECOMPTE || texteType == typeTexte.FIXESTROKE || texteType == typeTexte.TEMPS || texteType == typeTexte.OBJECTIFS || texteType == typeTexte.OBJECTIFSDETAIL || texteType == typeTexte.SCOREJOUEUR || texteType == typeTexte.BONUSX2|| texteType == typeTexte.BONUSX3){
			textePaint = new Paint();
			textePaint.setAntiAlias(true);
			textePaint.setStyle(Paint.Style.FILL);
			if (texteType == typeTexte.SCOREJOUEUR) textePaint.setARGB(255, 255, 255, 255);
			else if (texteType == typeTexte.BONUSX2) textePaint.setARGB(255, 8, 201, 243);
			else if (texteType == typeTexte.BONUSX3) textePaint.setARGB(255, 255, 255, 255);
			else textePaint.setARGB(255, 255, 40, 40);
			if (texteType == typeTexte.OBJECTIFSDETAIL) textePaint.setTextSize(context.getResources().getDimension(R.dimen.text_ultra_small));
			else textePaint.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
			
			if (texteType == typeTexte.TEMPS || texteType == typeTexte.DECOMPTE) textePaint.setTypeface(pixelFont);
			else textePaint.setTypeface(interpolBD);
			
			texteStrokedPaint = new Paint();
	        texteStrokedPaint.setAntiAlias(true);
	        texteStrokedPaint.setStyle(Paint.Style.STROKE);
	        if (texteType == typeTexte.SCOREJOUEUR) texteStrokedPaint.setARGB(255, 0, 0, 0);
	        else if (texteType == typeTexte.BONUSX2) texteStrokedPaint.setARGB(255, 3, 248, 234);
			else if (texteType == typeTexte.BONUSX3) texteStrokedPaint.setARGB(255, 248, 3, 3);
	        else texteStrokedPaint.setARGB(255, 75, 63, 30);
	        texteStrokedPaint.setStrokeWidth(2);
	        if (texteType == typeTexte.OBJECTIFSDETAIL) texteStrokedPaint.setTextSize(context.getResources().getDimension(R.dimen.text_ultra_small));
	        else texteStrokedPaint.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
	        
	        if (texteType == typeTexte.TEMPS || texteType == typeTexte.DECOMPTE) texteStrokedPaint.setTypeface(pixelFont);
	        else texteStrokedPaint.setTypeface(interpolBD);
		}
		// Only these types expire. For the others texteStartTime stays 0 and is never read.
		if (texteType == typeTexte.TEMPS || texteType == typeTexte.DECOMPTE || texteType == typeTexte.SCOREJOUEUR || texteType == typeTexte.ANIMEPOINTS || texteType == typeTexte.BONUSX2 || texteType == typeTexte.BONUSX3){
			texteStartTime = System.nanoTime();
		}
		
		
	}	


	/** ************************************************************************************************************************************************************************/
	/** lancement de l'update du texte **/
	/** ************************************************************************************************************************************************************************/
	public int updateText (int gamePanelHeight, int gamePanelWidth) {
		// ANIMEPOINTS and BONUSX3 drift down 1 px per update and BONUSX2 drifts up. All three
		// expire after 3 s here. BONUSX2 and BONUSX3 are also cut at 2 s by the check further
		// down, so 2 s is their real lifetime.
		if (texteType == typeTexte.ANIMEPOINTS || texteType == typeTexte.BONUSX2 || texteType == typeTexte.BONUSX3){ 
			if (texteType == typeTexte.ANIMEPOINTS || texteType == typeTexte.BONUSX3) textePosY=textePosY+POINT_VITESSE_Y;
			if (texteType == typeTexte.BONUSX2) textePosY=textePosY-POINT_VITESSE_Y;
			texteEndTime = System.nanoTime();
			long elapsedTime = (texteEndTime - texteStartTime);
			double elapsedTimeSecond = elapsedTime / 1000000000.0;
			if (elapsedTimeSecond > TIME_POINTS_JOUEUR){
				return -1; // le texte ne s'affiche plus
			}
		}
		if (texteType == typeTexte.SCOREJOUEUR) {
			texteEndTime = System.nanoTime();
			long elapsedTime = (texteEndTime - texteStartTime);
			double elapsedTimeSecond = elapsedTime / 1000000000.0;
			if (elapsedTimeSecond > TIME_SCORE_JOUEUR){
				return -1; // le texte ne s'affiche plus
			}
		}
		if (texteType == typeTexte.DECOMPTE) { // le temps du décompte
			texteEndTime = System.nanoTime();
			long elapsedTime = (texteEndTime - texteStartTime);
			double elapsedTimeSecond = elapsedTime / 1000000000.0;
			// With alpha at 255, the value last applied is 21, after 117 updates. Below that the
			// paint keeps 21, so the text never fades out completely.
			alpha -= 2;
			if (alpha > 20) { // la transparence doit dimniuer, avec un alpha minim de 20 (pas de noir)
				textePaint.setAlpha(alpha);
			}
			// The fade is counted in updates, but removal is based on time, so on a fast frame
			// rate the text disappears before reaching its lowest alpha.
			if (elapsedTimeSecond > TIME_AFFICHAGE_DECOMPTE) {
				return -1; // le texte ne s'affiche plus
			}
		}
		if (texteType == typeTexte.BONUSX2 || texteType == typeTexte.BONUSX3) { // Le texte BONUS s'affiche un certain temps
			texteEndTime = System.nanoTime();
			long elapsedTime = (texteEndTime - texteStartTime);
			double elapsedTimeSecond = elapsedTime / 1000000000.0;
			if (elapsedTimeSecond > TIME_BONUS_JOUEUR) {
				return -1; // le texte ne s'affiche plus
			}
		}
		if (texteType == typeTexte.TEMPS) { // lorsque le texte temps doit apparaître
			texteEndTime = System.nanoTime();
			// décélération du déplacement x du texte puis accélération
			textePosX = textePosX + temps_vitesse_x;
			// Once past a fifth of the width (200 px for width 1000), the speed steps 4, 3, 2, 1,
			// 0. It then grows by 0.6 per update, so the text stops briefly and then leaves to the
			// right.
			if (textePosX > (gamePanelWidth / 5)) {
				if (temps_vitesse_x > 0 && decelerationFinie == false){
					temps_vitesse_x = temps_vitesse_x - 1;
				}
				else {
					decelerationFinie = true;
					temps_vitesse_x = (float) (temps_vitesse_x + 0.6);
				}
			}
			long elapsedTime = (texteEndTime - texteStartTime);
			double elapsedTimeSecond = elapsedTime / 1000000000.0;
			if (elapsedTimeSecond > TIME_AFFICHAGE_TEMPS) {
				return -1; // le texte ne s'affiche plus
			}
		}
		return 0; // le texte continue à s'afficher
	}
	
	/** ************************************************************************************************************************************************************************/
	/** lancement de l'affichage du texte **/
	/** ************************************************************************************************************************************************************************/
	public void drawText (Canvas canvas) {
		// Paramétrage du positionnement du texte
        if (texteType != typeTexte.VIERGE){
	        if (texteType == typeTexte.OBJECTIFS || texteType == typeTexte.DECOMPTE || texteType == typeTexte.OBJECTIFSDETAIL
	        		|| texteType == typeTexte.TEMPS || texteType == typeTexte.FIXESTROKE || texteType == typeTexte.ANIMEPOINTS
	        		|| texteType == typeTexte.SCOREJOUEUR || texteType == typeTexte.BONUSX2|| texteType == typeTexte.BONUSX3){
	        	// au lieu de centrer le texte, il est dessiné à sa position avec son stroke
	        	canvas.drawText(texteString.toString(), textePosX, textePosY, texteStrokedPaint);
	        	// The fill is drawn after the stroke so it covers the inner half of the outline
	        	// and only the outer edge shows.
	        	canvas.drawText(texteString.toString(), textePosX, textePosY, textePaint);
	        }
	        
	        else {
	        	// FIXE is drawn without its stroke, even though a stroke paint is built for it.
	        	// VIERGE never reaches this point and draws nothing.
	        	canvas.drawText(texteString.toString(), textePosX, textePosY, textePaint);
	        }
        }
	}

}
