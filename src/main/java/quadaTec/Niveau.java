package quadaTec;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * One level: a grid of nbBlocsColonne by 10 tiles, a column of aim tiles, text slots, and two
 * timers for the x2 and x3 bonus tiles.
 */
public class Niveau {

	/**
	 * Both delays are in seconds and bound the random wait before a bonus tile appears.
	 */
	private static final int TIME_MAX_BEFORE_NEW_BLOC = 120;
	private static final int TIME_MIN_BEFORE_NEW_BLOC = 30;

	public int NB_NIVEAU = 10;

	public enum typeJeu {CLASSIC, CHALLENGE};

	// Cette liste contiend le no de colonne et de ligne vierge, la liste contente 2 noms :
	// 1:no colonne.
	// 2:no ligne.
	// avec j'ajoute les bloc vierges à chaque passage
	public List<List<Integer>> listNoBlocsVierge = new ArrayList<List<Integer>>();

	// No de Niveau et objectifs
	public int noNiveau = 1;
	/**
	 * These are the level 1 objectives. Reinit overwrites them for every other level number.
	 */
	public long objectifTemps = 180;
	public long objectifScore = 30;
	public typeJeu typejeu = typeJeu.CLASSIC;

	public int language;
	public int nbTextes = 20;

	// les dimensions de l'ecran
	public int screenWidth;
	public int screenHeight;

	// Les bitmaps des bloc vierge et visé
	public Bitmap blocVierge;
	public Bitmap blocVise;

	// les numero de bloc en largeur et hauteur
	public int nbBlocsColonne;
	public int nbBlocsLigne;

	// les limite X maximum et minimum ou son affiché les blocs
	public int minX;
	public int maxX;

	//liste contenant les blocs vierges
	public Bloc[][] listBlocs;

	// est vrai si le bloc vise est actif ou sélectionné
	public boolean vise;
	public Bloc[] listBlocsVise;

	//liste contenant les textes
	public Texte[] listTextes;

	//objet pour l'aleatoire pour updater le nouveau jeu
	private Random random;

	//ajout du temps aleatoir pour le prochain bloc spéciaux
	public long nextTimeBlocX2;
	public long nextTimeBlocX3;

	public long blocX2StartTime;


	public long blocX2EndTime;

	public long blocX3StartTime;


	public long blocX3EndTime;

	/**
	 * Constructor of the Niveau Class
	 * @param context Context of the whole application
	 * @param blocViergeBmp Bitmap of an empty tile
	 * @param blocViseBmp Bitmap of the tile indicating the current tile being processed
	 * @param screenW Width of the screen
	 * @param screenH Height of the screen
	 * @param lang Language chosen by the player
	 */

	public Niveau(Context context, Bitmap blocViergeBmp, Bitmap blocViseBmp, int screenW, int screenH, int lang)
	{

		language = lang;
		nbTextes = 20;
		screenWidth = screenW;
		screenHeight = screenH;
		blocVierge = blocViergeBmp;
		blocVise = blocViseBmp;
		// Integer division drops leftover pixels, which are split evenly between the two margins.
		// For example, a 480 px screen with 64 px tiles gives 7 columns (448 px), so minX is 16
		// and maxX is 464.
		nbBlocsColonne = screenW / blocVierge.getWidth();
		// The row count is fixed at 10 whatever the screen height.
		nbBlocsLigne = 10;
		minX = (screenW - (nbBlocsColonne * blocVierge.getWidth())) / 2;
		maxX = minX +  (nbBlocsColonne * blocVierge.getWidth());

		//creation et positionnement de la grille de bloc  à 0
		listBlocs = new Bloc[nbBlocsColonne][nbBlocsLigne];
		// The grid is indexed [column][row], and every tile starts as VIERGE at its pixel
		// position.
		for (int c = 0; c < nbBlocsColonne; c++)
		{
			for (int l = 0; l < nbBlocsLigne; l++)
			{
				Bloc b = new Bloc(blocVierge, Bloc.typeBloc.VIERGE,' ', minX + (c * blocViergeBmp.getWidth()) , l * blocViergeBmp.getHeight(), language);
				listBlocs[c][l] = b;

			}
		}

		//creation et positionnement de la ranger des blocs visées à 0
		vise = false;
		// One aim tile per grid row, all at minX, stacked vertically.
		listBlocsVise = new Bloc[nbBlocsLigne];
		for (int c = 0; c < nbBlocsLigne; c++)
		{
			Bloc b = new Bloc(blocVise,Bloc.typeBloc.VISE,' ',minX , c * blocVise.getHeight(), language);
			listBlocsVise[c] = b;
		}


		//creation et positionnement des textes à 0
		listTextes = new Texte[nbTextes];
		// Empty VIERGE text slots are preallocated so that listTextes never holds null entries.
		for (int i = 0; i < nbTextes; i++)
		{
			Texte t = new Texte(context, 0 ,0 , "", Texte.typeTexte.VIERGE);
			listTextes[i] = t;
		}

		// Creation des blocs spéciaux

		random = new Random();
		// nextInt excludes its bound, so the delay is 30 to 119 seconds.
		nextTimeBlocX2 = random.nextInt(TIME_MAX_BEFORE_NEW_BLOC - TIME_MIN_BEFORE_NEW_BLOC) + TIME_MIN_BEFORE_NEW_BLOC;
		nextTimeBlocX3 = random.nextInt(TIME_MAX_BEFORE_NEW_BLOC - TIME_MIN_BEFORE_NEW_BLOC) + TIME_MIN_BEFORE_NEW_BLOC;

		blocX2StartTime = System.nanoTime();
		// The delay is converted from seconds to nanoseconds to match nanoTime. The L suffix keeps
		// the product in long, for example 45 s becomes 45,000,000,000 ns.
		blocX2EndTime =  blocX2StartTime + (nextTimeBlocX2 * 1000000000L);

		blocX3StartTime = System.nanoTime();
		blocX3EndTime =  blocX3StartTime + (nextTimeBlocX3 * 1000000000L);
	}

