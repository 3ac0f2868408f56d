package quadaTec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays Android's part for the tests: launches the activity, touches the panel as the screen
 * would, and runs its frames as MainThread does.
 */
final class Play {

	private Play() {
	}

	static TangoActivity launch() {
		return Robolectric.buildActivity(TangoActivity.class).setup().get();
	}

	static Bitmap frame(MainGamePanel panel) {
		Bitmap frame = Bitmap.createBitmap(panel.screenWidth, panel.screenHeight, Bitmap.Config.ARGB_8888);
		panel.render(new Canvas(frame));
		return frame;
	}

	/** One frame, as MainThread runs it. */
	static Bitmap step(MainGamePanel panel) {
		panel.update();
		return frame(panel);
	}

	static int rgb(Bitmap bitmap, int x, int y) {
		return bitmap.getPixel(x, y) & 0xffffff;
	}

	static Menu menu(MainGamePanel panel) {
		return ReflectionHelpers.getField(panel, "menu");
	}

	static Niveau niveau(MainGamePanel panel) {
		return ReflectionHelpers.getField(panel, "niveau");
	}

	static Joueur joueur(MainGamePanel panel) {
		return ReflectionHelpers.getField(panel, "joueur");
	}

	static boolean touch(MainGamePanel panel, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		boolean handled = panel.onTouchEvent(event);
		event.recycle();
		return handled;
	}

	static void tap(MainGamePanel panel, float x, float y) {
		touch(panel, MotionEvent.ACTION_DOWN, x, y);
		touch(panel, MotionEvent.ACTION_UP, x, y);
	}

	/** Builds the level with a first frame and touches "Classic game". */
	static void classicGame(MainGamePanel panel) {
		step(panel);
		Menu menu = menu(panel);
		tap(panel, menu.menuTexteClassicPositionX + menu.menuTexteGameClassicBounds.width() / 2,
				menu.menuTexteClassicPositionY - menu.menuTexteGameClassicBounds.height() / 2);
	}

	/** The player waits: the next touch is no double tap. */
	static void pause(MainGamePanel panel) {
		panel.lastPressTime = 0;
	}

	/** A horizontal drag of 150 px after a pause: letter and separator swap. */
	static void swap(MainGamePanel panel) {
		pause(panel);
		touch(panel, MotionEvent.ACTION_DOWN, 100, 300);
		touch(panel, MotionEvent.ACTION_UP, 250, 300);
	}

	/** Two taps on column c after a pause, then frames until the block has landed. */
	static void shoot(MainGamePanel panel, int c) {
		pause(panel);
		float x = niveau(panel).minX + c * 40 + 20;
		tap(panel, x, 300);
		tap(panel, x, 300);
		for (int i = 0; i < 200 && joueur(panel).joueurTir; i++) panel.update();
	}

	/** Puts a letter block in column c, row l, as a landed block is placed. */
	static void put(MainGamePanel panel, int c, int l, char letter) {
		Niveau niveau = niveau(panel);
		niveau.listBlocs[c][l] = new Bloc(panel.listBitmapBlocs[letter - 'A'], Bloc.typeBloc.LETTRE, letter,
				niveau.minX + c * 40, l * 40, panel.language);
	}
}
