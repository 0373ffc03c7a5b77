/*
 * Keeps the high score table as ten integers in descending order, loaded from the local JSON file
 * "scores" when the singleton is created and written back by persistScores.
 */
package com.alrorex.robots.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

/**
 * Handles retrieving and saving high scores
 */
public class ManagerScores{
	private static final String TAG = ManagerScores.class.getSimpleName();
	private static final int MAX_ENTRY_COUNT = 10;
	private static final String FILE_PATH = "scores";
	
	private Json json;
	
	
	// ///////////////////// SINGLETON PATTERN
	private static ManagerScores INSTANCE;
	
	private Array<Integer> scoresArray;
	
	public static ManagerScores getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ManagerScores();
		}
		return INSTANCE;
	}

	private ManagerScores() {
		json = new Json();
		
		retrieveScores();
	}
	
	// ///////////////////// METHODS
	
	public void addEntry(int score){
		// Adds the score, sorts ascending, reverses to descending and cuts to ten entries, so the
		// lowest drops out: adding 50 to a table whose lowest entry is 0 puts 50 in its place in
		// the order and removes one 0.
		scoresArray.add(score);
		scoresArray.sort();
		scoresArray.reverse();
		scoresArray.truncate(MAX_ENTRY_COUNT);
	}
	
	public Array<Integer> getScores() {
		return scoresArray;
	}
	
	private void retrieveScores() {

		FileHandle file = Gdx.files.local(FILE_PATH);
		if (file.exists()) {
			scoresArray = (Array<Integer>) json.fromJson(Array.class, file);
			Gdx.app.log(TAG, "Retrieved profile: " + scoresArray.toString());
		} else {
			// With no saved file the table starts as ten zeros, so a new table has ten entries to
			// show.
			scoresArray = new Array<Integer>();
			for (int i = 0; i < MAX_ENTRY_COUNT; i++) {
				scoresArray.add(0);
			}
		}
	}

	public void persistScores() {
		String jsonStrig = json.toJson(scoresArray);
		Gdx.app.log(TAG, "JSON saving: START\n" + jsonStrig + "\nEND");
		Gdx.files.local(FILE_PATH).writeString(jsonStrig, false);
	}
}
