/*
 * Builds and drives one robot actor, the player for category 0 and an AI-controlled enemy
 * otherwise, tying a Box2D body, an animated body sprite, a rotating head sprite and a weapon
 * together. Each frame move() lets the controller act, caps horizontal speed and picks the body
 * animation. update() then copies the physics position into the sprites and weapon. Timed buffs
 * and the jump cooldown are libGDX Timer tasks that reset fields in this object, and for the
 * player they also update the shared in-game player manager.
 */
package com.alrorex.robots.gameObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.alrorex.robots.Constants;
import com.alrorex.robots.MyAnimation;
import com.alrorex.robots.dataResource.EnumActor;
import com.alrorex.robots.dataResource.EnumSound;
import com.alrorex.robots.dataResource.EnumWeapon;
import com.alrorex.robots.domain.ActorControlsManual;
import com.alrorex.robots.domain.ActorState;
import com.alrorex.robots.domain.IActorControler;
import com.alrorex.robots.domain.PhysicsActor;
import com.alrorex.robots.domain.PhysicsActorAI;
import com.alrorex.robots.domain.SpriteAnimated;
import com.alrorex.robots.domain.SpriteData;
import com.alrorex.robots.domain.SpriteStatic;
import com.alrorex.robots.domain.TextureAtlasSet;
import com.alrorex.robots.screens.LevelScreen;
import com.alrorex.robots.services.ManagerAssetLoader;
import com.alrorex.robots.services.ManagerPlayerIngame;
import com.alrorex.robots.services.ManagerSound;

public class Actor2d {

	public static final int ACCELERATION = 30;
	public static final float DOUBLEJUMP_DELAY = 0.3f;
	public static final float DOUBLEJUMP_SAVEBOOST = 1.5f;
	public static final int JUMP = 600;
	public static final int JUMP_COUNT = 2;
	public static final float JUMP_DRAG = 0.8f;
	public static final int MAX_SPEED = 100;
	public static final int MAX_SPEED_WALK = 30;
	public static final float STOP_SPEED = 1f;
	public static final float TURN_SPEED = 1;
	public static final int VELOCITY_CLAMP = 3;

	private static final String TAG = Actor2d.class.getSimpleName();

	private static final float HEAD_BOB_X = 1;
	private static final int HEAD_ROT_LIMIT_DOWN = -20;
	private static final int HEAD_ROT_LIMIT_UP = 45;
	private static final int HEAD_ROT_MAX_ADD = 10;
	private static final float HEAD_ROT_SPEED = 0.03f;

	private TextureAtlasSet textureAtlasSetLevel;

	private boolean buff_Ammo;
	private int buff_Jump;
	private float buff_Shield;
	private boolean dieFlag = false;

	/**
	 * Clears the shield buff when its duration ends; also called directly from die().
	 */
	private Timer.Task task_BuffShieldReset = new Timer.Task() {
		@Override
		public void run() {
			buff_Shield = 0;
			if (isPlayer())
				ManagerPlayerIngame.getInstance().setHasBuffArmor(false);
		}
	};
	private Timer.Task task_BuffJumpReset = new Timer.Task() {
		@Override
		public void run() {
			buff_Jump = 0;
			if (isPlayer())
				ManagerPlayerIngame.getInstance().setHasBuffJump(false);
		}
	};
	private Timer.Task task_BuffAmmoReset = new Timer.Task() {
		@Override
		public void run() {
			buff_Ammo = false;
			if (isPlayer())
				ManagerPlayerIngame.getInstance().setHasBuffAmmo(false);
		}
	};
	/**
	 * Ends the jump cooldown that resetJumpState() and readyDoublejump() start.
	 */
	private Timer.Task task_jumpReady = new Timer.Task() {
		@Override
		public void run() {
			state.setJumpState(ActorState.JUMP_STATE_READY);
		}
	};
	private final ActorState state;
	private IActorControler controler;
	LevelScreen level;

	private final SpriteAnimated sprite_Body;
	private final SpriteStatic sprite_Head;

	private final Weapon weapon;
	private PhysicsActor body;

	private float head_rotation;
	private float headBob_X;
	private float headBob_Y;
	private int headBob_Dir;
	private float armShift_X;

	public ActorState getState() {
		return state;
	}

	public Weapon getWeapon() {
		return weapon;
	}

