/*
 * Checks the board's rules on a real panel under Robolectric, driving it with Play. Touches and
 * drags go through onTouchEvent, frames run update() and then render to a bitmap, and cells are
 * written directly into Niveau.listBlocs to set up each case. The grid is 9 columns of 10 rows of
 * 40 px cells, and the player's block starts at y 450, below the grid.
 */
package quadaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Classic game, move and aim, shoot, swap, bonus tiles, and the board's rules. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {

	@Test
	public void classicGameShowsAnEmptyGridAndALetterInTheBottomRow() {
		MainGamePanel panel = Play.launch().gameView;
		Play.classicGame(panel);
		assertTrue(panel.stateGame);
		assertFalse(panel.stateMenu);
		Niveau niveau = Play.niveau(panel);
		assertEquals(9, niveau.nbBlocsColonne);
		assertEquals(10, niveau.nbBlocsLigne);
		// A fresh level has all 90 cells VIERGE, with none filled in advance.
		assertEquals(9 * 10, count(niveau, Bloc.typeBloc.VIERGE));

		Bloc block = Play.joueur(panel).joueurBloc;
		assertEquals(Bloc.typeBloc.LETTRE, block.blocTypeBloc);
		assertEquals(450, block.blocPositionY);
		Bitmap frame = Play.step(panel);
		// The top-left pixel of the letter's bitmap, indexed by letter minus 'A', must appear 20
		// px into the block and 20 px below its top at y 450.
		assertEquals(Play.rgb(panel.listBitmapBlocs[block.blocLettre - 'A'], 0, 0), Play.rgb(frame, block.blocPositionX + 20, 470));
		assertNotEquals(Play.rgb(frame, 20, 420), Play.rgb(frame, 20, 380)); // the grid shows
	}

	@Test
	public void aTapMovesTheBlockToItsColumnAndATapInThatColumnShowsTheAim() {
		MainGamePanel panel = Play.launch().gameView;
		Play.classicGame(panel);
		Niveau niveau = Play.niveau(panel);
		Play.pause(panel);
		// x 300 lies in column 7, whose left edge is 7 * 40 = 280, the x the block moves to.
		Play.tap(panel, 300, 300); // column 7
		Play.step(panel);
		assertEquals(280, Play.joueur(panel).joueurBloc.blocPositionX);
		// A single tap elsewhere only moves the block; the aim is not set until a tap lands in the
		// block's own column.
		assertFalse(niveau.vise);

		Play.pause(panel);
		// The block now stands in column 7, so a tap at x 310 in that column sets vise, and the
		// aim shows in column 7 but not in column 0.
		Play.tap(panel, 310, 100);
		assertTrue(niveau.vise);
		Bitmap frame = Play.step(panel);
		assertNotEquals(Play.rgb(frame, 20, 200), Play.rgb(frame, 300, 200));

		Play.pause(panel);
		Play.tap(panel, 20, 100); // another column: the aim goes
		assertFalse(niveau.vise);
	}

	@Test
	public void aDoubleTapShootsTheBlockUnderTheLowestCellOrIntoTheTopRow() {
		MainGamePanel panel = Play.launch().gameView;
		Play.classicGame(panel);
		Niveau niveau = Play.niveau(panel);
		Joueur joueur = Play.joueur(panel);
		char first = joueur.joueurBloc.blocLettre;
		// fire double-taps at minX + 2 * 40 + 20, the middle of column 2; one update is enough for
		// the block to start rising from y 450.
		Play.fire(panel, 2);
		Play.step(panel);
		assertTrue(joueur.joueurBloc.blocPositionY < 450); // it rises
		// shoot runs up to 200 updates until joueurTir clears. In the empty column 2 the letter
		// ends in the top row, index 0.
		Play.shoot(panel, 2);
		assertEquals(first, niveau.listBlocs[2][0].blocLettre);
		assertEquals(Bloc.typeBloc.LETTRE, joueur.joueurBloc.blocTypeBloc); // a new letter
		assertEquals(450, joueur.joueurBloc.blocPositionY);

		// Column 5 holds A and B in rows 0 and 1, so the next shot lands in row 2, right below the
		// lowest filled cell, and row 3 stays empty.
		Play.column(panel, 5, "AB");
		char next = joueur.joueurBloc.blocLettre;
		Play.shoot(panel, 5);
		assertEquals(next, niveau.listBlocs[5][2].blocLettre);
		assertEquals(Bloc.typeBloc.VIERGE, niveau.listBlocs[5][3].blocTypeBloc);
	}

	@Test
	public void aFullColumnCancelsTheShot() {
		MainGamePanel panel = Play.launch().gameView;
		Play.classicGame(panel);
		// Ten letters fill all 10 rows of column 3, leaving no cell for a shot to land in.
		Play.column(panel, 3, "ZZZZZZZZZZ");
		Joueur joueur = Play.joueur(panel);
		Bloc block = joueur.joueurBloc;
		Play.fire(panel, 3);
		Play.step(panel);
		// The shot is dropped at once: joueurTir clears, and the very same block object stays at
		// its starting height.
		assertFalse(joueur.joueurTir);
		assertSame(block, joueur.joueurBloc);
		assertEquals(450, block.blocPositionY);
	}

	@Test
	public void aLongHorizontalDragSwapsLetterAndSeparatorAndAShortOneMoves() {
		MainGamePanel panel = Play.launch().gameView;
		Play.classicGame(panel);
		Joueur joueur = Play.joueur(panel);
		char letter = joueur.joueurBloc.blocLettre;
		// swap drags 150 px sideways; the separator takes bitmap 27, and a second swap brings back
		// the same letter.
		Play.swap(panel);
		assertEquals(Bloc.typeBloc.SEPARATEUR, joueur.joueurBloc.blocTypeBloc);
		assertSame(panel.listBitmapBlocs[27], joueur.joueurBloc.blocBitmap);
		Play.swap(panel);
		assertEquals(Bloc.typeBloc.LETTRE, joueur.joueurBloc.blocTypeBloc);
		assertEquals(letter, joueur.joueurBloc.blocLettre);

		Play.pause(panel);
		// A 100 px drag is too short to swap, so the block moves instead, to the x 200 where the
		// touch ends.
		Play.touch(panel, MotionEvent.ACTION_DOWN, 100, 300);
		Play.touch(panel, MotionEvent.ACTION_UP, 200, 300); // 100 px: no swap
		assertEquals(Bloc.typeBloc.LETTRE, joueur.joueurBloc.blocTypeBloc);
		assertEquals(200, joueur.joueurPositionX);
	}

	@Test
	public void aBonusTileAppearsWhenItsTimerRunsOutAndMultipliesTheWordItEndsUpIn() {
		MainGamePanel panel = Play.launch().gameView;
		Play.classicGame(panel);
		Niveau niveau = Play.niveau(panel);
		// Every column but 4 is full. Column 4 then gets Z in rows 0 to 4, a separator in row 5, C
		// and A in rows 6 and 7, and Z in row 9, which leaves row 8 as the one empty cell.
		Play.fillAllBut(panel, 4);
		Play.column(panel, 4, "ZZZZZ-CA Z"); // row 8 is the only empty cell
		// A zero end time makes the x2 timer look expired, so the next update places the bonus
		// tile in the only free cell.
		niveau.blocX2EndTime = 0; // the x2 timer has run out
		Bitmap frame = Play.step(panel);
		assertEquals(Bloc.typeBloc.BONUS2, niveau.listBlocs[4][8].blocTypeBloc);
		// This pixel lies inside the cell at column 4, row 8, which spans y 320 to 359.
		assertEquals(0x0050FF, Play.rgb(frame, 180, 340));
		// Row 9 is emptied to make room below. The T then lands in row 8 and takes over the x2
		// flag, and the separator shot next lands in row 9, closing the word C A T in rows 6 to 8.
		niveau.listBlocs[4][9] = new Bloc(panel.listBitmapBlocs[26], Bloc.typeBloc.VIERGE, ' ', niveau.minX + 4 * 40, 360, 1);

		Play.give(panel, 'T');
		Play.shoot(panel, 4);
		assertTrue(niveau.listBlocs[4][8].blocBonusX2);
		Play.swap(panel);
		Play.shoot(panel, 4);
		// C 3 + A 1 + T 1 = 5 is doubled to 10 by the x2 cell; the 2 for a three-letter word is
		// then added without being doubled, for 12.
		assertEquals((3 + 1 + 1) * 2 + 2, Play.joueur(panel).joueurNbPoints);
		assertTrue(Play.shows(niveau, Texte.typeTexte.BONUSX2, "x2"));
		for (Texte t : niveau.listTextes) {
			if (t.texteType == Texte.typeTexte.BONUSX2) { // light blue, outlined in cyan
				assertEquals(0xFF08C9F3, t.textePaint.getColor());
				assertEquals(0xFF03F8EA, t.texteStrokedPaint.getColor());
			}
		}
	}

	@Test
	public void x2ComesFirstEachKindAppearsOnceAndAFullBoardWaits() {
		MainGamePanel panel = Play.launch().gameView;
		Play.classicGame(panel);
		Niveau niveau = Play.niveau(panel);
		// Indices 29 and 30 are used here as the x2 and x3 tile bitmaps; 30 is also the BONUS3
		// bitmap below.
		Bitmap x2 = panel.listBitmapBlocs[29], x3 = panel.listBitmapBlocs[30];
		for (int round = 0; round < 3; round++) {
			niveau.blocX2EndTime = 0;
			niveau.blocX3EndTime = 0;
			niveau.GenerateBonusBloc(x2, x3);
			assertEquals(1, count(niveau, Bloc.typeBloc.BONUS2));
			// Over three rounds with both timers expired, there is never more than one x2 tile. No
			// x3 tile is placed in the first round, when the x2 one comes, and exactly one is
			// present from the second round on.
			assertEquals(round == 0 ? 0 : 1, count(niveau, Bloc.typeBloc.BONUS3));
		}

		// An index of -1 leaves no column out, so every cell becomes a letter.
		Play.fillAllBut(panel, -1);
		niveau.blocX3EndTime = 0;
		niveau.GenerateBonusBloc(x2, x3);
		// With no free cell, the x3 end time is left at 0, so the next call tries again.
		assertEquals(0, niveau.blocX3EndTime); // no empty cell: tried again next frame
	}

	@Test
	public void theLevelEndsOnlyWhenNoEmptyOrBonusCellIsLeft() {
		MainGamePanel panel = Play.launch().gameView;
		Play.classicGame(panel);
		Niveau niveau = Play.niveau(panel);
		// Column 0 gets nine letters and row 9 stays empty, so the level cannot have ended yet.
		Play.fillAllBut(panel, 0);
		Play.column(panel, 0, "ZZZZZZZZZ");
		assertFalse(niveau.NiveauEnded());
		// A BONUS3 cell in that last spot still counts as open.
		niveau.listBlocs[0][9] = new Bloc(panel.listBitmapBlocs[30], Bloc.typeBloc.BONUS3, ' ', 0, 360, 1);
		assertFalse(niveau.NiveauEnded());
		// The spaces keep rows 0 to 8 and '-' puts a separator in row 9; with no empty or bonus
		// cell left, the level ends.
		Play.column(panel, 0, "         -");
		assertTrue(niveau.NiveauEnded());
	}

	/**
	 * Counts the cells of one type across every column of the grid.
	 */
	static int count(Niveau niveau, Bloc.typeBloc type) {
		int n = 0;
		for (Bloc[] column : niveau.listBlocs) {
			for (Bloc b : column) {
				if (b.blocTypeBloc == type) n++;
			}
		}
		return n;
	}
}
