/*
 * Fires, rate-limits and reloads one owner's weapon, with owner 0 being the player, and owns the
 * projectiles it fires. shoot checks readiness, the semiauto latch and ammo, spends a round unless
 * buffed, takes type.shots projectiles from a pool and then starts either the fire-rate timer or a
 * reload. update follows the holder's position, advances the sprite and moves or frees its
 * projectiles. Timer tasks restore readiness, and only the player's weapon reports ammo to
 * ManagerPlayerIngame and gets the reload blink and sound.
 */
package com.alrorex.robots.gameObject;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Timer;
import com.alrorex.robots.Constants;
import com.alrorex.robots.MyAnimation;
import com.alrorex.robots.dataResource.EnumProjectile;
import com.alrorex.robots.dataResource.EnumSound;
import com.alrorex.robots.dataResource.EnumWeapon;
import com.alrorex.robots.domain.SpriteAnimated;
import com.alrorex.robots.domain.SpriteData;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.screens.LevelScreen;
import com.alrorex.robots.services.ManagerAssetLoader;
import com.alrorex.robots.services.ManagerPlayerIngame;
import com.alrorex.robots.services.ManagerSound;

public class Weapon {
	private TextureAtlasSet textureAtlasSetLevel;
	
	// Reference
	private final int owner;
	private final Vector2 position;
	
	// Arg
	private final EnumWeapon type;
	private final EnumProjectile projectile;
	
	// vars
	private int facing;
	private int ammoLeft;
	
	// flags
	private boolean shotReady = true;
	private boolean reloading = false;
	/**
	 * Cleared by each shot and set again by semiautoReset; shoot checks it only for semiauto
	 * types.
	 */
	private boolean semi_shotReady = true;
	
	// Life cycle
	private final SpriteAnimated sprite_Weapon;

	// Projectile
	private Array<Projectile> active_Projectile = new Array<Projectile>();
	private Pool <Projectile> pool_Projectile;
	
	// Timers
	private Timer.Task task_ShotReady;
	private Timer.Task task_Reload;
	
	// Construcor
	public Weapon(World world, LevelScreen level, EnumWeapon type, int hands, int owner) {
	    this.type = type;
	    this.projectile = type.projectile;

		this.textureAtlasSetLevel = ManagerAssetLoader.getInstance().getTextureAtlasSet(level.getLevelAtlasName());
	    
	    // Projectile pool
	    pool_Projectile = new Pool<Projectile>() {
	    		@Override
	    		protected Projectile newObject() {
	    			return new Projectile(world, level, Weapon.this);
	    		}
	    	};
	    
	    // Prepare Timers
	    task_ShotReady = new Timer.Task() {
			@Override
			public void run() {
				shotReady = true;
			}
		};
		
	    task_Reload = new Timer.Task() {
			@Override
			public void run() {
				shotReady = true;
				// The reload refills the whole magazine at once.
				ammoLeftChanged(type.magCapacity);
				reloading = false;
				// Owner 0 is the player
				if(owner == 0) {
		    		level.blinkReload();
		    		ManagerSound.getInstance().play(EnumSound.SOUND_RELOAD);
		    	}
			}
		};
		
		// Sprites_Weapon
		Array<String[]> regions_Weapon = new Array<String[]>();
		// Region names are built as sprite_hands_1 and then sprite_hands_0, so with hands 2 the
		// frames end in "_2_1" and "_2_0".
		regions_Weapon.add(new String[] {"weapon",
										type.sprite_Weapon + "_" + hands + "_" + 1});
		regions_Weapon.add(new String[] {"weapon",
										type.sprite_Weapon + "_" + hands + "_" + 0});
		
		// Weapon sprite
		SpriteData dataWeapon= new SpriteData("", -43, 2,
							120f, 60f,
							Constants.Z_5 + 1 + owner *10);
		sprite_Weapon = new SpriteAnimated(textureAtlasSetLevel, regions_Weapon, MyAnimation.NORMAL, 0.1f, dataWeapon);
		
		sprite_Weapon.addToStage(level);
	    
		// Ref
		this.owner = owner;
		
		// Pos
		position = new Vector2();
		
		// Ammo
		ammoLeftChanged(type.magCapacity);
	}
	
