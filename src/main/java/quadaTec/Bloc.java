/*
 * Represents one tile: a bitmap drawn at a fixed top-left pixel position, with a letter, a kind
 * from typeBloc and a point value. The constructor sets blocPoints from a letter table chosen by
 * the language code. It also sets the paint opacity from the kind, so both values are fixed unless
 * the public fields are changed later. Hiscores builds its on-screen keyboard from these objects.
 * It reads blocLettre, the position fields and the bitmap size for hit testing and drawing.
 */
package quadaTec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Bloc {

	public Bitmap blocBitmap;
	public typeBloc blocTypeBloc;
	public char blocLettre;
	/**
	 * Top-left pixel coordinates on the canvas; Hiscores adds the bitmap width and height to them
	 * to get each key's touch area.
	 */
	public int blocPositionX;
	public int blocPositionY;
	public boolean blocBonusX2;
	public boolean blocBonusX3;
	public Paint blocPaint; 
	/**
	 * Stays 0 when language is not 0, 1 or 2, or when the letter is not an uppercase A to Z,
	 * because the tables only assign in those cases.
	 */
	public int blocPoints;
	
    /**
     * The constructor only treats VIERGE and VISE specially, by giving them lower opacity; every
     * other kind is drawn fully opaque.
     */
    public static enum typeBloc 	{
    	VIERGE,
    	LETTRE,
    	SEPARATEUR,
    	VISE,  
    	BONUS2,
    	BONUS3,
    }
	
	
	/**
	 * language picks the scoring table; 0, 1 and 2 are the same codes Hiscores uses to choose its
	 * French, English or Spanish strings. Example: 'K' scores 10 under code 0 and 5 under codes 1
	 * and 2.
	 */
	public Bloc(Bitmap bitmap, typeBloc typebloc, char lettre, int positionx, int positiony, int language)
	{
		this.blocBitmap = bitmap;
		this.blocTypeBloc = typebloc;
		this.blocLettre = lettre;
		this.blocPositionX = positionx;
		this.blocPositionY = positiony;
		this.blocBonusX2 = false;
		this.blocBonusX3 = false;
		
		
		// Letters are compared exactly, so lowercase letters or symbols such as '&' match no
		// branch and keep 0 points.
		if (language == 0)
		{
			if (this.blocLettre == 'A') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'B') 
			{ 
				this.blocPoints = 3;
			}
			if (this.blocLettre == 'C') 
			{ 
				this.blocPoints = 3;
			}
			if (this.blocLettre == 'D') 
			{ 
				this.blocPoints = 2;
			}
			if (this.blocLettre == 'E') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'F') 
			{ 
				this.blocPoints = 4;
			}
			if (this.blocLettre == 'G') 
			{ 
				this.blocPoints = 2;
			}
			if (this.blocLettre == 'H') 
			{ 
				this.blocPoints = 4;
			}
			if (this.blocLettre == 'I') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'J') 
			{ 
				this.blocPoints = 8;
			}
			if (this.blocLettre == 'K') 
			{ 
				this.blocPoints = 10;
			}
			if (this.blocLettre == 'L') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'M') 
			{ 
				this.blocPoints = 2;
			}
			if (this.blocLettre == 'N') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'O') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'P') 
			{ 
				this.blocPoints = 3;
			}
			if (this.blocLettre == 'Q') 
			{ 
				this.blocPoints = 8;
			}
			if (this.blocLettre == 'R') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'S') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'T') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'U') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'V') 
			{ 
				this.blocPoints = 4;
			}
			if (this.blocLettre == 'W') 
			{ 
				this.blocPoints = 10;
			}
			if (this.blocLettre == 'X') 
			{ 
				this.blocPoints = 10;
			}
			if (this.blocLettre == 'Y') 
			{ 
				this.blocPoints = 10;
			}
			if (this.blocLettre == 'Z') 
			{ 
				this.blocPoints = 10;
			}
		}

		
		// Same as table 0 except K (5), M (3), Q (10), W (4), X (8) and Y (4).
		if (language == 1)
		{
			if (this.blocLettre == 'A') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'B') 
			{ 
				this.blocPoints = 3;
			}
			if (this.blocLettre == 'C') 
			{ 
				this.blocPoints = 3;
			}
			if (this.blocLettre == 'D') 
			{ 
				this.blocPoints = 2;
			}
			if (this.blocLettre == 'E') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'F') 
			{ 
				this.blocPoints = 4;
			}
			if (this.blocLettre == 'G') 
			{ 
				this.blocPoints = 2;
			}
			if (this.blocLettre == 'H') 
			{ 
				this.blocPoints = 4;
			}
			if (this.blocLettre == 'I') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'J') 
			{ 
				this.blocPoints = 8;
			}
			if (this.blocLettre == 'K') 
			{ 
				this.blocPoints = 5;
			}
			if (this.blocLettre == 'L') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'M') 
			{ 
				this.blocPoints = 3;
			}
			if (this.blocLettre == 'N') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'O') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'P') 
			{ 
				this.blocPoints = 3;
			}
			if (this.blocLettre == 'Q') 
			{ 
				this.blocPoints = 10;
			}
			if (this.blocLettre == 'R') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'S') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'T') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'U') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'V') 
			{ 
				this.blocPoints = 4;
			}
			if (this.blocLettre == 'W') 
			{ 
				this.blocPoints = 4;
			}
			if (this.blocLettre == 'X') 
			{ 
				this.blocPoints = 8;
			}
			if (this.blocLettre == 'Y') 
			{ 
				this.blocPoints = 4;
			}
			if (this.blocLettre == 'Z') 
			{ 
				this.blocPoints = 10;
			}
		}

		// Same as table 1 except H (5), L (8), N (8), Q (5) and R (8).
		if (language == 2)
		{
			if (this.blocLettre == 'A') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'B') 
			{ 
				this.blocPoints = 3;
			}
			if (this.blocLettre == 'C') 
			{ 
				this.blocPoints = 3;
			}
			if (this.blocLettre == 'D') 
			{ 
				this.blocPoints = 2;
			}
			if (this.blocLettre == 'E') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'F') 
			{ 
				this.blocPoints = 4;
			}
			if (this.blocLettre == 'G') 
			{ 
				this.blocPoints = 2;
			}
			if (this.blocLettre == 'H') 
			{ 
				this.blocPoints = 5;
			}
			if (this.blocLettre == 'I') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'J') 
			{ 
				this.blocPoints = 8;
			}
			if (this.blocLettre == 'K') 
			{ 
				this.blocPoints = 5;
			}
			if (this.blocLettre == 'L') 
			{ 
				this.blocPoints = 8;
			}
			if (this.blocLettre == 'M') 
			{ 
				this.blocPoints = 3;
			}
			if (this.blocLettre == 'N') 
			{ 
				this.blocPoints = 8;
			}
			if (this.blocLettre == 'O') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'P') 
			{ 
				this.blocPoints = 3;
			}
			if (this.blocLettre == 'Q') 
			{ 
				this.blocPoints = 5;
			}
			if (this.blocLettre == 'R') 
			{ 
				this.blocPoints = 8;
			}
			if (this.blocLettre == 'S') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'T') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'U') 
			{ 
				this.blocPoints = 1;
			}
			if (this.blocLettre == 'V') 
			{ 
				this.blocPoints = 4;
			}
			if (this.blocLettre == 'W') 
			{ 
				this.blocPoints = 4;
			}
			if (this.blocLettre == 'X') 
			{ 
				this.blocPoints = 8;
			}
			if (this.blocLettre == 'Y') 
			{ 
				this.blocPoints = 4;
			}
			if (this.blocLettre == 'Z') 
			{ 
				this.blocPoints = 10;
			}

				
		}

		
		// Alpha runs from 0 (transparent) to 255 (opaque): VIERGE tiles get a faint 60, VISE tiles
		// 100, and all others 255.
		this.blocPaint = new Paint();  	  
		if (this.blocTypeBloc == Bloc.typeBloc.VIERGE) { blocPaint.setAlpha(60); } else if (this.blocTypeBloc == Bloc.typeBloc.VISE) { blocPaint.setAlpha(100); } else { blocPaint.setAlpha(255); }
					
	}
	
    public Bitmap getBitmap() 
    {
        return blocBitmap;
    }
    
    /**
     * Replacing the bitmap also changes the hit area that Hiscores derives from its width and
     * height; the position stays where it was.
     */
    public void setBitmap(Bitmap bitmap) 
    {
       this.blocBitmap = bitmap;
    }
	
    /**
     * Draws the bitmap with its top-left corner at the stored position through blocPaint, so the
     * opacity chosen in the constructor applies.
     */
    public void draw(Canvas canvas) {
    	
    	if (this.blocTypeBloc == Bloc.typeBloc.VIERGE)
    	{	    		
    		canvas.drawBitmap(blocBitmap, blocPositionX, blocPositionY, blocPaint);    			       
    	} else {
        	canvas.drawBitmap(blocBitmap, blocPositionX, blocPositionY, blocPaint);
    	}

    }
	
}
