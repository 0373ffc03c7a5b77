package com.alrorex.robots.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.alrorex.robots.MyCamera;
import com.alrorex.robots.RobotsGame;
import com.alrorex.robots.dataResource.EnumActor;
import com.alrorex.robots.dataResource.EnumFlash;
import com.alrorex.robots.dataResource.EnumLevel;
import com.alrorex.robots.dataResource.EnumMusic;
import com.alrorex.robots.dataResource.EnumWeapon;
import com.alrorex.robots.domain.PhysicsListener;
import com.alrorex.robots.domain.PhysicsPlatform;
import com.alrorex.robots.domain.SpriteData;
import com.alrorex.robots.domain.SpriteStatic;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.gameObject.Actor2d;
import com.alrorex.robots.gameObject.Killfloor;
import com.alrorex.robots.gameObject.ParalaxLayer;
import com.alrorex.robots.gameObject.Pickup;
import com.alrorex.robots.services.ManagerAIPath;
import com.alrorex.robots.services.ManagerAssetLoader;
import com.alrorex.robots.services.ManagerFlash;
import com.alrorex.robots.services.ManagerMusic;
import com.alrorex.robots.services.ManagerPlayerIngame;
import com.alrorex.robots.services.ManagerProfile;
import com.alrorex.robots.ui.ControlsOverlay;
import com.alrorex.robots.utils.ClickFilter;

public class LevelScreen extends AbstractScreen{
private final static String TAG = LevelScreen.class.getSimpleName();

	/** Camera to be used for level **/
	private MyCamera camera;
	
	/** Quick boolean to check whether level still running **/
	private boolean game_InProgress;
	/** Getter for game progress **/
	public boolean getGameProgress(){return game_InProgress;}
	private long pauseStart_Milis;
	
	/** Static sprite data **/
	private SpriteStatic sprite_Dim;
	
	
	/** Array of all rendered actors **/
	private Array<Actor2d> array_Actors = new Array<Actor2d>();
	
	/** Array of all paralax layers **/
	private Array<ParalaxLayer> paralaxLayers = new Array<ParalaxLayer>();
	
	
	/** Pool and array of active Pickups **/
	private Pool<Pickup> pool_Pickup;
	private Array<Pickup> active_Pickup;
	
	
	/** Controls overlay **/
	private ControlsOverlay controlsOverlay;
	
	
	/** Input data **/
	private boolean[] input_Pointer;
	/** Input data **/
	private boolean[] input_Keys1;
	/** Input data **/
	private boolean[] input_Keys2;
	
	
	
	/** Click filter for different keys **/
	private ClickFilter clickFilter_Back;
	
	
	/** Physics-related instances **/
	private final int GRAVITY = -60;
	private final int PICKUP_RATE = 10;
	private final float BOX_STEP = 1/120f;
	private final int BOX_VELOCITY_ITERATIONS = 8;
	private final int BOX_POSITION_ITERATIONS = 3;
	private World world;
	/** Physics-related data **/
	float accumulator;
	
	
	/** Task that spawns pickups **/
	private Timer.Task task_SpawnPickup;
	/** Array that denotes if a point already contains pickup **/
	private boolean[] pickupPresent;
	
	
	/** Level we are shooting for **/
	EnumLevel type;
	
	
	/** Atlas for this particular level **/
	private TextureAtlasSet textureAtlasSetLevel;
	/** Font for this level **/
	private BitmapFont fontTeletype;
	/** Large number font for this level **/
	private BitmapFont fontBigDecimal;
	
	
	/** Reference to the game instance **/
	private RobotsGame game;

	/** Middle point of the screen **/
	private int center_X;
	private int center_Y;
	/** LibGdx camera target position **/
	private Vector3[] cam_Update;
	
