package com.me.robots;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.alrorex.robots.RobotsGame;

/** Desktop start of the game; the argument "map" opens the campaign map first. */
public class Main {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Robots");
		// The ideal size the screens' layout ratios are written for
		config.setWindowedMode(800, 480);
		// No argument, or any other first argument, opens the splash screen; later arguments are
		// ignored.
		new Lwjgl3Application(new RobotsGame(args.length > 0 && args[0].equals("map")), config);
	}
}
