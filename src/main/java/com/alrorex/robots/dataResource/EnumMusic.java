/*
 * Each constant pairs a music track with the path of its mp3 file.
 */
package com.alrorex.robots.dataResource;

public enum EnumMusic {
	MUSIC_MENU ("music/menu.mp3"),
	MUSIC_LEVEL ("music/game.mp3");
	
	public final String fileName;
	
	private EnumMusic(String fileName) {
		this.fileName = fileName;
	}
}