	/** Check how much of which camera dimension is occupied by the levelMap **/
	private Vector2 cam_Shift;
	
	
	/** Creates the level screen for the given level **/
	public LevelScreen(RobotsGame game, EnumLevel type) {
		super(game);
		this.type = type;
		//Assign game reference
		this.game = game;
		
		
		//Create booleans that check whether game is running
		game_InProgress = true;
		
		//Get correct atlas from manager;
		textureAtlasSetLevel = ManagerAssetLoader.getInstance().getTextureAtlasSet(type.levelAtlas);
		
		//Get spritebatch reference
		batch = getBatch();
		
		//Create/assign string font
		fontTeletype = ManagerAssetLoader.getInstance().getFont("teletype");
		fontBigDecimal = ManagerAssetLoader.getInstance().getFont("bigdecimal");
		
		
		//Start Timer
		Timer.instance().start();
		
		//Set background color
		Gdx.gl.glClearColor(0.0f, 0f, 0f, 1f);
		
		//Create world with a certain gravity vector. Bodies are allowed to sleep
		world = new World(new Vector2(0,GRAVITY),true);
		world.setContactListener(new PhysicsListener());
		
		//Calculate center variables
		center_X = (int) (stage.getWidth()/2);
		center_Y = (int) (stage.getHeight()/2);
		
		// Stage width and 3 times wide, centered horizontally and placed 20 units below the bottom
		// edge.
		Killfloor.create(new Vector2(stage.getWidth()/2, -20), stage.getWidth()*3, world);
		
		
		//Create click filter for the back button
		clickFilter_Back = new ClickFilter();
		
		
		
		SpriteData spriteData_Dim = new SpriteData("", 0, 0, 850, 530, 901); //Create sprite data
		sprite_Dim = new SpriteStatic(textureAtlasSetLevel,"misc","Dim",spriteData_Dim); //Initialize sprite
		sprite_Dim.addToStage(this); //Add to stage
		sprite_Dim.setVisible(false);
		
		
		//Add paralax layers
		paralaxLayers.add(new ParalaxLayer(type.paralaxLayers[0],this));
		paralaxLayers.add(new ParalaxLayer(type.paralaxLayers[1],this));
		paralaxLayers.add(new ParalaxLayer(type.paralaxLayers[2],this));
		paralaxLayers.add(new ParalaxLayer(type.paralaxLayers[3],this));
		
		//Add platforms
		new PhysicsPlatform(type.platforms,world);
		
		
		//Initialize all actors
		//NOTE: player is always first
		array_Actors.add(new Actor2d(world,this,0,EnumActor.ACTOR_WILL,ManagerProfile.getInstance().getProfile().getSelectedWeapon()));
		// The player is always at index 0. loopMove feeds index 0 the merged pointer and key input
		// and every other actor input_Keys2, and the session reset below reads ammo from index 0.
		spawnActor(array_Actors.get(0),0);
		for(int i = 0 ;i < type.bots.length; i++){
			// Bot i is created with id i+1 and placed at spawn point i+1, so actorSpawns needs at
			// least bots.length+1 entries.
			array_Actors.add(new Actor2d(world,this,i+1,type.bots[i],EnumWeapon.values()[MathUtils.random(EnumWeapon.values().length - 1)]));
			spawnActor(array_Actors.get(i+1),i+1);
		}
		
		
		//Create camera and position it in the middle
		camera = new MyCamera(stage.getWidth()*0.15f,stage.getHeight()*0.2f,stage.getWidth(),stage.getHeight(),1.25f);
		camera.setToOrtho(false, stage.getWidth(), stage.getHeight());
		camera.zoom = 1;
		camera.update();
		stage.getViewport().setCamera(camera);
		
		//Initialize camera settings
		cam_Update = new Vector3[array_Actors.size+1];
		for(int i = 0; i < cam_Update.length;i++){
			cam_Update[i] = new Vector3();
			switch(i){
			case 0:
				cam_Update[i].z = 2;break;
			case 1:
				cam_Update[i].z = 2;break;
			default:
				cam_Update[i].z = 0.5f;
			}
		}
		//Map - set at center
		cam_Update[0].x = center_X; cam_Update[0].y = center_Y;
		
		
		//Add last paralax layer
		paralaxLayers.add(new ParalaxLayer(type.paralaxLayers[4],this));
		
		
		
		//Initialize pickup pool, create pickups array and one to check
		pool_Pickup = new Pool<Pickup>(){
			@Override
			protected Pickup newObject(){
				return new Pickup(world,LevelScreen.this);
			}};
		active_Pickup = new Array<Pickup>();
		pickupPresent = new boolean[type.pickupSpawns.length];
		for(int i = 0; i < type.pickupSpawns.length;i++){
			pickupPresent[i] = false;
		}
		
		
		//Create task for pickup spawning
		task_SpawnPickup = new Timer.Task(){
			@Override
			public void run() {
				Gdx.app.log(TAG, "manager trying to spawn pickup");
				if(active_Pickup.size < type.pickupSpawns.length){
					Gdx.app.log(TAG, "picking number");
					int num = random.nextInt(100);
					// random.nextInt(100) gives 0..99 and the test is <=, so 11 of 100 values
					// (0..10) hit, about an 11% chance per attempt.
					if(num<=PICKUP_RATE){
						Gdx.app.log(TAG, "hit! spawning");
						int point_Pick = random.nextInt(pickupPresent.length);
						// Walks the free points only, counting point_Pick down on each one until
						// it reaches zero, and wraps past the end. Entry is guarded by
						// active_Pickup.size being below the number of points, so while that count
						// and pickupPresent stay in step a free point exists and the loop ends.
						for(int point = 0; true; point++){
							if(!pickupPresent[point]){
								if(point_Pick == 0){
									//Point free and pick
									final int ID = point;
									pickupPresent[ID] = true;
									
									//Spawn actual pickup
									final Pickup update_Pickup = pool_Pickup.obtain();
									//Get random type
									int id = random.nextInt(type.availablePickups.length);
									update_Pickup.init(type.pickupSpawns[ID],ID,type.availablePickups[id]);
									//add to array
									active_Pickup.add(update_Pickup);
									
									break;
								}else{
									//Point not picked
									point_Pick--;
								}
							}
							//Wrap around to the first point
							if(point + 1 == pickupPresent.length) point = -1;
						}
					}
				}
				// Reschedules itself every time, whether or not a pickup spawned, so spawning
				// keeps trying every 5 seconds until the timer is cleared.
				spawnPickup();
			}
		};
		spawnPickup();
		
		//Clear player session
		ManagerPlayerIngame.getInstance().resetSession(type.multiplier,array_Actors.get(0).getAmmoMax());
		//Load current player lifepoints
		ManagerPlayerIngame.getInstance().addLife(-2);
		
		
		Gdx.app.log(TAG, "path data: " + type.AIpath);
		//Load path file for level
		ManagerAIPath.getInstance().setPathData(type.AIpath);
		
		//Load controls overlay
		Gdx.app.log(TAG, "Loaded graphics:\n"+ManagerAssetLoader.getInstance().showAllLoadedGraphics());
		controlsOverlay = new ControlsOverlay(this);		
	}
	
