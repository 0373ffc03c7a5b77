/*
 * Loads one TextureAtlas from image-atlases/<name>.atlas and caches TextureRegion copies and the
 * TextureRegionDrawables built from them, so repeated requests return the same objects. Each
 * flipped variant is a copy of the atlas region flipped in place. It is cached under the region
 * path plus _X and/or _Y, while the atlas itself is always searched by the plain path. hashCode
 * comes from the atlas name. dispose clears both caches and frees the atlas.
 */
package com.alrorex.robots.domain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TextureAtlasSet {

	private String atlasName;
	private final TextureAtlas atlas;

	private HashMap<String, TextureRegion> map_StringToRegion;
	private HashMap<TextureRegion, TextureRegionDrawable> map_RegionToDrawable;

	public static final int REGION_FACING_RIGHT = 1;
	public static final int REGION_FACING_LEFT = -1;
	public static final int REGION_FACING_UP = 1;
	public static final int REGION_FACING_DOWN = -1;

	public static String FLIPPED_SUFFIX_X = "_X";
	public static String FLIPPED_SUFFIX_Y = "_Y";

	private static final String TAG = TextureAtlasSet.class.getSimpleName();



	public TextureAtlasSet( String atlasName ) {

		this.atlasName = atlasName;
		atlas = new TextureAtlas(Gdx.files.internal("image-atlases/"+atlasName + ".atlas"));

		map_StringToRegion = new HashMap<String, TextureRegion>();
		map_RegionToDrawable = new HashMap<TextureRegion, TextureRegionDrawable>();

	}


	public TextureRegion getRegion( String category, String name ){
		return getRegion( category, name, 1, 1 );
	}

	/**
	 * Any facing other than -1 counts as unflipped. For example, category "robot", name "arm",
	 * facingX -1 and facingY 1 give the cache key "robot/arm_X", the atlas lookup "robot/arm" and
	 * a copy flipped horizontally.
	 */
	public TextureRegion getRegion( String category, String name, int facingX, int facingY ) {

		String resourceName = category + "/" + name;
		String resourceRegion = String.valueOf( resourceName );

		if( facingX == REGION_FACING_LEFT ) {
			resourceName += FLIPPED_SUFFIX_X;
		}

		if( facingY == REGION_FACING_DOWN ) {
			resourceName += FLIPPED_SUFFIX_Y;
		}


		TextureRegion region = null;

		if( map_StringToRegion.containsKey( resourceName ) ) {

			region = map_StringToRegion.get( resourceName );

		} else {

			try {

				// A copy is made so that flipping leaves the atlas's own region and the other
				// cached variants unchanged.
				region = new TextureRegion( atlas.findRegion( resourceRegion ) );
				if( facingX == REGION_FACING_LEFT ) {
					region.flip(true, false);
				}

				if( facingY == REGION_FACING_DOWN ) {
					region.flip(false, true);
				}

				map_StringToRegion.put( resourceName, region );


			} catch ( Exception e ) {

				// A region the atlas lacks makes the copy constructor fail. The failure is logged
				// and null is returned without caching, so a later request tries again.
				Gdx.app.log( TAG, "ERROR WHILE OPENING TEXTUREREGION: " + resourceName );

			}

		}

		return region;

	}

	public TextureRegionDrawable getDrawable( TextureRegion region ) {

		TextureRegionDrawable drawable;

		// The cache is keyed by region instance. Because getRegion hands out cached instances, the
		// same key always yields the same drawable.
		if( map_RegionToDrawable.containsKey( region ) ){
			drawable = map_RegionToDrawable.get( region );

		} else {
			drawable = new TextureRegionDrawable( region );
			map_RegionToDrawable.put( region, drawable );
		}

		return drawable;

	}


	public void dispose(){

		// Regions and drawables already handed out still point at the atlas textures that dispose
		// frees.
		map_RegionToDrawable.clear();
		map_StringToRegion.clear();

		atlas.dispose();

	}


	@Override
	public int hashCode(){
		return atlasName.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return this.hashCode() == obj.hashCode();
	}

	public String getName(){
		return atlasName;
	}


	public List<String> getLoadedRegions(){

		Set<String> keys = map_StringToRegion.keySet();
		Iterator<String> iter = keys.iterator();
		List<String> l = new ArrayList<String>();

		int count = keys.size();
		// The first element is the key count as text, followed by the keys in HashMap order. For
		// example, two cached keys give ["2", "a/b", "a/b_X"].
		l.add( String.valueOf( count) );

		while( iter.hasNext() ) {
			String str = iter.next();

			l.add( str );
		}

		return l;

	}

	public int getLoadedDrawablesCount(){

		Set<TextureRegion> keys = map_RegionToDrawable.keySet();
		// Counts one entry for each distinct region that has been turned into a drawable.
		return keys.size();

	}


}
