/*
 * Holds the numbers of the running game session: life, ammo, score with its multiplier, three buff
 * flags and the count of enemies defeated. resetSession sets all of them for a new session and
 * needs to be called first, since the multiplier starts at zero and addScore would add nothing.
 */
package com.alrorex.robots.services;

public class ManagerPlayerIngame{

	private static ManagerPlayerIngame INSTANCE = null;
	
	// Player values
	private int ammo;
	private int ammoMax;
	private int life;
	private final int MAX_LIFE = 5;
	private int score;
	private float multiplier;

	// Player buffs
	private boolean hasBuffArmor;
	private boolean hasBuffJump;
	private boolean hasBuffAmmo;
	
	// Session values
	private int enemiesDefeated;
	

	public static ManagerPlayerIngame getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ManagerPlayerIngame();
		}
		return INSTANCE;
	}

	private ManagerPlayerIngame() {

	}

	public void setHasBuffArmor(boolean b) {
		hasBuffArmor = b;
	}
	public void setHasBuffJump(boolean b) {
		hasBuffJump = b;
	}
	public void setHasBuffAmmo(boolean b) {
		hasBuffAmmo = b;
	}
	public boolean hasBuffArmor() {
		return hasBuffArmor;
	}
	public boolean hasBuffJump() {
		return hasBuffJump;
	}
	public boolean hasBuffAmmo() {
		return hasBuffAmmo;
	}

	public int getLife() {
		return life;
	}
	public void addLife(int x) {
		// Clamps the new life to 0..MAX_LIFE: life 4 plus 3 gives 5, and life 1 minus 3 gives 0.
		this.life = (this.life + x <= MAX_LIFE) ? ((this.life + x < 0) ? 0 : this.life+x) : MAX_LIFE;
	}
	
	public int getAmmoLeft() {
		return ammo;
	}
	public int getAmmoMax() {
		return ammoMax;
	}
	public void setAmmo(int i) {
		this.ammo  = i;
	}
	
	public int getScoreInt() {
		return score;
	}
	public String getScoreString() {
		String buff = String.valueOf(score);
		int l = buff.length();
		// Pads with zeros to six digits, so 42 becomes "000042"; longer scores are left as they
		// are.
		for (int i = 0; i < 6 - l; i++) {
			buff = "0" + buff;
		}
		return buff;
	}
	public void addScore(int x) {
		// The product is a float and the compound assignment truncates to int: score 10, x 15 and
		// multiplier 1.5 give 10 + 22.5, stored as 32.
		this.score += (x * multiplier);
	}
	
	public float getMulti() {
		return this.multiplier;
	}
	public void setMulti(float x) {
		this.multiplier = x;
	}
	
	public int getEnemiesDefeated() {
		return this.enemiesDefeated;
	}
	public void addEnemyDefeated() {
		this.enemiesDefeated++;
	}
	
	public void resetSession(float mult, int maxAmmo) {
		this.life = MAX_LIFE;
		this.score = 0;
		this.ammoMax = maxAmmo;
		this.ammo = maxAmmo;
		this.multiplier = mult;
		this.enemiesDefeated = 0;
		this.hasBuffArmor = false;
		this.hasBuffJump = false;
		this.hasBuffAmmo = false;
	}
}