	/**
	 * Function to change levels
	 * @param context Context of the whole application
	 * @param noNiveau Number of the level
	 * @param blocViergeBmp Bitmap of an empty tile
	 * @param blocViseBmp Bitmap of the tile indicating the current tile being processed
	 */
	public void Reinit(Context context, int noNiveau, Bitmap blocViergeBmp, Bitmap blocViseBmp)
	{
		// Levels 2 to 10 have fixed objectives. Any other number, including 1, gets 60 s and 500
		// points here.
		if (noNiveau == 2) {objectifTemps = 180; objectifScore = 40;}
		else if (noNiveau == 3) {objectifTemps = 240; objectifScore = 55;}
		else if (noNiveau == 4) {objectifTemps = 240; objectifScore = 70;}
		else if (noNiveau == 5) {objectifTemps = 240; objectifScore = 85;}
		else if (noNiveau == 6) {objectifTemps = 300; objectifScore = 100;}
		else if (noNiveau == 7) {objectifTemps = 300; objectifScore = 115;}
		else if (noNiveau == 8) {objectifTemps = 360; objectifScore = 130;}
		else if (noNiveau == 9) {objectifTemps = 360; objectifScore = 165;}
		else if (noNiveau == 10) {objectifTemps = 360; objectifScore = 175;}
		else {objectifTemps = 60; objectifScore = 500;}

		//creation et positionnement de la grille de bloc à 0
		listBlocs = new Bloc[nbBlocsColonne][nbBlocsLigne];
		// Every previous tile is discarded. The column count and minX from construction are kept.
		for (int c = 0; c < nbBlocsColonne; c++)
		{
			for (int l = 0; l < nbBlocsLigne; l++)
			{
				Bloc b = new Bloc(blocVierge, Bloc.typeBloc.VIERGE,' ', minX + (c * blocViergeBmp.getWidth()) , l * blocViergeBmp.getHeight(), language);
				listBlocs[c][l] = b;

			}
		}

		//creation et positionnement de la ranger des blocs visées à 0
		vise = false;
		listBlocsVise = new Bloc[nbBlocsLigne];
		for (int c = 0; c < nbBlocsLigne; c++)
		{
			Bloc b = new Bloc(blocVise,Bloc.typeBloc.VISE,' ',minX , c * blocVise.getHeight(), language);
			listBlocsVise[c] = b;
		}


		//creation et positionnement des textes à 0
		listTextes = new Texte[nbTextes];
		for (int i = 0; i < nbTextes; i++)
		{
			Texte t = new Texte(context, 0 ,0 , "", Texte.typeTexte.VIERGE);
			listTextes[i] = t;
		}

		// Both bonus timers restart from the moment of reinitialisation.
		random = new Random();
		nextTimeBlocX2 = random.nextInt(TIME_MAX_BEFORE_NEW_BLOC - TIME_MIN_BEFORE_NEW_BLOC) + TIME_MIN_BEFORE_NEW_BLOC;
		nextTimeBlocX3 = random.nextInt(TIME_MAX_BEFORE_NEW_BLOC - TIME_MIN_BEFORE_NEW_BLOC) + TIME_MIN_BEFORE_NEW_BLOC;

		blocX2StartTime = System.nanoTime();
		blocX2EndTime =  blocX2StartTime + (nextTimeBlocX2 * 1000000000L);

		blocX3StartTime = System.nanoTime();
		blocX3EndTime =  blocX3StartTime + (nextTimeBlocX3 * 1000000000L);
	}

