/*
 * Runs the high-score screens: a name-entry screen with a grid of letter keys, and a table listing
 * saved scores. The constructor does all layout once, from the screen size and the size of the
 * first key bitmap, and picks texts by language code. During entry, each touch goes to
 * updateSaisieScore, which grows nomSaisie and returns -1 when the '&' key is hit. drawSaisieScore
 * paints the prompt, the name typed so far and the keys. drawHighScore only reads the
 * Hiscoresdetail list passed to it.
 */
package quadaTec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.SoundPool;

import com.dalvoto.free.tango.R;

import java.util.List;

public class Hiscores {

	public int language;
	
	public float   screenWidth;	
	public float   screenHeight;
	/**
	 * drawHighScore keeps table rows out of the top 25% and the bottom 15% of the height.
	 */
	public float   screenMarginTop;
	public float   screenMarginBottom;
	
	/**
	 * Starts empty; updateSaisieScore caps it at 8 characters.
	 */
	public String nomSaisie;
	public String texteAfficheFelicitations;
	public String texteAfficheEnterName;
	public Paint  textePaint;		
	/**
	 * Measured once in the constructor; its height sets the row size, band and spacing in
	 * drawHighScore, and its right edge places the typed name.
	 */
	Rect texteEnterNameBounds;
	
	public String texteAfficheClassement;
	public Paint  textePaintClassement;
	Rect texteClassementBounds;
	public Paint  fondPaintClassement;
	
	public int nbBitmapBlocsClavier;
    public Bloc[] listBlocsClavier;

