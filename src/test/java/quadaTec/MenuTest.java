/*
 * Checks the menu as the panel lays it out and answers touches, reading Menu's fields through
 * Play.menu to find the entries. Flags on row 430 pick the language, which changes the word list,
 * the menu texts and the activity's button, and the choice is kept for the next launch. The help
 * entry shows an image until a touch or Back, and each entry answers only inside its text bounds,
 * which end at its baseline.
 */
package quadaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Language, help, and the menu's layout and hit areas. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void eachFlagSwitchesTheWordsMenuAndButtonAndTheNextLaunchKeepsIt() {
		TangoActivity activity = Play.launch();
		MainGamePanel panel = activity.gameView;
		Menu menu = Play.menu(panel);
		Button button = Play.button(activity);
		Play.step(panel); // the menu is drawn, its flags in place

		// The flags sit at x 90, 180 and 270 for French, English and Spanish, which set language
		// to 0, 1 and 2.
		Play.tap(panel, 90, 430); // French
		assertTrue(panel.listMots.contains("MAISON"));
		assertFalse(panel.listMots.contains("HOUSE"));
		assertEquals("Jeu classique", menu.menuTexteGameClassic);
		assertTrue(button.getText().toString().startsWith("CLIQUEZ ICI"));

		Play.tap(panel, 270, 430); // Spanish
		assertTrue(panel.listMots.contains("CASA"));
		assertFalse(panel.listMots.contains("MAISON"));
		assertEquals("Salir", menu.menuTexteQuit);
		assertTrue(button.getText().toString().startsWith("CLIC AQUI"));
		// Play.frame renders without an update, so the Spanish flag already shows as selected
		// right after the tap.
		assertEquals(0xFFE14D, Play.rgb(Play.frame(panel), 270, 430)); // its flag is the selected one

		Play.tap(panel, 180, 430); // English
		assertTrue(panel.listMots.contains("HOUSE"));
		assertEquals("Help", menu.menuTexteAide);
		assertTrue(button.getText().toString().startsWith("CLICK HERE"));

		// Spanish is chosen last; a second launch must then start in Spanish, read back from the
		// stored preference.
		Play.tap(panel, 270, 430);
		TangoActivity next = Play.launch();
		assertTrue(next.gameView.listMots.contains("CASA"));
		assertEquals("Juego clasico", Play.menu(next.gameView).menuTexteGameClassic);
		assertTrue(Play.button(next).getText().toString().startsWith("CLIC AQUI"));
	}

	@Test
	public void helpShowsTheLanguagesImageUntilATouchOrBack() {
		TangoActivity activity = Play.launch();
		MainGamePanel panel = activity.gameView;
		Menu menu = Play.menu(panel);
		Play.step(panel);
		Play.tapEntry(panel, menu.menuTexteAidePositionX, menu.menuTexteAidePositionY, menu.menuTexteAideBounds);
		assertEquals(0xCD3A3A, Play.rgb(Play.step(panel), 180, 245)); // aideen
		// Any touch on the help screen returns to the menu once the next frame runs.
		Play.touch(panel, MotionEvent.ACTION_DOWN, 180, 245);
		Play.step(panel);
		assertTrue(panel.stateMenu);
		assertFalse(panel.stateAide);

		Play.tap(panel, 90, 430); // French: "Aide"
		Play.tapEntry(panel, menu.menuTexteAidePositionX, menu.menuTexteAidePositionY, menu.menuTexteAideBounds);
		assertEquals(0x3A5FCD, Play.rgb(Play.step(panel), 180, 245)); // aide
		// Back on the help screen returns to the menu and does not finish the activity.
		assertTrue(Play.key(activity, KeyEvent.KEYCODE_BACK));
		assertTrue(panel.stateMenu);
		assertFalse(panel.stateAide);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void entriesSitBetweenTitleAndFlagsAndAnswerOnlyInsideTheirAreas() {
		MainGamePanel panel = Play.launch().gameView;
		Menu menu = Play.menu(panel);
		// the title (100 px tall, drawn from y 50) ends above the first entry; the flags sit below the last
		assertTrue(150 < menu.menuTexteClassicPositionY - menu.menuTexteGameClassicBounds.height());
		// Each entry's top, its baseline minus its text height, lies below the previous entry's
		// baseline, so the hit areas do not overlap.
		assertTrue(menu.menuTexteClassicPositionY < menu.menuTexteAidePositionY - menu.menuTexteAideBounds.height());
		assertTrue(menu.menuTexteAidePositionY < menu.menuTexteQuitPositionY - menu.menuTexteGameQuitBounds.height());
		assertTrue(menu.menuTexteQuitPositionY < menu.menuBitmapFrenchPositionY);

		// "Classic game" answers only once the first frame has built the level
		Play.tapEntry(panel, menu.menuTexteClassicPositionX, menu.menuTexteClassicPositionY, menu.menuTexteGameClassicBounds);
		assertFalse(panel.stateGame);
		// One update builds the level, so the menu taps below are answered.
		Play.step(panel);

		// the area of an entry ends at its baseline
		Play.tap(panel, 180, menu.menuTexteAidePositionY + 1);
		assertFalse(panel.stateAide);
		// One pixel below the Help baseline missed; one pixel above it is inside the entry and
		// opens help.
		Play.tap(panel, 180, menu.menuTexteAidePositionY - 1);
		assertTrue(panel.stateAide);

		// a flag's edge is outside it
		Play.touch(panel, MotionEvent.ACTION_DOWN, 180, 245);
		// Leaves help, so the flag taps below reach the menu.
		Play.step(panel);
		// x 60 is just off the French flag's left edge, so the language stays English, 1; x 61 is
		// inside the flag and gives 0.
		Play.tap(panel, 60, 430);
		assertEquals(1, panel.language);
		Play.tap(panel, 61, 430);
		assertEquals(0, panel.language);
	}
}
