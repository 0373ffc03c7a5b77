package com.alrorex.robots.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.utils.Array;
import com.alrorex.robots.RobotsGame;
import com.alrorex.robots.dataResource.EnumLevel;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.services.ManagerAssetLoader;
import com.alrorex.robots.services.ManagerMusic;

import java.util.List;

public class LoadingScreen extends AbstractScreen implements InputProcessor{
private static final String TAG = LoadingScreen.class.getSimpleName();
	
	/** Atlases to create for the destination screen **/
	private Array<String> listCreatedAtlases;
	
	/** The menu for which we are loading assets **/
	private Class<? extends AbstractScreen> destination;
	
	/** Level being loaded **/
	private EnumLevel type;
	
	private String msg = "Hasnt started";
	
	/** Loading screen graphics **/
	private TextureAtlasSet textureAtlasSetLoading;
	private BitmapFont fontTeletype;
	private BitmapFont fontTeletypeBig;
	private NinePatch patch_Background;
	
	/** Screen parts anchors **/
	private static final float DESCRIPTION_PADDING = 70/SCREEN_TO_IDEAL_RATIO_X;
	private static final float ANCHOR_NAME_Y = 450/SCREEN_TO_IDEAL_RATIO_Y;
	private static final float ANCHOR_TEXT_Y = 400/SCREEN_TO_IDEAL_RATIO_Y;
	private static final float ANCHOR_LOAD_Y = 80/SCREEN_TO_IDEAL_RATIO_Y;
	/** The buffer to count refresh ticks after creation **/
	private int loadDone;
	
	
	/** Create by passing the main menu list to dispose & remake **/
	public LoadingScreen(RobotsGame game, Array<String> list_Atlases, Class<? extends AbstractScreen> destination, EnumLevel type) {
		
		super(game);
		
		this.listCreatedAtlases = list_Atlases;
		this.destination = destination;
		this.type = type;
		
		//Rendering
		batch = getBatch();
		fontTeletype = ManagerAssetLoader.getInstance().getFont("teletype",0.8f);
		fontTeletypeBig = ManagerAssetLoader.getInstance().getFont("teletype");

		
		// loadDone runs through 1 → 0 → -1 → -2. It is 1 before the first frame, 0 while loading,
		// -1 when done and waiting for a tap, and -2 once the level has been requested, which
		// blocks repeated taps.
		loadDone = 1;
		fontTeletype.setColor(1, 1, 1, 1);
		fontTeletypeBig.setColor(1, 1, 1, 1);
		
		//Load "loading" graphics
		ManagerAssetLoader.getInstance().createTextureAtlasSet(getLevelAtlasName());
		//Reference atlas
		textureAtlasSetLoading = ManagerAssetLoader.getInstance().getTextureAtlasSet(getLevelAtlasName());
		
		//Create background box
		patch_Background = new NinePatch(textureAtlasSetLoading.getRegion("loading","background"),90,90,90,90);
		
		
		//NOTE: Must dispose loading atlas when releasing, followed by disposing of same loading screen,
		//followed by destruction of this pointer
	}
	@Override
	public void show() {
		super.show();
		
		//Fade out music
		ManagerMusic.getInstance().fadeOut();
		
		Gdx.input.setInputProcessor(this);
	}
	
	
	
	@Override
	public String getLevelAtlasName() {return "loading";}
	private void oneTimeLoad() {
		Gdx.app.log("LOADING", loadDone +", "+ msg);
		
		// Runs before the loadDone == 1 check, so the tick that moves 1 to 0 does not also start
		// loading. Loading starts on the next tick, after one frame with "LOADING" has been drawn.
		if(loadDone == 0){
			msg = "started";
			//Unload all elements
			Gdx.app.log(TAG, "creating/disposing atlases");
			List<String> loadedAtlases = ManagerAssetLoader.getInstance().getLoadedAtlases();
			for(int i =0 ; i < loadedAtlases.size(); i++){
				//NOTE: items of a list have same reference
				if(loadedAtlases.get(i) != getLevelAtlasName()){
					ManagerAssetLoader.getInstance().deleteTextureAtlasSet(loadedAtlases.get(i));
				}
			}
			
			//Create necessary atlases
			for(String s : listCreatedAtlases){
				ManagerAssetLoader.getInstance().createTextureAtlasSet(s);
			}
	
			loadDone--;
			msg = "done";
		}
		
		if(loadDone == 1){
			//Skip the first tick so the screen is drawn before loading starts
			loadDone--;
		}
	}

	
	
	
	@Override
	public void loopRender(float delta) {
		//Clear screen
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		//Render graphics
		batch.begin();
		
		//Background
		patch_Background.draw(batch, 0, 0, DISPLAY_WIDTH, DISPLAY_HEIGHT);
		
		
		//Level name
		fontTeletypeBig.draw(batch, type.loading_Name, 0, ANCHOR_NAME_Y, DISPLAY_WIDTH, Align.center, false);
		//Level description
		fontTeletype.draw(batch, type.loading_Description, DESCRIPTION_PADDING, ANCHOR_TEXT_Y, DISPLAY_WIDTH-DESCRIPTION_PADDING*2, Align.left, true);
		
		Gdx.app.log("", "loadDone: " + loadDone);
		
		//Draw hint to click
		String s;
		// Only -1 shows DONE. After a tap, -2 shows LOADING again until the level screen replaces
		// this one.
		if(loadDone == -1){
			s = "DONE";
		}else{
			s = "LOADING";
		}
		fontTeletypeBig.draw(batch, s, 0, ANCHOR_LOAD_Y, DISPLAY_WIDTH, Align.center, false);
		
		batch.end();
	}
	@Override
	public void loopFinish(float delta) {
		//Run the loading steps
		oneTimeLoad();
	}
	
	@Override
	public void dispose(){
		//Dispose all within stage
		super.dispose();
		
		ManagerAssetLoader.getInstance().deleteTextureAtlasSet(getLevelAtlasName());
		textureAtlasSetLoading = null;
	}
	
	
	
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Gdx.app.log("LOADING", "clicked: " + loadDone +", "+ msg);
		// A tap is acted on only once loading has finished. The decrement to -2 stops further taps
		// from queuing more level screens.
		if(loadDone == -1){
			if(destination.equals(LevelScreen.class)){
				//NOTE Must call render cycle completely before calling setScreen
				//and nullifying currently-run class
				Gdx.app.postRunnable(new Runnable(){
					@Override
					public void run(){
						game.setScreen(new LevelScreen(game, type));
					}
				});
				loadDone--;
			}else if(destination.equals(HubScreen.class)){
				Gdx.app.postRunnable(new Runnable(){
					@Override
					public void run(){
						game.setScreen(new HubScreen(game, type));
					}
				});
				loadDone--;
			}
		}

		// Every touchDown is reported as handled, even before loading is done.
		return true;
	}
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
