/*
 * Checks the fixed rules without a board. Bloc's letter points are compared with TABLES for each
 * language. Joueur's letter draw is fed a Random that returns 0, 1, 2 and so on modulo its bound.
 * Texte.updateText is tested on each text type once its start time is set back, and a frame is
 * then run to see the level free an expired text's slot.
 */
package quadaTec;

import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the game rests on: the point tables, the letter draw and the texts' lifetimes. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/** Points of A to Z in French (0), English (1) and Spanish (2). */
	static final int[][] TABLES = {
			{ 1, 3, 3, 2, 1, 4, 2, 4, 1, 8, 10, 1, 2, 1, 1, 3, 8, 1, 1, 1, 1, 4, 10, 10, 10, 10 },
			{ 1, 3, 3, 2, 1, 4, 2, 4, 1, 8, 5, 1, 3, 1, 1, 3, 10, 1, 1, 1, 1, 4, 4, 8, 4, 10 },
			{ 1, 3, 3, 2, 1, 4, 2, 5, 1, 8, 5, 8, 3, 8, 1, 3, 5, 8, 1, 1, 1, 4, 4, 8, 4, 10 } };

	@Test
	public void eachLanguageScoresLettersWithItsOwnTableAndNothingElseScores() {
		for (int language = 0; language < 3; language++) {
			for (char letter = 'A'; letter <= 'Z'; letter++) {
				assertEquals(language + " " + letter, TABLES[language][letter - 'A'],
						new Bloc(null, Bloc.typeBloc.LETTRE, letter, 0, 0, language).blocPoints);
			}
			assertEquals(0, new Bloc(null, Bloc.typeBloc.SEPARATEUR, ' ', 0, 0, language).blocPoints);
		}
		// A language index outside 0 to 2 scores even a letter 0, just as a separator scores 0 in
		// every language.
		assertEquals(0, new Bloc(null, Bloc.typeBloc.LETTRE, 'A', 0, 0, 3).blocPoints);
	}

	@Test
	public void theLetterDrawFollowsItsFrequencies() {
		MainGamePanel panel = Play.launch().gameView;
		panel.update();
		Joueur joueur = Play.joueur(panel);
		// Successive calls return 0, 1, 2 and so on, taken modulo the bound, so the draws step
		// through every value in turn instead of at random.
		Random everyDraw = new Random() {
			int next = 0;

			@Override
			public int nextInt(int bound) {
				return next++ % bound;
			}
		};
		int[] counts = new int[26];
		for (int i = 0; i < 100; i++) {
			int bloc = joueur.randomBloc(everyDraw);
			// randomBloc also stores the drawn index in joueurNoTextureBloc.
			assertEquals(bloc, joueur.joueurNoTextureBloc);
			counts[joueur.blocLetter(bloc) - 'A']++;
		}
		// per hundred draws
		int[] expected = { 9, 2, 2, 3, 15, 2, 2, 2, 8, 1, 1, 5, 3, 6, 6, 2, 1, 6, 6, 6, 6, 2, 1, 1, 1, 1 };
		for (int i = 0; i < 26; i++) {
			assertEquals(String.valueOf((char) ('A' + i)), expected[i], counts[i]);
		}
		// Index 27 maps to a blank, not to a letter.
		assertEquals(' ', joueur.blocLetter(27));
	}

	@Test
	public void textsLastTheirLifetimeAndTheGameFreesTheirSlot() {
		MainGamePanel panel = Play.launch().gameView;
		Play.classicGame(panel);
		Niveau niveau = Play.niveau(panel);
		long now = System.nanoTime();
		// Start times are moved 2.5 s back in System.nanoTime units: past a bonus text's 2 s, but
		// still within a score's or a points text's lifetime.
		Texte score = text(panel, Texte.typeTexte.SCOREJOUEUR, now - 2_500_000_000L);
		Texte points = text(panel, Texte.typeTexte.ANIMEPOINTS, now - 2_500_000_000L);
		Texte bonus = text(panel, Texte.typeTexte.BONUSX2, now - 2_500_000_000L);
		Texte fixed = text(panel, Texte.typeTexte.FIXESTROKE, now - 60_000_000_000L);
		// updateText returns 0 while a text lives and -1 once it has expired.
		assertEquals(0, score.updateText(360, 490));
		assertEquals(0, points.updateText(360, 490));
		assertEquals(101f, points.textePosY, 0f); // points drift down a pixel a frame
		assertEquals(-1, bonus.updateText(360, 490)); // 2 s for a bonus
		assertEquals(0, fixed.updateText(360, 490)); // a fixed text stays

		// At 3.5 s the score has outlived its time, so the next frame sets its slot back to
		// VIERGE, while the fixed text stays.
		score.texteStartTime = now - 3_500_000_000L;
		niveau.listTextes[0] = score;
		niveau.listTextes[1] = fixed;
		Play.step(panel);
		assertEquals(Texte.typeTexte.VIERGE, niveau.listTextes[0].texteType);
		assertEquals(Texte.typeTexte.FIXESTROKE, niveau.listTextes[1].texteType);
	}

	static Texte text(MainGamePanel panel, Texte.typeTexte type, long startTime) {
		// Every text starts at x 0, y 100 with the string "7".
		Texte texte = new Texte(panel.getContext(), 0, 100, "7", type);
		texte.texteStartTime = startTime;
		return texte;
	}
}