	/** Getter for state of lvl **/
	public int  getCenterX(){return center_X;}
	public int  getCenterY(){return center_Y;}
	public float  getCurrentCenterX(){return camera.getPosition().x;}
	public float  getCurrentCenterY(){return camera.getPosition().y;}
	
	/** Getters for levelscreen components **/
	public RobotsGame getGame(){return game;}
	public Array<Actor2d> getActorsArray(){return array_Actors;}
	
	
	
	/** Return currently used level main atlas **/
	@Override
	public String getLevelAtlasName() {return type.levelAtlas;}
	
	
	
	/** Fade out music **/
	@Override
	public void hide(){
		super.hide();
		ManagerMusic.getInstance().fadeOut();
	}
	
	public void endGame(){
		// setScreen is deferred to the next frame instead of switching mid-loop.
		Gdx.app.postRunnable(new Runnable(){
			@Override
			public void run(){game.setScreen(new ScoreScreen(game));}
		});
	}
	
	
	/** Render method **/
	@Override
	public void loopRender(float delta) {
		//Clear background
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		//**RENDER STAGE ELEMENTS**\\
		
		cam_Shift = camera.getShift();
		
		//Render paralax layers
		for(int i = 0; i < paralaxLayers.size; i++){
			paralaxLayers.get(i).update(cam_Shift,camera.getPosition(),delta);
		}
		
		//Update standard gameplay
		if(getGameProgress()){
			//Render actors
			for(int i = 0; i < array_Actors.size; i++){
				array_Actors.get(i).update(delta);
			}
			ManagerFlash.getInstance().update();
		}
		//Draw within stage
		stage.draw();
		
		//**RENDER OVERLAY ELEMENTS**\\
		
		batch.begin();
		
		//Batch rendering
		if(getGameProgress())controlsOverlay.render(batch);
		
		batch.end();
	}
	
	

