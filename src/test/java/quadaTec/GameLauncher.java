package quadaTec;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric, which plays the phone: launches TangoActivity, creates the
 * panel's surface so that MainThread runs, writes the frame that the panel draws to
 * target/screen.png, says which screen is up and destroys the surface. Not part of the plain test
 * run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

	@Test
	public void start() throws Exception {
		MainGamePanel panel = Play.launch().gameView;
		panel.surfaceCreated(panel.getHolder());
		Thread.sleep(1000);
		Bitmap frame;
		synchronized (panel.getHolder()) {
			frame = Play.frame(panel);
		}
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String screen = panel.stateGame ? "game" : panel.stateAide ? "help" : panel.stateMenu ? "menu" : "end screen";
		System.out.println("Screen up: " + screen + " (frame written to target/screen.png)");
		panel.surfaceDestroyed(panel.getHolder());
	}
}
