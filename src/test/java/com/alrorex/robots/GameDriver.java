package com.alrorex.robots;

import static org.junit.jupiter.api.Assertions.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.alrorex.robots.screens.AlphaScreen;
import com.alrorex.robots.screens.LevelScreen;
import com.alrorex.robots.screens.LoadingScreen;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs the real game in an 800x480 window on a thread of its own. Test steps run on the render
 * thread between frames; input goes through the game's own input processor, with screen pixels
 * as a user clicks them. One window per test class: surefire gives each class its own JVM.
 */
public final class GameDriver {
	private static RobotsGame game;
	private static Thread thread;
	/**
	 * Written only by the render thread; volatile lets the spin in waitFrames see each new frame.
	 */
	private static volatile long frames;
	private static volatile Throwable crash;
	/**
	 * Filled from the test thread and drained on the render thread, hence a concurrent queue.
	 */
	private static final ConcurrentLinkedQueue<Runnable> afterRender = new ConcurrentLinkedQueue<Runnable>();

	private GameDriver() {
	}

	/** Starts the game with no saved profile or scores, as on a new machine. */
	public static void start() {
		deleteSaves();
		launch(false);
	}

	/** Starts the game with the local files as they are; on the campaign map, as its argument "map" does. */
	public static void launch(boolean map) {
		// Subclassed so after-render steps run once super.render() has drawn the frame; frames
		// counts finished renders.
		game = new RobotsGame(map) {
			@Override
			public void render() {
				super.render();
				for (Runnable step = afterRender.poll(); step != null; step = afterRender.poll())
					step.run();
				frames++;
			}
		};
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
				config.setWindowedMode(800, 480);
				config.setForegroundFPS(60);
				try {
					// This constructor runs the main loop and returns only when the game exits, so
					// the thread lives as long as the window. A thrown error is kept for
					// checkRunning.
					new Lwjgl3Application(game, config);
				} catch (Throwable t) {
					crash = t;
				}
			}
		});
		thread.start();
		// Returns once a frame is drawn, so Gdx.app exists before the first step is posted.
		waitFrames(1);
	}

	public static void stop() throws InterruptedException {
		// A runnable posted to a finished app would never run.
		if (thread.isAlive()) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					Gdx.app.exit();
				}
			});
		}
		// Bounded, so a window that hangs cannot stall the suite; the saves are deleted either
		// way.
		thread.join(10000);
		deleteSaves();
	}

	public static void deleteSaves() {
		// Relative to the working directory, as the game's local files are; a missing file is
		// ignored.
		new File("profile").delete();
		new File("scores").delete();
	}

	/** Runs the step on the render thread before the next frame and returns its result. */
	public static <T> T call(final Callable<T> step) {
		return call(step, false);
	}

	/** Runs the step right after the next frame is drawn, while its pixels can be read. */
	public static <T> T callAfterRender(final Callable<T> step) {
		return call(step, true);
	}

	private static <T> T call(final Callable<T> step, boolean drawn) {
		final CompletableFuture<T> result = new CompletableFuture<T>();
		checkRunning();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					result.complete(step.call());
				} catch (Throwable t) {
					result.completeExceptionally(t);
				}
			}
		};
		// postRunnable steps run before the next render; queued ones run after it.
		if (drawn)
			afterRender.add(runnable);
		else
			Gdx.app.postRunnable(runnable);
		try {
			// On a timeout or a failed step, checkRunning goes first so a crash is reported as the
			// cause.
			return result.get(20, TimeUnit.SECONDS);
		} catch (Exception e) {
			checkRunning();
			throw new AssertionError("step failed", e);
		}
	}

	public static void run(final Runnable step) {
		call(new Callable<Void>() {
			@Override
			public Void call() {
				step.run();
				return null;
			}
		});
	}

	public static void waitFrames(int count) {
		// Counts from the frames already drawn; a count of 0 returns at once.
		long end = frames + count;
		long deadline = System.currentTimeMillis() + 20000;
		while (frames < end) {
			checkRunning();
			if (System.currentTimeMillis() > deadline)
				fail("no frame drawn");
			Thread.onSpinWait();
		}
	}

	/** Waits, a frame at a time, until the condition holds on the render thread. */
	public static void waitUntil(String what, float seconds, Callable<Boolean> condition) {
		long deadline = System.currentTimeMillis() + (long) (seconds * 1000);
		// The condition is tried before the deadline is, so one that holds at once passes even
		// with 0 seconds.
		while (!call(condition)) {
			if (System.currentTimeMillis() > deadline)
				fail("timed out waiting for " + what);
			waitFrames(1);
		}
	}

	public static Screen screen() {
		return call(new Callable<Screen>() {
			@Override
			public Screen call() {
				return game.getScreen();
			}
		});
	}

	public static void waitForScreen(final Class<? extends Screen> type, float seconds) {
		waitUntil(type.getSimpleName(), seconds, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return type.isInstance(game.getScreen());
			}
		});
	}

	public static RobotsGame game() {
		return game;
	}

	/** Starts the game and plays into the level. */
	public static LevelScreen startInLevel() {
		start();
		return enterLevel();
	}

	/** From the start menu, as a user: START, then a tap once the loading screen is done. */
	public static LevelScreen enterLevel() {
		waitForScreen(AlphaScreen.class, 10);
		tap(550, 420);
		tapWhenLoaded(LevelScreen.class);
		return (LevelScreen) screen();
	}

	/** On the loading screen: a tap once it is done, and the screen that the tap opens. */
	public static void tapWhenLoaded(Class<? extends Screen> next) {
		waitForScreen(LoadingScreen.class, 2);
		waitFrames(5);
		tap(400, 240);
		waitForScreen(next, 5);
	}

	/** A tap held for a few frames, at screen pixels counted from the window's top left. */
	public static void tap(final int x, final int y) {
		press(x, y);
		// Held three frames, so the game sees down and up in different frames.
		waitFrames(3);
		release(x, y);
		waitFrames(1);
	}

	/**
	 * A quick click, down and up within one frame: the backend hands both to the processor that
	 * was current when the frame began.
	 */
	public static void click(final int x, final int y) {
		run(new Runnable() {
			@Override
			public void run() {
				// Read once: if touchDown installs another processor, touchUp still goes to this
				// one.
				InputProcessor processor = Gdx.input.getInputProcessor();
				processor.touchDown(x, y, 0, 0);
				processor.touchUp(x, y, 0, 0);
			}
		});
		waitFrames(1);
	}

	public static void press(final int x, final int y) {
		run(new Runnable() {
			@Override
			public void run() {
				// press, drag and release each read the processor at their own time, so a screen
				// change between them routes the rest elsewhere.
				Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
			}
		});
	}

	public static void drag(final int x, final int y) {
		run(new Runnable() {
			@Override
			public void run() {
				Gdx.input.getInputProcessor().touchDragged(x, y, 0);
			}
		});
	}

	public static void release(final int x, final int y) {
		run(new Runnable() {
			@Override
			public void run() {
				Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
			}
		});
	}

	/** A key held for the given number of frames. */
	public static void key(final int keycode, int heldFrames) {
		keyDown(keycode);
		waitFrames(heldFrames);
		keyUp(keycode);
		waitFrames(1);
	}

	public static void keyDown(final int keycode) {
		run(new Runnable() {
			@Override
			public void run() {
				Gdx.input.getInputProcessor().keyDown(keycode);
			}
		});
	}

	public static void keyUp(final int keycode) {
		run(new Runnable() {
			@Override
			public void run() {
				Gdx.input.getInputProcessor().keyUp(keycode);
			}
		});
	}

	private static void checkRunning() {
		if (crash != null)
			throw new AssertionError("the game crashed", crash);
		// thread is null before any launch.
		if (thread == null || !thread.isAlive())
			fail("the game is not running");
	}
}
