/*
 * Plays a short intro animation of two centred sprites and then hands control to AlphaScreen. The
 * constructor stops music, loads the splash atlas and queues scene2d actions on both images.
 * loopMove advances these actions through stage.act, and loopRender draws the stage. The
 * backlight's action chain sets the timing: about two seconds after acting begins, it deletes
 * every loaded atlas and switches screens.
 */
package com.alrorex.robots.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.alrorex.robots.Constants;
import com.alrorex.robots.RobotsGame;
import com.alrorex.robots.domain.SpriteData;
import com.alrorex.robots.domain.SpriteStatic;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.services.ManagerAssetLoader;
import com.alrorex.robots.services.ManagerMusic;

import java.util.List;

public class SplashScreen extends AbstractScreen {

    // ======================================
	// Members
	// ======================================
	TextureAtlasSet textureAtlasSetSplash;
	SpriteStatic spriteStatic, spriteBacklight;

	// ======================================
	// Abstract method implementations
	// ======================================
	@Override
	public String getLevelAtlasName() {
		return "splash";
	}

	// ======================================
	// Constructors
	// ======================================
	public SplashScreen(RobotsGame game) {
		super(game);

		batch = getBatch();

		ManagerMusic.getInstance().stop();
		ManagerAssetLoader.getInstance()
				.createTextureAtlasSet(getLevelAtlasName());
		textureAtlasSetSplash = ManagerAssetLoader.getInstance()
				.getTextureAtlasSet(getLevelAtlasName());

        // Sizes of the two splash images in stage units, used for the sprite data and passed to
        // calculateCenterAnchor.
        float wSplash = 512f;
        float hSplash = 88f;
        float wBacklight = 512f;
        float hBacklight = 74f;
        
        SpriteData spriteData_Static = new SpriteData("", 0, 0, wSplash, hSplash, Constants.Z_1);
        SpriteData spriteData_Backlight = new SpriteData("", 0, 0, wBacklight, hBacklight, Constants.Z_0);
		spriteStatic = new SpriteStatic(textureAtlasSetSplash, "splash", "static", spriteData_Static);
        spriteStatic.addToStage(this);

        spriteBacklight = new SpriteStatic(textureAtlasSetSplash, "splash", "backlight", spriteData_Backlight);
        spriteBacklight.addToStage(this);

        Vector2 centerStaticBlur = calculateCenterAnchor(wSplash,hSplash);
        Vector2 centerBacklight = calculateCenterAnchor(wBacklight, hBacklight);

        spriteStatic.setPos(centerStaticBlur.x,centerStaticBlur.y,1);
        spriteBacklight.setPos(centerBacklight.x,centerBacklight.y,1);

    	// start both sprites fully transparent
    	spriteStatic.getImage().getColor().a = 0f;
    	spriteBacklight.getImage().getColor().a = 0f;
    	
    	// Jumps up 50 units and turns opaque at once, then slides back down 50 units over 0.7
    	// seconds; pow5In starts slowly and finishes fast.
    	spriteStatic.getImage().addAction(Actions.sequence(
    										Actions.sequence(
    											    Actions.moveBy(0, 50),
    				            			    		Actions.fadeIn(0),
    												Actions.moveBy(0, -50, .7f,Interpolation.pow5In),
    				            			    		Actions.fadeIn(0)
    											) 
    										));

    	// Waits 1 second, fades in over 0.5 seconds and holds for 0.5 seconds; the custom action
    	// then runs at about 2 seconds and returns true, so it runs only once.
    	spriteBacklight.getImage().addAction(Actions.sequence(
    												    Actions.delay(1f),
    												    Actions.fadeIn(.5f),
    												    Actions.delay(.5f),
    				            			    new Action(){
    				            			    		@Override
    				            			    		public boolean act(float delta) {
    				            			    			// Deletes every loaded atlas, not only the splash
    				            			    			// atlas, before AlphaScreen is created.
    				            			    			List<String> loadedAtlases = ManagerAssetLoader.getInstance().getLoadedAtlases();
    				            			    			for (int i = 0; i < loadedAtlases.size(); i++)
    				            			    				ManagerAssetLoader.getInstance().deleteTextureAtlasSet(loadedAtlases.get(i));
    				            			    			
    				            			    			SplashScreen.this.game.setScreen(new AlphaScreen(SplashScreen.this.game));
    				            			    			
    				            			    			return true;
    				            			    		}
    				            			    	}
												
    												)
    					);
	}

	/**
	 * The result depends only on the stage size: an 800 by 480 stage gives (400, 240) whatever
	 * width and height are passed.
	 */
	private Vector2 calculateCenterAnchor(float width, float height) {

		// calculate ideal x position
		float x = ((stage.getWidth()) / 2);

		// calculate ideal y position
		float y = ((stage.getHeight()) / 2);

		return new Vector2(x, y);
	}

	@Override
	public void loopRender(float delta) {

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.draw();
	}

	@Override
	public void loopMove(float delta) {
		stage.act(delta);
	}

}
