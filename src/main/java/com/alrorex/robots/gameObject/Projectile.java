/*
 * A pooled bullet fired by a Weapon. init places a dynamic bullet body at the barrel, launches it
 * with an impulse scattered by the weapon's accuracy and starts a two-phase lifetime timer. update
 * turns the sprite to face its direction of travel each frame. Once hit is set, by flagHit or by
 * the second timer phase, the owning Weapon frees it to the pool, and reset then cancels the
 * timers, hides the sprite and destroys the body.
 */
package com.alrorex.robots.gameObject;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Timer;
import com.alrorex.robots.Constants;
import com.alrorex.robots.dataResource.EnumFlash;
import com.alrorex.robots.dataResource.EnumProjectile;
import com.alrorex.robots.dataResource.EnumSound;
import com.alrorex.robots.dataResource.EnumWeapon;
import com.alrorex.robots.domain.PhysicsShape;
import com.alrorex.robots.domain.SpriteData;
import com.alrorex.robots.domain.SpriteStatic;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.screens.AbstractScreen;
import com.alrorex.robots.screens.LevelScreen;
import com.alrorex.robots.services.ManagerAssetLoader;
import com.alrorex.robots.services.ManagerSound;

public class Projectile implements Pool.Poolable {
	static final String TAG = Projectile.class.getSimpleName();
	// reference
	private World world;
	private LevelScreen level;
	
	private TextureAtlasSet textureAtlasSetLevel;
	
	// Life cycle
	private SpriteStatic sprite_Projectile;
	/**
	 * Phase 1 fires after type.TTL, fades the sprite over 0.2 s and schedules Phase 2, which flags
	 * hit 0.2 s later, so a projectile that hits nothing lives TTL plus 0.2 s.
	 */
	Timer.Task TTL_Phase1;
	Timer.Task TTL_Phase2;
	
	// Identifier
	private PhysicsShape body;
	
	// Physics
	float X_Prev;
	/**
	 * Position from the previous update, used to find the direction of travel.
	 */
	float Y_Prev;
	float rot;
    
	// Arg
	int facing;
	boolean hit;
	
	// Data from Projectile
	int power;
	boolean explosive;
	float size_Box;
	
	
	// Constructor
	public Projectile(World world, LevelScreen level, Weapon owner) {
		this.world = world;
	    this.level = level;
	    
	    this.textureAtlasSetLevel = ManagerAssetLoader.getInstance().getTextureAtlasSet(level.getLevelAtlasName());
	    
	    // Sprite projectile
	    SpriteData spriteData_Projectile = new SpriteData("", 0,0,
	    		0,0, 
	    		Constants.Z_5);

	    sprite_Projectile = new SpriteStatic(textureAtlasSetLevel, "misc", "void", spriteData_Projectile);
	    sprite_Projectile.addToStage(level);
	    
	    // Initial Visibility
	    sprite_Projectile.setVisible(false);
	    
	    // Timers
	    TTL_Phase2 = new Timer.Task() {
			@Override
			public void run() {
				hit = true;
			}
		};
		// Timers
		TTL_Phase1 = new Timer.Task() {
			@Override
			public void run() {
				// Projectile visual End
				sprite_Projectile.actionFadeOut(0.2f);
				// Projectile Physics End
		    	Timer.schedule(TTL_Phase2, 0.2f);
			}
		};
	}
	// Initialize Projectile
	public void init(Weapon weapon, EnumProjectile type, int owner) {
		EnumWeapon typeWeapon = weapon.getWeaponType();

		float X = weapon.getPos().x;
		float Y = weapon.getPos().y + typeWeapon.barrelHeight;

		// Random dir from accuracy
		float off = (AbstractScreen.random.nextFloat() - 0.5f) * typeWeapon.accuracy;
		
		// Flags
		hit = false;
		
		// Data from Projectile
		size_Box = type.size_Box;
		power = type.power;
		explosive = type.explosive;
		
		// Facing
		facing = weapon.getFacing();
		
		// Sprite position
		sprite_Projectile.setRegionFromString("projectile", type.sprite);
		sprite_Projectile.setVisible(true);
		sprite_Projectile.updateSize(type.size_SpriteX, type.size_SpriteY);
    	sprite_Projectile.updateOffset(type.size_SpriteX / 2, 0);
    	sprite_Projectile.setOrigin(sprite_Projectile.getSizeStage().x, sprite_Projectile.getSizeStage().y / 2);
    	X_Prev = X;
    	Y_Prev = Y;
    	
		// Physics_Body
	    CircleShape shape = new CircleShape();
	    	shape.setRadius(size_Box/2);
	    // owner indexes MASK_PROJECTILE. Explosive rounds also collide with platforms.
	    short mask = Constants.MASK_PROJECTILE[owner];
	    if (type.explosive) {
	    	mask |= Constants.CATEGORY_PLATFORM;
	    }
	    body = new PhysicsShape(world,	Constants.CATEGORY_PROJECTILE,
	    		mask, shape, BodyDef.BodyType.DynamicBody);
	    body.setPosition(new Vector2(X, Y));
	    body.getBoxBody().setUserData(this);
	    body.setFixData(20);
	    // Bullet physics
	    Body boxBody = body.getBoxBody();
	    // Box2D bullet mode gives this fast body continuous collision checks, and the gravity
	    // scale set from type.drop controls how much it falls.
	    boxBody.setBullet(true);
	    boxBody.setGravityScale(type.drop);
	    shape.dispose();
	
	    // Launch
	    body.getBoxBody().applyLinearImpulse(
	    									type.speed_X * facing * (200 -  Math.abs(off))/200,
	    									type.speed_Y + off, 
	    									body.getX(),
	    									body.getY(), true);
	    // Animation Override
	    sprite_Projectile.actionHide(typeWeapon.barrelLength, 0.05f);
	    
	    // Timer TTL
	    Timer.schedule(TTL_Phase1, type.TTL);
	}
	
	public void update() {
		// Angle in degrees of the move since the last update: equal steps right and down give -45.
		// A body that has not moved gives atan2(0, 0), which is 0.
		rot = (float) (Math.atan2(body.getY() - Y_Prev, body.getX() - X_Prev) / Math.PI * 180);
		sprite_Projectile.setRot(rot);
		sprite_Projectile.setPos(body.getX(), body.getY(), 1);
		// Stored after positioning, so the next frame measures its angle from this frame's
		// position.
		X_Prev = body.getX();
		Y_Prev = body.getY();
	}
	
	public float getImpact() {
		return power * facing;
	}
	
	public boolean getExplosive() {
		return explosive;
	}
	
	public void explode() {
		level.explosion(body.getX(), body.getY(), power);
	}
	
	public void showHit() {
		ManagerSound.getInstance().play(EnumSound.SOUND_IMPACT);
		// Uses the angle from the last update, so the flash lines up with the path the projectile
		// took.
		level.spawnFlash(body.getX(), body.getY(), rot, EnumFlash.FLASH_IMPACT);
	}
	
	public void flagHit() {
		hit = true;
	}

	public boolean getHit() {
		return hit;
	}
	
	@Override
	public void reset() {
		// Timers
		TTL_Phase1.cancel();
		// Both are cancelled because the pool can hand this object out again before they fire, and
		// a stale Phase 2 would mark the reused projectile as hit.
		TTL_Phase2.cancel();
		// Sprites_Projectile
		sprite_Projectile.setVisible(false);
	    body.destroy();
	    body = null;
	}
}
