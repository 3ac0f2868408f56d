/*
 * Checks how MainThread's life follows the panel's surface, and checks the loop body itself. The
 * first test calls surfaceCreated and surfaceDestroyed directly and reads panel.thread. The second
 * runs a MainThread on a proxy SurfaceHolder that hands out a canvas over a bitmap and counts
 * posts, so the drawn frame can be inspected.
 */
package quadaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The surface's life starts and stops MainThread, which updates and draws every frame. */
@RunWith(RobolectricTestRunner.class)
public class GameLoopTest {

	@Test
	public void surfaceCreatedStartsTheLoopAndDestroyedStopsIt() throws Exception {
		MainGamePanel panel = Play.launch().gameView;
		SurfaceHolder holder = panel.getHolder();
		panel.surfaceCreated(holder);
		MainThread first = panel.thread;
		// Polls up to 100 times at 20 ms, about two seconds, for stateNiveau; the test never calls
		// update() itself, so only the loop can set it.
		for (int i = 0; i < 100 && !panel.stateNiveau; i++) Thread.sleep(20);
		assertTrue("update() ran on the game thread", panel.stateNiveau);
		assertTrue(first.isAlive());

		panel.surfaceDestroyed(holder);
		// No join is needed: the thread is already TERMINATED when surfaceDestroyed returns.
		assertEquals(Thread.State.TERMINATED, first.getState());

		panel.surfaceCreated(holder);
		// Each new surface gets a new thread object, not a restart of the old one.
		assertNotSame(first, panel.thread);
		assertTrue(panel.thread.isAlive());
		panel.surfaceDestroyed(holder);
		assertEquals(Thread.State.TERMINATED, panel.thread.getState());
	}

	@Test
	public void eachFrameIsRenderedOnTheHoldersCanvasAndPosted() throws Exception {
		MainGamePanel panel = Play.launch().gameView;
		Bitmap screen = Bitmap.createBitmap(panel.screenWidth, panel.screenHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		AtomicInteger posted = new AtomicInteger();
		// MainThread calls only lockCanvas and unlockCanvasAndPost on the holder, so every other
		// method may return null.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
					if (method.getName().equals("lockCanvas")) return canvas;
					if (method.getName().equals("unlockCanvasAndPost")) posted.incrementAndGet();
					return null;
				});
		MainThread thread = new MainThread(holder, panel);
		thread.setRunning(true);
		thread.start();
		// Waits for at least three posted frames, giving up after 100 polls.
		for (int i = 0; i < 100 && posted.get() < 3; i++) Thread.sleep(20);
		thread.setRunning(false);
		thread.join();
		assertTrue(posted.get() >= 3);
		assertEquals(0x2A7F7F, Play.rgb(screen, 180, 100)); // the menu's title, drawn by render()
	}
}
