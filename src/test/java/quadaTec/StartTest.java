/*
 * Checks what a fresh launch builds. The layout holds an AdView, the panel at top 50 and 490 px
 * tall, and the buy button at 540; the bitmaps, sounds and English word list are loaded, and the
 * menu is drawn after one update. A stored victory value switches the menu's title image.
 */
package quadaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch builds the layout, loads the panel and shows the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launchShowsAdPanelButtonAndTheMenu() {
		TangoActivity activity = Play.launch();
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(layout.getChildAt(0) instanceof AdView);
		MainGamePanel panel = activity.gameView;
		assertSame(panel, layout.getChildAt(1));
		// 50 + 490 = 540, so the button starts right where the panel ends.
		assertEquals(50, panel.getTop());
		assertEquals(490, panel.getHeight());
		Button button = (Button) layout.getChildAt(2);
		assertEquals(540, button.getTop());
		assertTrue(button.getText().toString().startsWith("CLICK HERE TO BUY"));

		for (Bitmap b : panel.listBitmapMenu) assertNotNull(b);
		for (Bitmap b : panel.listBitmapBlocs) assertNotNull(b);
		assertNotNull(panel.listBitmapDivers[0]);
		// Each loaded sound id must be positive.
		for (int sound : panel.listSons) assertTrue(sound > 0);
		assertTrue(panel.listMots.contains("HOUSE"));

		// One update sets both the menu and the level flags.
		panel.update();
		assertTrue(panel.stateMenu && panel.stateNiveau);
		Bitmap frame = Play.frame(panel);
		assertEquals(0x2A7F7F, Play.rgb(frame, 180, 100)); // the title, fondmenu
		assertEquals(0xFF8A8A, Play.rgb(frame, 170, 430)); // English, the stored language, selected
	}

	@Test
	public void storedVictoryShowsTheCrownTitle() {
		// prefVic is written to the same prefLanguage preferences file before launch, so the first
		// menu frame already reflects it.
		RuntimeEnvironment.getApplication().getSharedPreferences("prefLanguage", 0).edit().putInt("prefVic", 17542).commit();
		MainGamePanel panel = Play.launch().gameView;
		panel.update();
		assertEquals(0xE0A800, Play.rgb(Play.frame(panel), 180, 100)); // fondmenucouronne
	}
}