	/** Input methods **/
	@Override
	public void loopInput(float delta) {
		//////////////////////////////
		//Check all controls overlay//
		//////////////////////////////
		boolean[][] input = controlsOverlay.check();
		//Check on inputs
		input_Pointer = input[0];
		input_Keys1 = input[1];
		input_Keys2 = input[2];
		//Check filtered keys
		//Back
		if(clickFilter_Back.process(mergeInputs(input_Pointer,input_Keys1)[4])) backClicked();
		if(mergeInputs(input_Pointer,input_Keys1)[5]) returnClicked();
	}
	@Override
	public void loopMove(float delta) {
		//Move all stage actors
		stage.act(delta);
		
		if(getGameProgress()){
			//Iterate through all actors
			for(int i = 0; i < array_Actors.size; i++){
				//Move characters
				boolean[] keys;
				if(i == 0){
					keys = mergeInputs(input_Pointer,input_Keys1);
				}else{
					keys = input_Keys2;
				}
				array_Actors.get(i).move(delta,keys);
			}
			
			//Update camera position to adjacements of players
			for(int i = 0; i < array_Actors.size; i++){
				// Index is shifted by one because slot 0 is reserved for the map center.
				cam_Update[i+1].x = array_Actors.get(i).getState().getPos().x;
				cam_Update[i+1].y = array_Actors.get(i).getState().getPos().y;
			}
			//Calculate camera position
			camera.calculatePosition(cam_Update);
		}
	}
	@Override
	public void loopPhysics(float delta) {
		if(getGameProgress()){
			//Accumulator delta
			accumulator += delta;
			// Fixed-step physics: the world only ever advances in 1/120 s steps and leftover time
			// carries to the next frame. A 1/60 s frame gives one or two steps depending on float
			// rounding, since the test is strict.
			while(accumulator > BOX_STEP){
				world.step(BOX_STEP, BOX_VELOCITY_ITERATIONS, BOX_POSITION_ITERATIONS);
				accumulator -= BOX_STEP;
			}
		}
	}

	@Override
	public void loopFinish(float delta) {
		// Walks backwards so removeIndex does not shift entries still to be visited. A collected
		// pickup goes back to the pool. Its point is made free again through pickupCollected.
		if(active_Pickup.size > 0){
			//Iterate through active pickups
			for(int i = active_Pickup.size-1; i >= 0; i--){
				Pickup update_Pickup = active_Pickup.get(i);
				//Remove ones that have been picked up
				if(update_Pickup.getHit()){
					active_Pickup.removeIndex(i);
					pool_Pickup.free(update_Pickup);
				}
			}
		}
	}
	
	
	