	/**
	 * Function to create the power ups on the board
	 * @param BitmapBlocsX2 Bitmap of x2 power up tile
	 * @param BitmapBlocsX3 Bitmap of x3 power up tile
	 */
	public void GenerateBonusBloc(Bitmap BitmapBlocsX2, Bitmap BitmapBlocsX3)
	{
		int countNbList = 0;
		// Both start times are overwritten with the current time, which serves as "now" for the
		// checks below.
		blocX2StartTime = System.nanoTime();
		blocX3StartTime = System.nanoTime();

		// Nothing happens until at least one bonus timer has expired, so this is meant to be
		// called repeatedly.
		if (blocX2StartTime > blocX2EndTime || blocX3StartTime > blocX3EndTime)
		{
			listNoBlocsVierge = new ArrayList<List<Integer>>();

			boolean blx2 = false;
			boolean blx3 = false;
			//remplacement d'un bloc vierge
			for (int c = 0; c < nbBlocsColonne; c++)
			{
				for (int l = 0; l < nbBlocsLigne; l++)
				{
					//verificaction s'il ne traine pas deja un bloc bonus
					if (listBlocs[c][l].blocTypeBloc  == Bloc.typeBloc.BONUS2) blx2 = true;
					if (listBlocs[c][l].blocTypeBloc  == Bloc.typeBloc.BONUS3) blx3 = true;
					// A tile flagged as a bonus also counts, so at most one x2 and one x3 are ever
					// on the board.
					if (listBlocs[c][l].blocBonusX2) blx2 = true;
					if (listBlocs[c][l].blocBonusX3) blx3 = true;
					if (listBlocs[c][l].blocTypeBloc == Bloc.typeBloc.VIERGE)
					{
						listNoBlocsVierge.add(Arrays.asList(c,l));
						countNbList++;

					}
				}
			}
			// With no empty tile, the timers are not reset, so placement is retried on the next
			// call.
			if (countNbList > 0)
			{
				// Numéro du bloc vierge à remplacer aléatoirement par un bloc x2 ou x3.
				int min = 0;
				int max = countNbList - 1;
				int noList = 0;

				// With only one empty tile, the guard keeps index 0.
				if ((max - min) != 0) noList = random.nextInt(max - min + 1) + min;
				int c = listNoBlocsVierge.get(noList).get(0);
				int l =	listNoBlocsVierge.get(noList).get(1);

				// x2 takes priority. If both timers have expired, only x2 is placed on this call, and
				// x3 on the next.
				if (blocX2StartTime > blocX2EndTime && !blx2)
				{
					Bloc b2 = new Bloc(BitmapBlocsX2, Bloc.typeBloc.BONUS2, ' ', listBlocs[c][l].blocPositionX, listBlocs[c][l].blocPositionY, language);
					listBlocs[c][l] = b2;
				}
				else if (blocX3StartTime > blocX3EndTime && !blx3)
				{
					Bloc b3 = new Bloc(BitmapBlocsX3, Bloc.typeBloc.BONUS3, ' ', listBlocs[c][l].blocPositionX, listBlocs[c][l].blocPositionY, language);
					listBlocs[c][l] = b3;
				}

				//rajout d'un nouveau temps aleatoir pour le prochain bloc spéciaux
				// Only a timer that has run out is reset, and not x3's while its cell went to x2.
				if (blocX2StartTime > blocX2EndTime)
				{
					nextTimeBlocX2 = random.nextInt(TIME_MAX_BEFORE_NEW_BLOC - TIME_MIN_BEFORE_NEW_BLOC) + TIME_MIN_BEFORE_NEW_BLOC;
					blocX2StartTime = System.nanoTime();
					blocX2EndTime =  blocX2StartTime + (nextTimeBlocX2 * 1000000000L);
				}
				if (blocX3StartTime > blocX3EndTime && listBlocs[c][l].blocTypeBloc != Bloc.typeBloc.BONUS2)
				{
					nextTimeBlocX3 = random.nextInt(TIME_MAX_BEFORE_NEW_BLOC - TIME_MIN_BEFORE_NEW_BLOC) + TIME_MIN_BEFORE_NEW_BLOC;
					blocX3StartTime = System.nanoTime();
					blocX3EndTime =  blocX3StartTime + (nextTimeBlocX3 * 1000000000L);
				}
			}


		}
	}


	/**
	 * Function that returns true when no empty or bonus tile is left on the board
	 */
	public boolean NiveauEnded()
	{

		// Returns false at the first empty or bonus tile found. A grid with no columns returns
		// true.
		for (int c = 0; c < nbBlocsColonne; c++) {
			for (int l = 0; l < nbBlocsLigne; l++) {
				if (listBlocs[c][l].blocTypeBloc == Bloc.typeBloc.VIERGE) {
					return false;
				}
				if (listBlocs[c][l].blocTypeBloc == Bloc.typeBloc.BONUS2) {
					return false;
				}
				if (listBlocs[c][l].blocTypeBloc == Bloc.typeBloc.BONUS3) {
					return false;
				}
			}
		}

		return true;
	}

}