	/**
	 * setInitialState() must run right after the state exists. setPosition() runs only after the
	 * physics body is built because it moves that body.
	 */
	public Actor2d(World world, LevelScreen level, int category, EnumActor type, EnumWeapon typeWeapon) {
		state = new ActorState(category);
		setInitialState();

		Gdx.app.log(TAG, "Creating " + getName());

		textureAtlasSetLevel = ManagerAssetLoader.getInstance().getTextureAtlasSet(level.getLevelAtlasName());

		// The player always gets manual controls; other categories create the controller class
		// named by the actor type through reflection, and a failure is only printed.
		try {
			this.controler = category == 0 ? new ActorControlsManual() : (IActorControler) type.defaultControler
					.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.level = level;

		// Atlas regions body_<body>_0 to _5 form the walk cycle, _6 the idle pose and _7 the
		// airborne pose, so animations 0, 1 and 2 are idle, walk and air in the order added.
		Array<String[]> regions_Body_Walk = new Array<String[]>();
		for (int i = 0; i < 6; i++) {
			regions_Body_Walk.add(new String[] { "actor", "body_" + type.body + "_" + i });
		}
		Array<String[]> regions_Body_Idle = new Array<String[]>();
		regions_Body_Idle.add(new String[] { "actor", "body_" + type.body + "_6" });
		Array<String[]> regions_Body_Air = new Array<String[]>();
		regions_Body_Air.add(new String[] { "actor", "body_" + type.body + "_7" });

		// Draw order is Z_5 + category*10, with the head at +2, so each actor's head sits above
		// its body and actors never interleave.
		SpriteData spriteData_Body = new SpriteData("", 0, 5, 55, 55, category * 10 + Constants.Z_5);
		SpriteData spriteData_Head = new SpriteData("", 4, -31, 55, 55, category * 10 + Constants.Z_5 + 2);

		sprite_Body = new SpriteAnimated(textureAtlasSetLevel, regions_Body_Idle, MyAnimation.LOOP, 1, spriteData_Body);
		sprite_Body.addAnimation(regions_Body_Walk, MyAnimation.LOOP, 0.075f);
		sprite_Body.addAnimation(regions_Body_Air, MyAnimation.LOOP, 0.12f);

		sprite_Head = new SpriteStatic(textureAtlasSetLevel, "actor", "head_" + type.head, spriteData_Head);
		// Centring the origin makes setRot() in updateHeadRot() turn the head about its middle.
		sprite_Head.setOrigin(spriteData_Head.w_Stage / 2, spriteData_Head.h_Stage / 2);
		sprite_Body.addToStage(level);
		sprite_Head.addToStage(level);

		weapon = new Weapon(world, level, typeWeapon, type.hands, category);

		if (category == 0) {
			body = new PhysicsActor(world, category);
		} else {
			body = new PhysicsActorAI(world, category);
		}
		setPosition(state.getPos().x, state.getPos().y);
		body.setUserData(this);

		head_rotation = 0;
		headBob_X = 0;
		headBob_Y = 0;
		headBob_Dir = 1;
		armShift_X = 0;
	}

	/**
	 * Only re-arms from state 0 and moves to state 1 while waiting, so repeated landing contacts
	 * don't stack schedules.
	 */
	public void resetJumpState() {
		if (state.getJumpState() == ActorState.JUMP_STATE_JUST_USED) {
			state.setJumpState(ActorState.JUMP_STATE_PREPARING);
			Timer.schedule(task_jumpReady, DOUBLEJUMP_DELAY);
		}
	}

	/**
	 * A running jump buff replaces the default count of 2.
	 */
	public void resetJumpLeft() {
		state.setJumpLeft(buff_Jump != 0 ? buff_Jump : JUMP_COUNT);
	}

	public void setDie(boolean x) {
		dieFlag = x;
	}

	public String getName() {
		return "Actor " + state.getCategory();
	}

	public boolean isPlayer() {
		return (state.getCategory() == 0);
	}

	public int getAmmoLeft() {
		return weapon.getAmmoLeft();
	}

	public int getAmmoMax() {
		return weapon.getAmmoMax();
	}

	public boolean getBuffAmmo() {
		return buff_Ammo;
	}

	private void setInitialState() {
		state.setJumpLeft(JUMP_COUNT);
		state.setJumpState(ActorState.JUMP_STATE_READY);
	}

	/**
	 * Zeroes only horizontal velocity so a fall or jump continues.
	 */
	public void stopBody() {
		body.getBoxBody().setLinearVelocity(0, body.getBoxBody().getLinearVelocity().y);
	}

	/**
	 * The head is offset by the bob values and the weapon by the arm shift, each multiplied by
	 * facing so they mirror when the actor turns.
	 */
	public void update(float delta) {
		state.getPos().set(body.getBoxBody().getPosition());
		sprite_Body.animationStep(delta, state.getFacing());
		sprite_Body.setPos(state.getPos().x, state.getPos().y);
		sprite_Head.setPos(state.getPos().x + headBob_X * state.getFacing(), state.getPos().y + headBob_Y,
				state.getFacing());
		updateHeadRot();

		weapon.update(state.getPos().x + armShift_X * state.getFacing(), state.getPos().y, state.getFacing(), delta);
	}

	/**
	 * Eases the head toward the movement direction, weighted by speed. Example: head_rotation 0,
	 * direction 45, velocity power 100 gives v = 3, so head_rotation = (0 + 45*3) / (3 + 2) = 27,
	 * then clamped to [-20, 45].
	 */
	private void updateHeadRot() {
		float hr_add_bias = HEAD_ROT_MAX_ADD;
		float v = body.getVelocityPower() * HEAD_ROT_SPEED;
		float hr_add_dir = body.getDir();

		// mirror the direction into the range [-90, 90]
		if (hr_add_dir > 90)
			hr_add_dir -= (hr_add_dir - 90) * 2;
		else if (hr_add_dir < -90)
			hr_add_dir -= (hr_add_dir + 90) * 2;

		// Clamps v to [-10, 10] and uses the clamped value as the weight.
		v = v > HEAD_ROT_MAX_ADD ? (hr_add_bias = HEAD_ROT_MAX_ADD) : v < -HEAD_ROT_MAX_ADD ? (hr_add_bias = -HEAD_ROT_MAX_ADD)
				: (hr_add_bias = v);
		head_rotation = (head_rotation + hr_add_dir * hr_add_bias) / (hr_add_bias + 2);
		head_rotation = head_rotation > HEAD_ROT_LIMIT_UP ? HEAD_ROT_LIMIT_UP : head_rotation < HEAD_ROT_LIMIT_DOWN ? HEAD_ROT_LIMIT_DOWN
				: head_rotation;
		sprite_Head.setRot(head_rotation);
	}

	/**
	 * Moves the head 0.1 per call and reverses once it passes 0.25 or -0.5.
	 */
	private void updateHeadBob() {
		headBob_X = HEAD_BOB_X;
		headBob_Y += 0.1f * headBob_Dir;
		if (headBob_Y > 0.25f || headBob_Y < -0.5f)
			headBob_Dir *= -1;
	}

	private void resetHeadBob() {
		headBob_Dir = -1;
		headBob_X = 0;
		headBob_Y = 0;
	}

	private void setArmShift(float x) {
		armShift_X = x;
	}

	public void setPosition(float x, float y) {
		state.getPos().set(x, y);
		body.getBoxBody().setTransform(x, y, 0f);
	}

	/**
	 * The shield multiplies only the horizontal part of the push, e.g. shield 0.5 turns (10, 5)
	 * into (5, 5).
	 */
	public void applyImpulse(float x, float y) {
		if (buff_Shield != 0) {
			body.getBoxBody().applyLinearImpulse(buff_Shield * x, y, state.getPos().x, state.getPos().y, true);
		} else {
			body.getBoxBody().applyLinearImpulse(x, y, state.getPos().x, state.getPos().y, true);
		}
	}

	public void applyBuff_Life(int count) {
		ManagerPlayerIngame.getInstance().addLife(count);
	}

	public void applyBuff_Money(int count) {
		ManagerPlayerIngame.getInstance().addScore(count);
	}

	/**
	 * Cancelling the pending reset first means the new duration counts from now, not from the
	 * earlier buff.
	 */
	public void applyBuff_Shield(float pow, float dur) {
		if (buff_Shield != 0)
			task_BuffShieldReset.cancel();
		Timer.schedule(task_BuffShieldReset, dur);
		buff_Shield = pow;
		if (isPlayer())
			ManagerPlayerIngame.getInstance().setHasBuffArmor(true);
	}

	public void applyBuff_Jump(int count, float dur) {
		if (buff_Jump != 0)
			task_BuffJumpReset.cancel();
		Timer.schedule(task_BuffJumpReset, dur);
		buff_Jump = count;
		// In the air the new count waits until resetJumpLeft() next runs.
		if (state.getGrounded())
			state.setJumpLeft(count);
		if (isPlayer())
			ManagerPlayerIngame.getInstance().setHasBuffJump(true);
	}

	public void applyBuff_Ammo(float dur) {
		if (buff_Ammo != false)
			task_BuffAmmoReset.cancel();
		Timer.schedule(task_BuffAmmoReset, dur);
		buff_Ammo = true;
		if (isPlayer())
			ManagerPlayerIngame.getInstance().setHasBuffAmmo(true);
	}

	/**
	 * Only the player loses a life; an enemy death adds a kill and the enemy reward. The game ends
	 * when lives reach 0; otherwise buffs are cleared and the actor respawns.
	 */
	private void die() {
		ManagerSound.getInstance().play(EnumSound.SOUND_DEATH);
		weapon.resetAmmo();
		if (isPlayer()) {
			ManagerPlayerIngame.getInstance().addLife(-1);
		} else {
			ManagerPlayerIngame.getInstance().addEnemyDefeated();
			ManagerPlayerIngame.getInstance().addScore(Constants.REWARD_ENEMY);
		}
		if (ManagerPlayerIngame.getInstance().getLife() == 0) {
			level.endGame();
		} else {
			// The reset tasks also take the buff icons off the HUD
			task_BuffShieldReset.run();
			task_BuffJumpReset.run();
			task_BuffAmmoReset.run();
			// The tasks were run by hand above, so their scheduled runs are cancelled.
			task_BuffShieldReset.cancel();
			task_BuffJumpReset.cancel();
			task_BuffAmmoReset.cancel();
			body.getBoxBody().setLinearVelocity(0, 0);
			level.spawnActor(this, -1);
			dieFlag = false;
		}

	}

	/**
	 * A pending death from setDie() is handled before the controller acts.
	 */
	public void move(float delta, boolean input[]) {
		if (dieFlag)
			die();

		state.getVel().set(body.getBoxBody().getLinearVelocity());
		// The controller gets the state of the actor at index 0 as its target and reports whether
		// it moved.
		boolean moved = controler.act(delta, this, input, level.getActorsArray().get(0).getState());
		state.getPos().set(body.getBoxBody().getPosition());

		state.getVel().x = body.getBoxBody().getLinearVelocity().x;
		// Caps horizontal speed to [-100, 100] and writes it back; vertical speed is left as it
		// is.
		state.getVel().x = state.getVel().x < -MAX_SPEED ? -MAX_SPEED : state.getVel().x > MAX_SPEED ? MAX_SPEED
				: state.getVel().x;
		body.getBoxBody().setLinearVelocity(state.getVel().x, body.getBoxBody().getLinearVelocity().y);

		// handle animations
		if (state.getGrounded()) {
			if (moved) {
				updateHeadBob();
				setArmShift(0.5f);
				if (sprite_Body.getAnimation() != 1)
					sprite_Body.changeAnimation(1);
			} else {
				resetHeadBob();
				setArmShift(0f);
				if (sprite_Body.getAnimation() != 0)
					sprite_Body.changeAnimation(0);
			}
		} else {
			// In the air the head sits forward at X 1 with no vertical bob.
			resetHeadBob();
			setArmShift(0f);
			headBob_X = HEAD_BOB_X;
			headBob_Y = 0;
			if (sprite_Body.getAnimation() != 2)
				sprite_Body.changeAnimation(2);

		}
	}

	/**
	 * Spends one jump and starts the 0.3 s cooldown, only when a jump was just used and at least
	 * one is left.
	 */
	public void readyDoublejump() {
		if (state.getJumpState() == ActorState.JUMP_STATE_JUST_USED) {
			if (state.getJumpLeft() >= 1) {
				state.setJumpState(ActorState.JUMP_STATE_PREPARING);
				state.setJumpLeft(state.getJumpLeft() - 1);
				Timer.schedule(task_jumpReady, DOUBLEJUMP_DELAY);
			}
		}
	}

}