    /**
     * listBmpBlocsClavier needs at least 32 bitmaps: indexes 0 to 26 feed the layout loop and
     * index 31 becomes the '&' key. Layout assumes every key has the size of bitmap 0.
     */
    public Hiscores(Context context, Bitmap[] listBmpBlocsClavier, int pLangage, int pScreenwidth, int pScreenheight) {

    	this.language = pLangage;
    	
    	this.screenWidth  = pScreenwidth;
    	this.screenHeight = pScreenheight;
    	this.screenMarginTop = screenHeight * 0.25f;
    	this.screenMarginBottom = screenHeight * 0.15f;
		
		this.nomSaisie = "";
		
		this.texteAfficheFelicitations = "";
		// language must be 0, 1 or 2; otherwise texteAfficheEnterName stays null and the
		// getTextBounds call below throws.
		if (this.language == 0) { texteAfficheFelicitations = "Felicitations !"; }
		if (this.language == 1) { texteAfficheFelicitations = "Congratulations !"; }
		if (this.language == 2) { texteAfficheFelicitations = "Felicidades !"; }
		if (this.language == 0) { texteAfficheEnterName = "Entrer votre nom :"; }
		if (this.language == 1) { texteAfficheEnterName = "Enter your name :"; }
		if (this.language == 2) { texteAfficheEnterName = "Escribe tu nombre :"; }
		
	    Typeface custom_font = Typeface.createFromAsset(context.getAssets(),  "fonts/BD1.ttf");
	    this.textePaint = new Paint();
 	    this.textePaint.setAntiAlias(true);
 	    this.textePaint.setStyle(Paint.Style.FILL);
 	    this.textePaint.setARGB(255, 75, 63, 30);
 	    this.textePaint.setTextSize(context.getResources().getDimension(R.dimen.text_ultra_small));
 	    this.textePaint.setTypeface(custom_font);
	    this.texteEnterNameBounds = new Rect();
	    this.textePaint.getTextBounds(this.texteAfficheEnterName, 0, this.texteAfficheEnterName.length(), this.texteEnterNameBounds);
	    
        if (this.language == 0) { texteAfficheClassement = "Classement"; }
		if (this.language == 1) { texteAfficheClassement = "Hi-Scores"; }
		if (this.language == 2) { texteAfficheClassement = "mejores result."; }
		textePaintClassement = new Paint();
        this.textePaintClassement.setAntiAlias(true);
        this.textePaintClassement.setStyle(Paint.Style.FILL);
        this.textePaintClassement.setARGB(255, 75, 63, 30);
        this.textePaintClassement.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
        this.textePaintClassement.setTypeface(custom_font);
	    this.texteClassementBounds = new Rect();
	    this.textePaintClassement.getTextBounds(this.texteAfficheClassement, 0, this.texteAfficheClassement.length(), this.texteClassementBounds);
    
        this.fondPaintClassement = new Paint(); 
		this.fondPaintClassement.setColor(Color.WHITE);   
        this.fondPaintClassement.setStyle(Paint.Style.FILL);
	 	this.fondPaintClassement.setAntiAlias(true);
		
				
	    this.nbBitmapBlocsClavier = 27;
	    this.listBlocsClavier  = new Bloc[nbBitmapBlocsClavier];
	    int BlocClavierWidth = listBmpBlocsClavier[0].getWidth();
	    int BlocClavierHeight = listBmpBlocsClavier[0].getHeight();
	    int BlocClavierPosX = (BlocClavierWidth/2 ) ;
		// The first row's top sits 4⅓ key heights down, below the texts drawSaisieScore places at
		// one and three key heights; each later row is 1⅓ key heights lower. With 60 px keys the
		// rows start at 260, 340, 420 and so on.
		int BlocClavierPosY = (BlocClavierHeight * 4 ) + (BlocClavierHeight/3);
		
	    for (int i = 0; i < nbBitmapBlocsClavier; i++)
	    {    	
	    	// Wraps when a key would pass pScreenwidth minus 1.5 key widths. With a width of 480 and 60
	    	// px keys, x runs 30, 120, 210, 300, 390, then wraps, giving 5 keys per row. Key 0
	    	// stays at the start.
	    	if (((BlocClavierPosX + BlocClavierWidth)) < ((pScreenwidth-BlocClavierWidth) -  (BlocClavierWidth/2)))
	    	{
	    		if (i != 0) { BlocClavierPosX = BlocClavierPosX + (BlocClavierWidth/2) + BlocClavierWidth; } 
	    	} else 	{
	        	BlocClavierPosX = (BlocClavierWidth/2);
	    		BlocClavierPosY = BlocClavierPosY + (BlocClavierHeight/3) + BlocClavierHeight;
	    	}
	    	
	    	// Key i gets 'A' + i; at i = 26 no branch matches and the key keeps the blank ' '.
	    	char blocLettre = ' ';
	    	if ( i == 0) { blocLettre = 'A'; }
	    	if ( i == 1) { blocLettre = 'B'; }
	    	if ( i == 2) { blocLettre = 'C'; }
	    	if ( i == 3) { blocLettre = 'D'; }
	    	if ( i == 4) { blocLettre = 'E'; }
	    	if ( i == 5) { blocLettre = 'F'; }
	    	if ( i == 6) { blocLettre = 'G'; }
	    	if ( i == 7) { blocLettre = 'H'; }
	    	if ( i == 8) { blocLettre = 'I'; }
	    	if ( i == 9) { blocLettre = 'J'; }
	    	if ( i == 10) { blocLettre = 'K'; }
	    	if ( i == 11) { blocLettre = 'L'; }
	    	if ( i == 12) { blocLettre = 'M'; }
	    	if ( i == 13) { blocLettre = 'N'; }
	    	if ( i == 14) { blocLettre = 'O'; }
	    	if ( i == 15) { blocLettre = 'P'; }
	    	if ( i == 16) { blocLettre = 'Q'; }
	    	if ( i == 17) { blocLettre = 'R'; }
	    	if ( i == 18) { blocLettre = 'S'; }
	    	if ( i == 19) { blocLettre = 'T'; }
	    	if ( i == 20) { blocLettre = 'U'; }
	    	if ( i == 21) { blocLettre = 'V'; }
	    	if ( i == 22) { blocLettre = 'W'; }
	    	if ( i == 23) { blocLettre = 'X'; }
	    	if ( i == 24) { blocLettre = 'Y'; }
	    	if ( i == 25) { blocLettre = 'Z'; }
	    	
	    	// Points always come from table 0; the keyboard reads only the letter, the position
	    	// and the bitmap.
	    	listBlocsClavier[i] = new Bloc(listBmpBlocsClavier[i], Bloc.typeBloc.LETTRE, blocLettre, BlocClavierPosX, BlocClavierPosY, 0);	
	    
	    }
	    // bloc '&' : fin de saisie
    	listBlocsClavier[26] = new Bloc(listBmpBlocsClavier[31], Bloc.typeBloc.LETTRE, '&', BlocClavierPosX, BlocClavierPosY, 0);	
        
	   
    }
    
  /**
   * Tests the touch against every key's rectangle with strict bounds, so a touch exactly on an
   * edge misses. The loop does not stop on a letter hit. Returns -1 only for '&' and 0 otherwise,
   * whether a letter was added or dropped because the name was full.
   */
  public int updateSaisieScore(float touchX, float touchY, int[] listSons, SoundPool soundPool) {

  for( int i=0; i < nbBitmapBlocsClavier; i++) 
   {    	 
	if (touchY  >  listBlocsClavier[i].blocPositionY) {
	if (touchY  <  (listBlocsClavier[i].blocPositionY + listBlocsClavier[i].blocBitmap.getHeight())){
	if (touchX  > listBlocsClavier[i].blocPositionX) {
	if (touchX  < (listBlocsClavier[i].blocPositionX + listBlocsClavier[i].blocBitmap.getWidth())){ 

	// Arguments are sound id, left and right volume, priority, loop count and rate: full volume,
	// no repeat, normal speed. The sound plays on every key hit, even when the name is already
	// full.
	soundPool.play(listSons[3], 1, 1, 1, 0, 1);
	
	if (listBlocsClavier[i].blocLettre == '&' )
	{
		return -1;		
	}  else {
  	
		if (this.nomSaisie.length() < 8) {
	  		this.nomSaisie = this.nomSaisie  + listBlocsClavier[i].blocLettre;
	  	}
	}
  }
	}
   } 
  }
  }
  return 0;
 }
    
