package quadaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Filling the last empty cell ends the game; a touch, or Back, returns to a working menu. */
@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	/** Fills every cell but the bottom one of column 4 and shoots a letter there. */
	static Bitmap fillTheLastCell(MainGamePanel panel) {
		Play.classicGame(panel);
		Play.fillAllBut(panel, 4);
		Play.column(panel, 4, "ZZZZZZZZZ");
		Play.shoot(panel, 4);
		return Play.step(panel);
	}

	@Test
	public void theEndScreenShowsThePointsAndATouchReturnsToTheMenu() {
		MainGamePanel panel = Play.launch().gameView;
		Bitmap end = fillTheLastCell(panel);
		assertTrue(panel.stateDisplayEndGame);
		Niveau niveau = Play.niveau(panel);
		assertTrue(Play.shows(niveau, Texte.typeTexte.FIXESTROKE, "Game Over !"));
		assertTrue(Play.shows(niveau, Texte.typeTexte.FIXESTROKE, "0 PTS"));
		// the dark box is centred: 61 to 429 on the 490 px panel
		assertNotEquals(Play.rgb(end, 5, 440), Play.rgb(end, 5, 415));
		assertEquals(Play.rgb(end, 5, 440), Play.rgb(end, 5, 430));

		Play.touch(panel, MotionEvent.ACTION_DOWN, 180, 200);
		Play.frame(panel);
		assertTrue(panel.stateMenu);
		Play.classicGame(panel);
		assertTrue(panel.stateGame);
		assertEquals(Bloc.typeBloc.VIERGE, Play.niveau(panel).listBlocs[4][9].blocTypeBloc);
	}

	@Test
	public void backOnTheEndScreenReturnsToAMenuThatAnswersTouches() {
		TangoActivity activity = Play.launch();
		MainGamePanel panel = activity.gameView;
		fillTheLastCell(panel);
		assertTrue(Play.key(activity, KeyEvent.KEYCODE_BACK));
		assertTrue(panel.stateMenu);
		Play.step(panel);

		Play.tap(panel, 90, 430); // the French flag
		assertEquals(0, panel.language);
		Play.classicGame(panel);
		assertTrue(panel.stateGame);
		assertFalse(panel.stateDisplayEndGame);
		Bitmap game = Play.step(panel);
		assertEquals(Play.rgb(game, 5, 440), Play.rgb(game, 5, 415)); // no end-screen box
	}
}