	/** FINALLY, methods definitions **/
	public void explosion(float X, float Y, float power){
		//Spawn explosion
		spawnFlash(X,Y,0,EnumFlash.FLASH_EXPLOSION);
		//Iterate through all actors
		for(int i = 0; i < array_Actors.size;i++){
			Actor2d update_Actor = array_Actors.get(i);
			//Calculate distance from explosion
			Vector2 explosionDist = new Vector2(X-update_Actor.getState().getPos().x,Y-update_Actor.getState().getPos().y);
			
			//Calculate the falloff
			float dist = explosionDist.len();
			// Linear falloff, then squared below. With power 10 and distance 4 this gives 6, then
			// 36. Any point where power - dist is under 1 yields 0, including every distance at or
			// beyond power.
			float force = power - dist;
			//Forces below 1 are dropped
			if(force < 1)force = 0;
			//Apply falloff
			force *= force;
			
			//Direction - away from explosion center
			float dir_X = Math.signum(update_Actor.getState().getPos().x - X);
			//Push actors at the exact center to a random side
			if(dir_X == 0) if(random.nextBoolean()) dir_X = -0.8f; else dir_X = 0.8f;
			// The vertical part is fixed, so actors are always pushed slightly upward. Horizontal
			// direction is plus or minus 1, or 0.8 at an exact tie.
			float dir_Y = 0.2f;
			
			//Apply impulse
			update_Actor.applyImpulse(dir_X*force,dir_Y*force);
		}
	}
	private boolean[] mergeInputs(boolean[] in1, boolean[] in2){
		// The result is as long as the shorter array. Callers read indices 4 and 5, so both inputs
		// need at least 6 entries.
		boolean[] inFin = new boolean[Math.min(in1.length,in2.length)];
		for(int i = 0; i < inFin.length; i++){
			inFin[i] = in1[i]||in2[i];
		}
		return inFin;
	}
	private void spawnPickup(){
		Gdx.app.log(TAG, "spawnPickup()");
		Timer.schedule(task_SpawnPickup, 5);
		Gdx.app.log(TAG, "spawnPickup() end");
	}
	public void spawnFlash(float X, float Y, float rot, EnumFlash type){
		ManagerFlash.getInstance().spawnFlash(X, Y, rot, type);
	}
	public void spawnActor(Actor2d actor, int at){
		//If negative at, spawn randomly
		if(at < 0) at = random.nextInt(type.actorSpawns.length);
		actor.setPosition(type.actorSpawns[at].x, type.actorSpawns[at].y);
	}
	public void pickupCollected(int ID){
		// ID is the spawn-point index passed to Pickup.init, so it must lie inside pickupSpawns.
		pickupPresent[ID] = false;
	}
	public void blinkLife(){
		controlsOverlay.blinkHealth();
	}
	public void blinkMoney(){
		controlsOverlay.blinkScore();
	}
	public void blinkReload(){
		controlsOverlay.blinkAmmo();
	}
	
	/** Set gamestate and input processor **/
	@Override
	public void show(){
		super.show();
		
		//Assign input processor
		Gdx.input.setInputProcessor(controlsOverlay);
		//Catch the back key
		Gdx.input.setCatchBackKey(true);
		
		//Play fitting music
		ManagerMusic.getInstance().play(EnumMusic.MUSIC_LEVEL);
	}	
	
	/** Methods for buttons **/
	public void returnToMenu(){
		Gdx.app.postRunnable(new Runnable(){
			@Override
			public void run(){game.setScreen(new AlphaScreen(game));}
		});
	}
	public void backClicked(){
		Gdx.app.log(TAG, "Got all the way here");
		
		// The first back press pauses. A second back press while paused leaves for the menu.
		if(game_InProgress){
			game_InProgress = false;
			
			//Pause time
			pauseStart_Milis = TimeUtils.millis();
			// Stopping the global Timer freezes pickup spawning while paused.
			Timer.instance().stop();
			
			//Spawn dimming
			sprite_Dim.setPos(getCurrentCenterX(), getCurrentCenterY(), 1);
			sprite_Dim.setVisible(true);
		}else{
			returnToMenu();
		}
	}
	public void returnClicked(){
		if(!game_InProgress){
			game_InProgress = true;
			
			//Unpause time drift
			Timer.instance().delay(TimeUtils.millis() - pauseStart_Milis);
			Timer.instance().start();
			
			//Despawn dim
			sprite_Dim.setVisible(false);
		}
	}
	
	
	/** Dispose of all unimportant elements from stage **/
	@Override
	public void dispose(){
		//Dispose all within stage
		super.dispose();
		
		//Unload atlas
		ManagerAssetLoader.getInstance().deleteTextureAtlasSet(getLevelAtlasName());
		
		//Smash physics world
		Gdx.app.log(TAG, "DISPOSING WORLD");
		world.dispose();
		
		//Clear timer and all number-related variable
		Timer.instance().clear();
		task_SpawnPickup.cancel();
		
		//Clear considerable variables
		array_Actors.clear();
		paralaxLayers.clear();
		pool_Pickup.clear();
		active_Pickup.clear();
		
		//Null out all others references
		textureAtlasSetLevel = null;
		controlsOverlay = null;
		camera = null;
	}
}
