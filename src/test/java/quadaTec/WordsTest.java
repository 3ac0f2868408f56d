package quadaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A separator shot under a listed word clears it and scores it; aiming tints it. */
@RunWith(RobolectricTestRunner.class)
public class WordsTest {

	@Test
	public void listedWordsAreClearedAndScoredWithTheirLengthBonus() {
		MainGamePanel panel = Play.launch().gameView;
		Play.classicGame(panel);
		Play.column(panel, 4, "CAT");
		Play.swap(panel);
		Play.shoot(panel, 4);

		Niveau niveau = Play.niveau(panel);
		for (int l = 0; l < niveau.nbBlocsLigne; l++) {
			assertEquals(Bloc.typeBloc.VIERGE, niveau.listBlocs[4][l].blocTypeBloc);
		}
		// C 3 + A 1 + T 1, and 2 for three letters
		assertEquals(7, Play.joueur(panel).joueurNbPoints);
		assertTrue(Play.shows(niveau, Texte.typeTexte.SCOREJOUEUR, "7"));
		assertTrue(Play.shows(niveau, Texte.typeTexte.ANIMEPOINTS, "+ 2"));

		Play.column(panel, 4, "RED");
		Play.swap(panel); // the letter drawn after the shot becomes a separator
		Play.shoot(panel, 4);
		assertEquals(13, Play.joueur(panel).joueurNbPoints);
		assertTrue(Play.shows(niveau, Texte.typeTexte.SCOREJOUEUR, "13"));
	}

	@Test
	public void aimingTintsOnlyAListedWordAndAnUnlistedOneKeepsItsSeparator() {
		MainGamePanel panel = Play.launch().gameView;
		Play.classicGame(panel); // the block stands in column 4
		Niveau niveau = Play.niveau(panel);
		Play.column(panel, 4, "CAT");
		Play.column(panel, 2, "XQ");
		Play.swap(panel);
		Play.pause(panel);
		Play.tap(panel, 180, 300); // aim at CAT
		Play.step(panel);
		assertNotNull(niveau.listBlocs[4][0].blocPaint.getColorFilter());

		Play.pause(panel);
		Play.tap(panel, 100, 300); // to column 2
		Play.step(panel);
		Play.pause(panel);
		Play.tap(panel, 100, 300); // aim at XQ
		Play.step(panel);
		assertTrue(niveau.vise);
		assertNull(niveau.listBlocs[2][0].blocPaint.getColorFilter());

		Play.shoot(panel, 2);
		assertEquals(Bloc.typeBloc.SEPARATEUR, niveau.listBlocs[2][2].blocTypeBloc);
		assertEquals('Q', niveau.listBlocs[2][1].blocLettre);
		assertEquals(0, Play.joueur(panel).joueurNbPoints);
	}
}