    /**
     * Draws the header, then one row per non-null entry in list order, without sorting.
     */
    public void drawHighScore( Canvas canvas,  List<Hiscoresdetail> listScoreDetail) {
    	
    	
    	
        if (this.language == 0) { texteAfficheClassement = "Classement"; }
    	if (this.language == 1) { texteAfficheClassement = "Hi-Scores"; }
    	if (this.language == 2) { texteAfficheClassement = "mejores result."; }
    	
    	int posX = (int)  (this.screenWidth / 4);
    	int posHeadX = (int) (this.screenWidth / 15);
    	int posHeadY = (int) (this.screenHeight * 0.1); 
    	
    	canvas.drawText(texteAfficheClassement, posHeadX   , posHeadY , textePaintClassement);
    	                 
    	// calcul des coordonnées    	
    	int hauteurTextes = this.texteEnterNameBounds.height() * 10; 
    	// Splits what is left of the middle 60% after ten text heights into ten gaps. Example:
    	// height 800 and text height 20 give (800 - 200 - 120 - 200) / 10 = 28. Rows then step 48
    	// px from y = 200, so the tenth baseline is at 632, above the 680 bottom margin.
    	int interligne = (int) (( this.screenHeight - this.screenMarginTop - this.screenMarginBottom -  (hauteurTextes) ) / 10);
    	int posY = (int)  ( this.screenMarginTop  );
    	
        for( int i=0; i < listScoreDetail.size(); i++) 
    	{   		
            // A null entry draws nothing and does not move posY, but later rows still show their
            // rank as list index i + 1.
            if (listScoreDetail.get(i) != null) 		
        	{    		
                	posX = (int) (this.screenWidth * 0.03f) ; // depart     	
                	
                	if ( i % 2 == 0) { this.fondPaintClassement.setARGB(80, 227, 218, 195); } else {this.fondPaintClassement.setARGB(80, 246, 241, 227);	}               	
                	// The band runs from 1.5 text heights above the baseline to 0.5 below (using
                	// integer halves), across the full width, in a tint that alternates by index
                	// parity.
                	canvas.drawRect(0,  posY - this.texteEnterNameBounds.height() - (this.texteEnterNameBounds.height() / 2 ), this.screenWidth,  (posY + this.texteEnterNameBounds.height()) - (this.texteEnterNameBounds.height() / 2), fondPaintClassement);
                	canvas.drawText(String.valueOf(i+1),     posX, posY, textePaint);
            		
                	// Columns start at 3%, 12%, 48% and 84% of the width, truncated to int at each
                	// step: a width of 480 gives x = 14, 56, 228 and 400.
                	posX = (int) (posX + (this.screenWidth * 0.06f));              	
                	posX = (int) (posX + (this.screenWidth * 0.03f)); 
                	canvas.drawText(listScoreDetail.get(i).date, posX, posY, textePaint);
                	
                	posX = (int) (posX + (this.screenWidth * 0.33f));             	
                	posX = (int) (posX + (this.screenWidth * 0.03f)); 
                	canvas.drawText(listScoreDetail.get(i).name, posX, posY, textePaint);
                	
                	posX = (int) (posX + (this.screenWidth * 0.33f));         	
                	posX = (int) (posX + (this.screenWidth * 0.03f));                	
                	canvas.drawText(String.valueOf(listScoreDetail.get(i).score), posX, posY, textePaint);
                	
                	// interligne                
                	posY = posY + this.texteEnterNameBounds.height() + interligne;

        	}

    	}

    	}
    
   /**
    * Places the texts from the size of key 0: the congratulation line at one key height, the
    * prompt at three, and the typed name after the prompt's right edge plus one key width.
    */
   public void drawSaisieScore(Canvas canvas) {
    	
   	canvas.drawText(this.texteAfficheFelicitations, this.listBlocsClavier[0].getBitmap().getWidth() / 2, this.listBlocsClavier[0].getBitmap().getHeight() , this.textePaint);
   	canvas.drawText(this.texteAfficheEnterName, this.listBlocsClavier[0].getBitmap().getWidth() / 2, this.listBlocsClavier[0].getBitmap().getHeight() * 3, this.textePaint);
   	canvas.drawText(this.nomSaisie, this.listBlocsClavier[0].getBitmap().getWidth() + this.texteEnterNameBounds.right, this.listBlocsClavier[0].getBitmap().getHeight() * 3 , this.textePaint);
 	
  	 for (int i = 0; i < nbBitmapBlocsClavier; i++)
     {
 	
     	// Uses a null paint, so each key is drawn fully opaque whatever alpha its Bloc holds.
     	canvas.drawBitmap(this.listBlocsClavier[i].getBitmap(), this.listBlocsClavier[i].blocPositionX, this.listBlocsClavier[i].blocPositionY, null);
 	
     }

   }
}
