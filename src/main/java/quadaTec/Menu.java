/*
 * Builds and paints the game's main menu screen. The constructor takes its bitmaps from
 * `listBmpMenu` by fixed index, picks French, English or Spanish labels from `lang`, and measures
 * them with the custom font to work out centred text positions once. `draw` reuses those stored
 * positions on every frame. It paints a tiled, half-transparent background, the centred title and
 * three flags, with the flag for the current language shown in its highlighted version. It then
 * draws the three labels in a column below the middle of the screen.
 */
package quadaTec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.widget.TextView;

import com.dalvoto.free.tango.R;

public class Menu {
	
	// General Menu
	public int language;
	public int menuScreenWidth;
	public int menuScreenHeight;
	
	// Fond d'écran
	Paint fondPaintBitmapTile = null;
	Bitmap fondBitmapTile = null;
	public int fondBitmapTilePositionX = 0;
	public int fondBitmapTilePositionY = 0;
	
	Bitmap fondBitmapTitle = null;
	public int fondBitmapTitlePositionX = 0;
	public int fondBitmapTitlePositionY = 0;

	// Flags 
	Bitmap menuBitmapFrench = null;
	Bitmap menuBitmapFrenchHg = null;
	public int menuBitmapFrenchPositionX = 0;
	public int menuBitmapFrenchPositionY = 0;
	
	Bitmap menuBitmapEnglish = null;
	Bitmap menuBitmapEnglishHg = null;
	public int menuBitmapEnglishPositionX = 0;
	public int menuBitmapEnglishPositionY = 0;
	
	Bitmap menuBitmapSpanish = null;
	Bitmap menuBitmapSpanishHg = null;
	public int menuBitmapSpanishPositionX = 0;
	public int menuBitmapSpanishPositionY = 0;
	
	// Textes
	TextView menuTxClassic;
	Paint menuTextePaint;

	// Accueil textes
	public String menuTexteGameClassic;
	public String menuTexteAide;
	public String menuTexteQuit;
	
	public Rect menuTexteGameClassicBounds;
    public Rect menuTexteGameQuitBounds;
    public Rect menuTexteAideBounds;
	
	public int menuTexteClassicPositionX;
	public int menuTexteClassicPositionY;
	
	public int menuTexteAidePositionX;
	public int menuTexteAidePositionY;
	
	public int menuTexteQuitPositionX;
	public int menuTexteQuitPositionY;
	
