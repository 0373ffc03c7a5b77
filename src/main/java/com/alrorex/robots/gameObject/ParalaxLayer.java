/*
 * Builds one background layer of sprites from an EnumParalax entry and keeps it placed around the
 * camera. The constructor works out how far the layer may shift, creates each sprite through
 * addSprite, and puts all of them at the stage centre. addSprite turns a coded name into an
 * animated or a static sprite and may start a drifting action on it. Each frame, update moves the
 * layer against the given shifts when move is set and advances every animated sprite.
 */
package com.alrorex.robots.gameObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.alrorex.robots.MyAnimation;
import com.alrorex.robots.dataResource.EnumParalax;
import com.alrorex.robots.domain.SpriteAnimated;
import com.alrorex.robots.domain.SpriteData;
import com.alrorex.robots.domain.SpriteStatic;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.screens.AbstractScreen;
import com.alrorex.robots.screens.LevelScreen;
import com.alrorex.robots.services.ManagerAssetLoader;

public class ParalaxLayer {
	private static final String TAG = ParalaxLayer.class.getSimpleName();
	
	TextureAtlasSet textureAtlasSetLevel;

	/**
	 * Holds both SpriteStatic and SpriteAnimated objects, so setPos and update tell them apart
	 * with instanceof.
	 */
	Array<Object> sprites;
	
	
	// Arg
	boolean move;
	float maxShift_X;
	float maxShift_Y;
	
	public ParalaxLayer(EnumParalax type, LevelScreen level) {
		// Arg
		move = type.move;
		
		this.textureAtlasSetLevel = ManagerAssetLoader.getInstance().getTextureAtlasSet(level.getLevelAtlasName());
		
		float width_Stage = (type.width) * AbstractScreen.RATIO_X;
		float height_Stage = (type.height) * AbstractScreen.RATIO_Y;
		// Half the difference between the scaled layer size and the stage size; a layer 200 units
		// wider than the stage after scaling gives 100, so a shift of 1 moves it 100 units either
		// way.
		maxShift_X = (width_Stage - level.getStage().getWidth())/ 2f;
		maxShift_Y = (height_Stage - level.getStage().getHeight()) / 2f;
		
		sprites = new Array<Object>();
		for (int i = 0; i < type.sprites.length; i++) {
			addSprite(type.sprites[i].name, type.sprites[i], level);
		}
		setPos(level.getStage().getWidth() / 2, level.getStage().getHeight() / 2);
	}
	
	public void addSprite(String name, SpriteData data, LevelScreen level) {
		int action = -1;
		Gdx.app.log(TAG, "char at 0: " + name.charAt(0));
		// "$N" prefix selects a movement action N
		if(name.charAt(0) == '$') {
			// Only one digit after '$' is read: "$0cloud" gives action 0 and name "cloud". Any
			// action other than 0 matches no case below and starts no movement.
			action = name.charAt(1) - '0';
			name = name.substring(2);
		}
		
		Gdx.app.log(TAG, "action: "+ action);
		// Animated
		// N#1#2#...#X
		if(name.contains("#")) {
			// For "0.1#a#b#end", element 0 is the frame duration parsed by Float.valueOf, and the
			// loop takes only the middle elements, so the frames are a and b and the last element
			// is never used as a frame.
			String[] framesNames = name.split("#");
			Array<String[]> frames = new Array<String[]>();
			for (int i = 1; i < framesNames.length - 1; i++) {
				frames.add(new String[]{"paralax", framesNames[i]});
			}
			SpriteAnimated def = new SpriteAnimated(textureAtlasSetLevel,
					frames, MyAnimation.LOOP, 
					Float.valueOf(framesNames[0]), 
				    data);
			def.addToStage(level);
			sprites.add(def);
			switch(action) {
				case 0:
					// nextInt(n) returns 0 to n-1, so x1 falls in -69..-50, x2 in 120..139, y1 and
					// y2 in 41..65 and the duration t in 35..49.
					int x1 = -50 - AbstractScreen.random.nextInt(20);
					int x2 = + 120 + AbstractScreen.random.nextInt(20);
					int y1 = 65 - AbstractScreen.random.nextInt(25);
					int y2 = 65 - AbstractScreen.random.nextInt(25);
					int t = 35 + AbstractScreen.random.nextInt(15);
					def.actionMoveLoop(x1, y1, x2, y2, t);
					break;
			}
		}
		// static
		else {
			SpriteStatic def = new SpriteStatic(textureAtlasSetLevel, "paralax", name, data);
			def.addToStage(level);
			sprites.add(def);
			switch(action) {
				case 0:
					// Static sprites get x1 in -89..-70, x2 in 100..119, y1 and y2 in 51..75 and t
					// in 30..64.
					int x1 = -70 - AbstractScreen.random.nextInt(20);
					int x2 = + 100 + AbstractScreen.random.nextInt(20);
					int y1 = 75 - AbstractScreen.random.nextInt(25);
					int y2 = 75 - AbstractScreen.random.nextInt(25);
					int t = 30 + AbstractScreen.random.nextInt(35);
					def.actionCloudMove(x1, y1, x2, y2, t, false);
					break;
			}
		}
	}
	
	private void setPos(float x, float y) {
		for (int i = 0; i < sprites.size; i++) {
			if (sprites.get(i) instanceof SpriteStatic) {
				((SpriteStatic)sprites.get(i)).setPos(x, y, 1);
			}
			else {
				((SpriteAnimated)sprites.get(i)).setPos(x, y);
			}
		}
	}
	
	public void update(Vector2 shifts, Vector2 cam, float delta) {
		// Arg
		if (move) {
			// The shift is negated so the layer moves against it: shifts.x of 0.5 with maxShift_X
			// of 100 puts the layer 50 units left of the camera x.
			float parallaxX = -(shifts.x) * maxShift_X;
			float parallaxY = -(shifts.y) * maxShift_Y;
			
			setPos( cam.x + parallaxX, cam.y + parallaxY);
		}
		
		// Animation runs whether or not the layer moves.
		for (int i = 0; i < sprites.size; i++) {
			if (sprites.get(i) instanceof SpriteAnimated) {
				((SpriteAnimated)sprites.get(i)).animationStep(delta, 1);
			}
		}
	}
}
