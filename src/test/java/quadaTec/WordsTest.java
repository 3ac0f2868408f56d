package quadaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J9: a separator shot under a listed word clears it and scores it. */
@RunWith(RobolectricTestRunner.class)
public class WordsTest {

	@Test
	public void listedWordsAreClearedAndScoredWithTheirLengthBonus() {
		MainGamePanel panel = Play.launch().gameView;
		Play.classicGame(panel);
		Play.put(panel, 4, 0, 'C');
		Play.put(panel, 4, 1, 'A');
		Play.put(panel, 4, 2, 'T');
		Play.swap(panel);
		Play.shoot(panel, 4);

		Niveau niveau = Play.niveau(panel);
		for (int l = 0; l < niveau.nbBlocsLigne; l++) {
			assertEquals(Bloc.typeBloc.VIERGE, niveau.listBlocs[4][l].blocTypeBloc);
		}
		// C 3 + A 1 + T 1, and 2 for three letters
		assertEquals(7, Play.joueur(panel).joueurNbPoints);
		assertTrue(shows(niveau, Texte.typeTexte.SCOREJOUEUR, "7"));
		assertTrue(shows(niveau, Texte.typeTexte.ANIMEPOINTS, "+ 2"));

		Play.put(panel, 4, 0, 'R');
		Play.put(panel, 4, 1, 'E');
		Play.put(panel, 4, 2, 'D');
		Play.swap(panel); // the letter drawn after the shot becomes a separator
		Play.shoot(panel, 4);
		assertEquals(13, Play.joueur(panel).joueurNbPoints);
		assertTrue(shows(niveau, Texte.typeTexte.SCOREJOUEUR, "13"));
	}

	static boolean shows(Niveau niveau, Texte.typeTexte type, String text) {
		for (Texte t : niveau.listTextes) {
			if (t.texteType == type && t.texteString.toString().equals(text)) return true;
		}
		return false;
	}
}
