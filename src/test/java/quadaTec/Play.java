package quadaTec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays Android's part for the tests: launches the activity, touches the panel and presses keys
 * as the phone would, and runs the panel's frames as MainThread does.
 */
final class Play {

	private Play() {
	}

	static TangoActivity launch() {
		return Robolectric.buildActivity(TangoActivity.class).setup().get();
	}

	static Button button(TangoActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (Button) ((ViewGroup) content.getChildAt(0)).getChildAt(2);
	}

	static boolean key(TangoActivity activity, int keyCode) {
		return activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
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

	/** Whether one of the level's text slots shows this text, of this type. */
	static boolean shows(Niveau niveau, Texte.typeTexte type, String text) {
		for (Texte t : niveau.listTextes) {
			if (t.texteType == type && t.texteString.toString().equals(text)) return true;
		}
		return false;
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

	/** Taps the middle of a menu entry, given by its baseline's start and its text bounds. */
	static void tapEntry(MainGamePanel panel, int x, int baseline, Rect bounds) {
		tap(panel, x + bounds.width() / 2, baseline - bounds.height() / 2);
	}

	/** Builds the level with a first frame and touches "Classic game". */
	static void classicGame(MainGamePanel panel) {
		step(panel);
		Menu menu = menu(panel);
		tapEntry(panel, menu.menuTexteClassicPositionX, menu.menuTexteClassicPositionY, menu.menuTexteGameClassicBounds);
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

	/** Two taps on column c after a pause. */
	static void fire(MainGamePanel panel, int c) {
		pause(panel);
		float x = niveau(panel).minX + c * 40 + 20;
		tap(panel, x, 300);
		tap(panel, x, 300);
	}

	/** Fires on column c, then runs frames until the block has landed. */
	static void shoot(MainGamePanel panel, int c) {
		fire(panel, c);
		for (int i = 0; i < 200 && joueur(panel).joueurTir; i++) panel.update();
	}

	/** Sets column c from the top row down: a letter, '-' a separator, ' ' left as it is. */
	static void column(MainGamePanel panel, int c, String cells) {
		Niveau niveau = niveau(panel);
		for (int l = 0; l < cells.length(); l++) {
			char cell = cells.charAt(l);
			if (cell == ' ') continue;
			boolean separator = cell == '-';
			niveau.listBlocs[c][l] = new Bloc(panel.listBitmapBlocs[separator ? 27 : cell - 'A'],
					separator ? Bloc.typeBloc.SEPARATEUR : Bloc.typeBloc.LETTRE, separator ? ' ' : cell,
					niveau.minX + c * 40, l * 40, panel.language);
		}
	}

	/** Fills every column but column c with letters. */
	static void fillAllBut(MainGamePanel panel, int c) {
		for (int other = 0; other < niveau(panel).nbBlocsColonne; other++) {
			if (other != c) column(panel, other, "ZZZZZZZZZZ");
		}
	}

	/** The player's next block is this letter, as if drawn at random. */
	static void give(MainGamePanel panel, char letter) {
		Joueur joueur = joueur(panel);
		joueur.joueurNoTextureBloc = letter - 'A';
		joueur.joueurBloc = new Bloc(panel.listBitmapBlocs[letter - 'A'], Bloc.typeBloc.LETTRE, letter,
				joueur.joueurPositionX, joueur.joueurInitialPositionY, panel.language);
	}
}
