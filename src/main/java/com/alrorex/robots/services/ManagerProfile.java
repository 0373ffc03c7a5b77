/*
 * Loads and saves the single Profile as JSON in the local file "profile". retrieveProfile must run
 * before getProfile returns anything; when no file exists it starts a new default Profile.
 * persistProfile replaces the whole file with the current profile.
 */
package com.alrorex.robots.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.alrorex.robots.Profile;

/**
 * Handles retrieving and saving user profile
 */
public class ManagerProfile {
	private static final String TAG = ManagerProfile.class.getSimpleName();
	private static final String FILE_PATH = "profile";
	private Json json;

	// ///////////////////// SINGLETON PATTERN
	private static ManagerProfile INSTANCE;
	private Profile profile;

	public static ManagerProfile getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ManagerProfile();
		}
		return INSTANCE;
	}

	private ManagerProfile() {
		json = new Json();
	}

	// ///////////////////// METHODS

	public void persistProfile() {
		String jsonStrig = json.toJson(profile);
		Gdx.app.log(TAG, "JSON saving: START\n" + jsonStrig + "\nEND");
		// false makes the write overwrite the file instead of appending to it.
		Gdx.files.local(FILE_PATH).writeString(jsonStrig,
				false);
	}

	public void retrieveProfile() {
		FileHandle file = Gdx.files.local(FILE_PATH);
		if (file.exists()) {
			profile = json.fromJson(Profile.class, file);
			Gdx.app.log(TAG, "Retrieved profile: " + profile.toString());
		} else {
			profile = new Profile();
		}
	}

	public Profile getProfile() {
		return profile;
	}

}
