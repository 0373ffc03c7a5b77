/*
 * A pooled collectible. The constructor creates a hidden sprite once, and init gives it a region,
 * a position and a static circular body whose user data points back to the pickup. collect plays a
 * sound, reports the ID to the level and applies the type's effects to the actor that took it.
 * reset hides the sprite and destroys the body so the object can be reused, which means init has
 * to run before each reset.
 */
package com.alrorex.robots.gameObject;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;
import com.alrorex.robots.Constants;
import com.alrorex.robots.dataResource.EnumPickup;
import com.alrorex.robots.dataResource.EnumSound;
import com.alrorex.robots.domain.PhysicsShape;
import com.alrorex.robots.domain.SpriteData;
import com.alrorex.robots.domain.SpriteStatic;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.screens.LevelScreen;
import com.alrorex.robots.services.ManagerAssetLoader;
import com.alrorex.robots.services.ManagerSound;

public class Pickup implements Pool.Poolable {
	// reference
	World world;
	LevelScreen level;
	
	TextureAtlasSet textureAtlasSetLevel;
	
	// Life cycle
	private final SpriteStatic sprite_Pickup;
	
	// Identifier
	int ID;
	PhysicsShape body;
	EnumPickup type;
	
	/**
	 * Set by collect, cleared by init and read through getHit.
	 */
	boolean hit;
	
	// Constructor
	public Pickup(World world, LevelScreen level) {
		// Reference
		this.world = world;
		this.level = level;
		
		// textureAtlasSetLevel
		this.textureAtlasSetLevel = ManagerAssetLoader.getInstance().getTextureAtlasSet(level.getLevelAtlasName());
		
		// Sprite
		SpriteData spriteData_Pickup = new SpriteData("", 0,0,
				45f, 45f,
				Constants.Z_5);

		// Created once per pooled object with a placeholder region; init swaps the region on every
		// reuse instead of building a new sprite.
		sprite_Pickup = new SpriteStatic(textureAtlasSetLevel, "misc", "void", spriteData_Pickup);
		sprite_Pickup.addToStage(level);
		sprite_Pickup.setVisible(false);
	}
	
	// PicKup
	public void init(Vector2 position, int ID, EnumPickup type) {
		// Identifier
		this.ID = ID;
		this.type = type;

		// Sprite pickup
		sprite_Pickup.setRegionFromString("pickup", type.sprite);
		sprite_Pickup.setVisible(true);
		sprite_Pickup.setPos(position.x, position.y, 1);
		
		// Physics_Body
		CircleShape shape = new CircleShape();
    	shape.setRadius(1f);
    	body = new PhysicsShape(world,	Constants.CATEGORY_PICKUP,
    			Constants.MASK_PICKUP, shape, BodyDef.BodyType.StaticBody);
    	body.setPosition(position);
    	// The user data lets collision handling get from a body back to this Pickup.
    	body.getBoxBody().setUserData(this);
    	body.setFixData(30);
    	// Shape
    	shape.dispose();
    	
    	// Flags
    	hit = false;
	
		sprite_Pickup.actionPickupDrop();
	}
	
	public void collect(Actor2d actor) {
		ManagerSound.getInstance().play(EnumSound.SOUND_PICKUP);
		hit = true;
		level.pickupCollected(ID);
		// Effect action
		if (actor.isPlayer()) {
			if (type.life != 0) {
				level.blinkLife();
				actor.applyBuff_Life(type.life);
			}
			if (type.money != 0) {
				level.blinkMoney();
				actor.applyBuff_Money(type.money);
			}
		}
		
		// Duration decides whether a shield applies at all, so a type with power but zero duration
		// gives no shield.
		if (type.shield_Dur != 0) {
			actor.applyBuff_Shield(type.shield_Pow, type.shield_Dur);
		}
		if (type.jump_Dur != 0) {
			actor.applyBuff_Jump(type.jump_Pow, type.jump_Dur);
		}
		if (type.ammo_Dur != 0) {
			actor.applyBuff_Ammo(type.ammo_Dur);
		}
	}
	
	public boolean getHit() {
		return hit;
	}
	
	// Pool
	@Override
	public void reset() {
		// Sprite
		sprite_Pickup.setVisible(false);
		body.destroy();
		// Leaves no body behind, so the next init must build a new one.
		body = null;
	}
}