	public Menu (Context context, Bitmap[] listBmpMenu, int lang, int SWidth, int SHeight)
	{
		
		language = lang;
		
		menuScreenWidth = SWidth;
		menuScreenHeight = SHeight;
		
		// Fond d'écran
		fondPaintBitmapTile = new Paint();
		// Alpha 100 out of 255 makes the background tiles partly see-through.
		fondPaintBitmapTile.setAlpha(100);
		
		// Index 12 is read below, so the array must hold at least 13 bitmaps.
		fondBitmapTile = listBmpMenu[1];
		
		fondBitmapTilePositionX = 0;
		fondBitmapTilePositionY = 0;
		
		fondBitmapTitle = listBmpMenu[12];
		
		fondBitmapTitlePositionX = 0;
		fondBitmapTitlePositionY = 0;
		
		// Bitmaps Flags
		menuBitmapFrench = listBmpMenu[4];
		menuBitmapFrenchHg = listBmpMenu[7];
		menuBitmapFrenchPositionX =  0 ;
		// Places the flags two flag heights above the bottom edge, leaving one flag height of
		// margin; with SHeight 800 and a 64 px flag, Y is 672 and the flag ends at 736.
		menuBitmapFrenchPositionY =  SHeight - menuBitmapFrench.getHeight() * 2 ;
		
		menuBitmapEnglish = listBmpMenu[5];
		menuBitmapEnglishHg = listBmpMenu[8];
		menuBitmapEnglishPositionX =  0 ;
		menuBitmapEnglishPositionY =  SHeight - menuBitmapEnglish.getHeight() * 2  ;

		menuBitmapSpanish = listBmpMenu[6];
		menuBitmapSpanishHg = listBmpMenu[9];
		menuBitmapSpanishPositionX =  0 ;
		menuBitmapSpanishPositionY =  SHeight - menuBitmapSpanish.getHeight() * 2 ;
		
		// Initialisation des textes
		menuTextePaint = new Paint();
		menuTextePaint.setAntiAlias(true);
		menuTextePaint.setStyle(Paint.Style.FILL);
		menuTextePaint.setColor(Color.WHITE);
		// This replaces the white set just above, so text is drawn in opaque brown (75, 63, 30).
		menuTextePaint.setARGB(255, 75, 63, 30);
		menuTextePaint.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));

		// Only codes 0, 1 and 2 set a label; any other value leaves it null, and the length() call
		// in getTextBounds below then throws a NullPointerException.
		if (lang == 0) menuTexteGameClassic = "Jeu classique";
		if (lang == 1) menuTexteGameClassic = "Classic game";
		if (lang == 2) menuTexteGameClassic = "Juego clasico";
		
		if (lang == 0) menuTexteAide = "Aide";
		if (lang == 1) menuTexteAide = "Help";
		if (lang == 2) menuTexteAide = "Ayuda";	
		
		if (lang == 0) menuTexteQuit = "Quitter"; 
		if (lang == 1) menuTexteQuit = "Quit";
		if (lang == 2) menuTexteQuit = "Salir";

		Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "fonts/BD1.ttf");
		menuTextePaint.setTypeface(custom_font);
		
		menuTexteGameClassicBounds = new Rect();
		menuTexteGameQuitBounds = new Rect();
		menuTexteAideBounds = new Rect();

		// Measured after the typeface is set, so the widths match the font that draw uses.
		menuTextePaint.getTextBounds(menuTexteGameClassic, 0, menuTexteGameClassic.length(), menuTexteGameClassicBounds);
		menuTextePaint.getTextBounds(menuTexteAide, 0, menuTexteAide.length(), menuTexteAideBounds);
		menuTextePaint.getTextBounds(menuTexteQuit, 0, menuTexteQuit.length(), menuTexteGameQuitBounds);
		
		
		// Menu classic
		menuTexteClassicPositionX = (SWidth - menuTexteGameClassicBounds.width()) / 2 ;
		// drawText treats Y as the baseline, so this baseline sits one text height above the
		// vertical middle.
		menuTexteClassicPositionY = SHeight / 2 - menuTexteGameClassicBounds.height() ;
		
		// Aide
		menuTexteAidePositionX = (SWidth - menuTexteAideBounds.width()) / 2 ;
		// Each label's baseline is placed its own height plus 1/14 of the screen below the
		// previous one; with SHeight 700 the extra gap is 50 px.
		menuTexteAidePositionY = menuTexteClassicPositionY + menuTexteAideBounds.height() + SHeight / 14 ;
		
		// Quit
		menuTexteQuitPositionX = (SWidth - menuTexteGameQuitBounds.width()) / 2 ;
		menuTexteQuitPositionY = menuTexteAidePositionY + menuTexteGameQuitBounds.height() + SHeight / 14 ;
	}

	public void draw(Canvas canvas) 
	{
		// Carreaux du fond d'écran
		int bitmapWidth = fondBitmapTile.getWidth();
		int bitmapHeight = fondBitmapTile.getHeight();
		// Integer division drops the partial tile, so the loops run one extra step to cover the
		// right and bottom remainder; with width 480 and 100 px tiles, 5 columns are drawn up to x
		// = 500.
		int nbBitmapX = menuScreenWidth / bitmapWidth;
		int nbBitmapY = menuScreenHeight / bitmapHeight;
		for (int x = 0; x < nbBitmapX + 1; x++)
		{
			for (int y = 0; y < nbBitmapY + 1; y++)
			{
				canvas.drawBitmap(fondBitmapTile,x * bitmapWidth, y * bitmapHeight, fondPaintBitmapTile);
			}
		}
		
		// Image titre
		canvas.drawBitmap( fondBitmapTitle, (canvas.getWidth() - fondBitmapTitle.getWidth()) / 2 , fondBitmapTitle.getHeight() / 2,  null );
		
		// Image drapeaux
		menuBitmapFrenchPositionX = menuBitmapFrench.getWidth();
		// The highlighted bitmap marks the currently chosen language.
		if (this.language == 0) canvas.drawBitmap(menuBitmapFrenchHg, menuBitmapFrenchPositionX ,menuBitmapFrenchPositionY, null);
		else canvas.drawBitmap(menuBitmapFrench, menuBitmapFrenchPositionX ,menuBitmapFrenchPositionY, null);
		menuBitmapEnglishPositionX = menuBitmapFrench.getWidth() * 2 + menuBitmapFrench.getWidth() / 2;
		if (this.language == 1) canvas.drawBitmap(menuBitmapEnglishHg, menuBitmapEnglishPositionX , menuBitmapEnglishPositionY, null);
		else canvas.drawBitmap(menuBitmapEnglish, menuBitmapEnglishPositionX , menuBitmapEnglishPositionY , null);
		menuBitmapSpanishPositionX = menuBitmapFrench.getWidth() * 3 + menuBitmapFrench.getWidth();
		if (this.language == 2) canvas.drawBitmap(menuBitmapSpanishHg, menuBitmapSpanishPositionX , menuBitmapSpanishPositionY, null);
		else canvas.drawBitmap(menuBitmapSpanish, menuBitmapSpanishPositionX , menuBitmapSpanishPositionY , null);
				
		// Texte du menu
		canvas.drawText (menuTexteGameClassic, menuTexteClassicPositionX, menuTexteClassicPositionY, menuTextePaint);
		canvas.drawText (menuTexteAide, menuTexteAidePositionX, menuTexteAidePositionY, menuTextePaint);
		canvas.drawText (menuTexteQuit, menuTexteQuitPositionX, menuTexteQuitPositionY, menuTextePaint);
	}
}
