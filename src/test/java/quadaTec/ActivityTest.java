/*
 * Drives TangoActivity through Play, which sends key presses straight to onKeyDown. The game loop
 * thread is started by calling surfaceCreated directly, so the tests can join it and check that
 * Back on the menu, or the Quit entry, ends it and finishes the activity. The volume keys are
 * checked against the AudioManager's music stream, and the purchase button against the intent it
 * starts.
 */
package quadaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Back and quit, the keys, and the purchase button. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest {

	@Test
	public void backLeavesAGameThenBackOnTheMenuStopsTheLoopAndFinishes() throws Exception {
		TangoActivity activity = Play.launch();
		MainGamePanel panel = activity.gameView;
		Play.classicGame(panel);
		assertTrue(Play.key(activity, KeyEvent.KEYCODE_BACK));
		assertTrue(panel.stateMenu);
		assertFalse(panel.stateGame);
		assertFalse(activity.isFinishing());

		// This starts the loop thread, so the second Back has a running thread to stop and the
		// join below has something to wait on.
		panel.surfaceCreated(panel.getHolder());
		assertTrue(Play.key(activity, KeyEvent.KEYCODE_BACK));
		// join(2000) bounds the wait to two seconds, so a loop that never stops fails the isAlive
		// check instead of hanging the test.
		panel.thread.join(2000);
		assertFalse(panel.thread.isAlive());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theQuitEntryStopsTheLoopAndFinishes() throws Exception {
		TangoActivity activity = Play.launch();
		MainGamePanel panel = activity.gameView;
		Menu menu = Play.menu(panel);
		panel.surfaceCreated(panel.getHolder());
		Play.tapEntry(panel, menu.menuTexteQuitPositionX, menu.menuTexteQuitPositionY, menu.menuTexteGameQuitBounds);
		panel.thread.join(2000);
		assertFalse(panel.thread.isAlive());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void volumeKeysMoveTheMusicVolumeAndMenuAndSearchAreConsumed() {
		TangoActivity activity = Play.launch();
		AudioManager audio = activity.audio;
		// The volume starts at 5, so one step up gives 6 and two steps down give 4, each key
		// moving the stream by one.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertTrue(Play.key(activity, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(Play.key(activity, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertTrue(Play.key(activity, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(Play.key(activity, KeyEvent.KEYCODE_MENU));
		assertTrue(Play.key(activity, KeyEvent.KEYCODE_SEARCH));
		// An unhandled key returns false, while MENU and SEARCH above are consumed and return
		// true.
		assertFalse(Play.key(activity, KeyEvent.KEYCODE_A));
	}

	@Test
	public void thePurchaseButtonOpensTheStorePageOfTheStoredLanguage() {
		// Language 0 is stored before launch, so the launched activity starts in that language and
		// the store link must end with its language code.
		RuntimeEnvironment.getApplication().getSharedPreferences("prefLanguage", 0).edit().putInt("prefLanguage", 0).commit();
		TangoActivity activity = Play.launch();
		Play.button(activity).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
		assertTrue(intent.getDataString().endsWith("&hl=fr"));
	}
}