	// Position related
	public Vector2 getPos() {
		return position;
	}
	public int getFacing(){
		return facing;
	}
	
	public EnumWeapon getWeaponType() {
		return type;
	}
	
	public void updateFacing(int facing) {
		this.facing = facing;
	}
	
	public void update(float x, float y, int facing, float delta) {
		this.facing = facing;
		// Sprites_Weapon
		sprite_Weapon.animationStep(delta, facing);
	    
	    position.set(x, y);
	    sprite_Weapon.setPos(x, y);
		// Current Projectile
		if(active_Projectile.size > 0) {
			// Walking backwards keeps removeIndex from shifting elements that have not been
			// visited yet.
			for (int i = active_Projectile.size - 1; i >= 0; i--) {
				Projectile update_Projectile = active_Projectile.get(i);
				if (!update_Projectile.getHit()) {
					update_Projectile.update();
					
				}
				else {
					active_Projectile.removeIndex(i);
					// Freeing a Poolable to a libGDX Pool calls its reset, which destroys the
					// projectile's body.
					pool_Projectile.free(update_Projectile);
				}
			}
		}
	}
	
	// Shot related
	private void ammoLeftChanged(int left) {
		ammoLeft = left;
		if (owner == 0) {
			ManagerPlayerIngame.getInstance().setAmmo(ammoLeft);
		}
	}
	
	// Firing
	public void shoot(boolean buff) {
		// Shot conditioning
		if (shotReady) {
			// Full-auto types skip the latch, so they can fire again as soon as the fire-rate
			// timer runs out.
			if (!type.isSemiauto || semi_shotReady) {
				if (ammoLeft > 0) {
					// Actual shooting
					if (!buff) {
						// A buffed shot still fires but leaves the ammo count as it is.
						ammoLeftChanged(ammoLeft - 1);
					}
					
					// Sprites_Weapon
					sprite_Weapon.animationReset();
					
					ManagerSound.getInstance().play(type.sound);
					// Projectile
					
					for (int i = 0; i < type.shots; i++) {
						Projectile update_Projectile = pool_Projectile.obtain();
						update_Projectile.init(this, projectile, owner);
						active_Projectile.add(update_Projectile);
					}
					
					// Firing the last round starts the reload at once, so no fire-rate timer is
					// scheduled; with magCapacity 1, every shot triggers a reload.
					if (ammoLeft == 0) {
						reload();
					}
					else {
						// Timer handling
						assert (shotReady == true);
						Timer.schedule(task_ShotReady, type.fireRate);
						shotReady = false;
						
						semi_shotReady = false;
					}
				}
			}
		}
	}
	public void semiautoReset() {
		// Does nothing while reloading. The reload task does not set semi_shotReady, so a semiauto
		// weapon needs another semiautoReset after the reload before it can fire.
		if (!reloading) {
			semi_shotReady = true;
		}
	}

	public void reload() {
		if (!reloading) {
			reloading = true;
			// A pending fire-rate timer would make the weapon ready in the middle of the reload
			task_ShotReady.cancel();
			// reload can also be called with rounds left, and any call blocks shooting until
			// task_Reload runs after type.reloadTime.
			shotReady = false;
			semi_shotReady = false;
			Timer.schedule(task_Reload, type.reloadTime);
		}
	}
	
	// Ammo refill
	public void resetAmmo() {
		// Refills the count only; a reload already scheduled still runs and sets the ammo again.
		ammoLeftChanged(type.magCapacity);
	}
	
	// Getters
	public int getAmmoLeft() {
		return ammoLeft;
	}
	
	public int getAmmoMax() {
		return type.magCapacity;
	}
	
	// Dispose
	public void dispose() {
		// Pending timers are cancelled and active projectiles freed, which releases their bodies
		task_ShotReady.cancel();
		task_Reload.cancel();
		pool_Projectile.freeAll(active_Projectile);
		pool_Projectile.clear();
	    // freeAll leaves the array's contents in place, so the active list is emptied separately.
	    active_Projectile.clear();
	}

}
