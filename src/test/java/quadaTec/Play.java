package quadaTec;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.robolectric.Robolectric;

/**
 * Plays Android's part for the tests: launches the activity and draws the panel's frame as
 * MainThread would on the screen's canvas.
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

	static int rgb(Bitmap bitmap, int x, int y) {
		return bitmap.getPixel(x, y) & 0xffffff;
	}
}
