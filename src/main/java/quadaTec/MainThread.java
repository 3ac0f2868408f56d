package quadaTec;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The game loop: while running, each frame locks the holder's canvas, advances the panel with
 * update() and draws it with render(), then posts the canvas. The blocks move a fixed step per
 * update, so the frames are kept at a steady pace.
 */
public class MainThread extends Thread {

	// nombre d'images par seconde visé
	private static final int MAX_FPS = 50;
	private static final int FRAME_PERIOD = 1000 / MAX_FPS; // en millisecondes

	private SurfaceHolder surfaceHolder;
	private MainGamePanel gamePanel;

	/**
	 * Cleared by another thread (the panel or the activity) to end the loop.
	 */
	private volatile boolean running;

	public MainThread(SurfaceHolder surfaceHolder, MainGamePanel gamePanel) {
		super();
		this.surfaceHolder = surfaceHolder;
		this.gamePanel = gamePanel;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		Canvas canvas;
		while (running) {
			canvas = null;
			long beginTime = System.currentTimeMillis();
			try {
				// verrouillage du canvas pour dessiner dessus
				canvas = this.surfaceHolder.lockCanvas();
				synchronized (surfaceHolder) {
					this.gamePanel.update();
					if (canvas != null) {
						this.gamePanel.render(canvas);
					}
				}
			} finally {
				// le canvas est rendu à la surface, même après une exception
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			// attente jusqu'à la prochaine image
			long sleepTime = FRAME_PERIOD - (System.currentTimeMillis() - beginTime);
			if (sleepTime > 0) {
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
