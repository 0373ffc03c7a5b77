/*
 * Caches fonts, sounds and named TextureAtlasSets in three maps, so each asset is loaded from
 * internal files once and reused on later requests. Fonts are keyed by name and scale, sounds by
 * EnumSound and atlas sets by name. Fonts and atlas sets can be released with the matching delete
 * method, which disposes the object and drops its key so that a later request loads it afresh.
 */
package com.alrorex.robots.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.alrorex.robots.dataResource.EnumSound;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.screens.AbstractScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Allows for dynamic loading and management of assets, specifically fonts,
 * bitmaps (through the use of reserved TextureAtlasSet class) and sound files.
 */
public class ManagerAssetLoader {
	private static ManagerAssetLoader INSTANCE;
	private static final String TAG = ManagerAssetLoader.class.getSimpleName();

	private HashMap<String, TextureAtlasSet> textureAtlasSets;
	private HashMap<String, BitmapFont> fonts;
	private HashMap<EnumSound, Sound> sounds;

	private ManagerAssetLoader() {
		textureAtlasSets = new HashMap<String, TextureAtlasSet>();
		fonts = new HashMap<String, BitmapFont>();
		sounds = new HashMap<EnumSound, Sound>();
	}

	// ///////////////////// SINGLETON PATTERN
	public static ManagerAssetLoader getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ManagerAssetLoader();
		}
		return INSTANCE;
	}

	// ///////////////////// METHODS

	public BitmapFont getFont(String name) {
		// Shares the cache entry of getFont(name, 1f).
		return getFont(name, 1f);
	}

	public BitmapFont getFont(String name, float scale) {
		BitmapFont font;
		// Each scale gets its own font object, because the scale is set on the font itself.
		String fontKey = assembleFontName(name, scale);
		if (fonts.containsKey(fontKey)) {
			font = fonts.get(fontKey);
		} else {
			// Expects a pair of files, skin/<name>.fnt and skin/<name>.png.
			FileHandle fileFont = Gdx.files.internal("skin/" + name + ".fnt");
			FileHandle fileImg = Gdx.files.internal("skin/" + name + ".png");
			Gdx.app.log(TAG, "Font file abs: " + fileFont.file().getAbsolutePath());
			Gdx.app.log(TAG, "Font file abs: " + fileImg.file().getAbsolutePath());
			font = new BitmapFont(fileFont, fileImg, false, false);
			// The requested scale is divided by the screen-to-ideal ratio on each axis; with scale
			// 1 and a ratio of 2 on x, the font is drawn at half width.
			font.getData().setScale(scale / AbstractScreen.SCREEN_TO_IDEAL_RATIO_X,
					scale / AbstractScreen.SCREEN_TO_IDEAL_RATIO_Y);
			fonts.put(fontKey, font);
		}
		return font;
	}

	public Sound getSound(EnumSound key) {
		Sound sound;
		if (sounds.containsKey(key)) {
			sound = sounds.get(key);
		} else {
			// Sounds are loaded on first request and stay cached; nothing in this class disposes
			// them.
			FileHandle fileSound = Gdx.files.internal(key.fileName);
			sound = Gdx.audio.newSound(fileSound);
			sounds.put(key, sound);
		}
		return sound;

	}

	public boolean deleteFont(String name, float scale) {
		boolean deleted;
		String fontKey = assembleFontName(name, scale);
		if (fonts.containsKey(fontKey)) {
			BitmapFont font = fonts.get(fontKey);
			font.dispose();
			fonts.remove(fontKey);
			deleted = true;
		} else {
			deleted = false;
		}
		return deleted;
	}

	private String assembleFontName(String name, float scale) {
		// The float's text forms the key, so scale 1f gives "name_1.0" and 0.5f gives "name_0.5";
		// deleteFont must be given the same scale that was used to load.
		return name + "_" + scale;
	}

	public boolean createTextureAtlasSet(String name) {
		boolean created;
		// An existing set with the same name is kept and false is returned.
		if (textureAtlasSets.containsKey(name)) {
			created = false;
		} else {
			TextureAtlasSet set = new TextureAtlasSet(name);
			textureAtlasSets.put(name, set);
			created = true;
		}
		return created;
	}

	public boolean deleteTextureAtlasSet(String name) {
		boolean deleted;
		TextureAtlasSet set = getTextureAtlasSet(name);
		if (set != null) {
			set.dispose();
			textureAtlasSets.remove(name);
			deleted = true;
		} else {
			deleted = false;
		}
		return deleted;
	}

	public TextureAtlasSet getTextureAtlasSet(String name) {
		return textureAtlasSets.containsKey(name) ? textureAtlasSets.get(name)
				: null;
	}

	public List<String> getLoadedAtlases() {
		// Copies the names into a new list whose order follows HashMap iteration and is not
		// sorted.
		Set<String> keys = textureAtlasSets.keySet();
		Iterator<String> iter = keys.iterator();
		List<String> atlasNames = new ArrayList<String>();
		while (iter.hasNext()) {
			atlasNames.add(iter.next());
		}
		return atlasNames;
	}

	/**
	 * Builds a text report with one block per loaded atlas, listing its regions, its drawable
	 * count and the cached font keys; with no atlases only the header line is returned.
	 */
	public String showAllLoadedGraphics() {
		String msg = "\n___________________________\n";
		List<String> atlases = getLoadedAtlases();
		for (String atlas : atlases) {
			msg += "atlas: " + atlas + "\n";
			List<String> regions = getTextureAtlasSet(atlas).getLoadedRegions();
			msg += "regions: " + regions.toString() + "\n";
			msg += "drawables: "
					+ getTextureAtlasSet(atlas).getLoadedDrawablesCount()
					+ "\n";
			msg += "fonts: " + fonts.keySet() + "\n";
			msg += "___________________________\n";
		}
		return msg;
	}

}
