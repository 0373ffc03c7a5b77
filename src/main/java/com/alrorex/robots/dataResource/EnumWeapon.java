package com.alrorex.robots.dataResource;

/**
 * Configurations for each weapon available in the game
 * Sets the following: sprite, sound for shooting, lengths of the barrel (for drawing), projectile fired, 
 * semi-automatic or not, ammo in mag, rate of fire, reload time, bullet spread, and amount of bullets per shot (shotgun)
 * 
 *
 */
public enum EnumWeapon {
	/**
	 * Argument order: sprite, sound, barrelHeight, barrelLength, projectile, semi-auto,
	 * magCapacity, fireRate, reloadTime, accuracy, shots.
	 */
	PISTOL("Pistol_0", EnumSound.SOUND_PISTOL, 1f, 0.05f, EnumProjectile.PROJECTILE_PISTOL, true, 8, 0.05f, 0.6f, 5f, 1),
	SMG("SMG_0", EnumSound.SOUND_SMG, 1f, 0.12f, EnumProjectile.PROJECTILE_SMG, false, 30, 0.1f, 2.0f, 10f, 1),
	/**
	 * Six shots per trigger pull with spread 30 gives the shotgun its pellet fan; its magazine
	 * holds 2.
	 */
	SHOTGUN("Shotgun_0", EnumSound.SOUND_SHOTGUN, 0f, 0.075f, EnumProjectile.PROJECTILE_SHOTGUN, true, 2,
			0.05f, 1.0f, 30f, 6);
	
	public final String sprite_Weapon;
	public final EnumSound sound;
	public final float barrelHeight, barrelLength;
	public final EnumProjectile projectile;
	public final boolean isSemiauto;
	public final int magCapacity, shots;
	public final float fireRate, reloadTime, accuracy;
	
	/**
	 * The parameter named semi is stored as isSemiauto.
	 */
	EnumWeapon(String spriteName, EnumSound sound, float barrelHeight, float barrelLength, EnumProjectile projectile, boolean semi,
			int magCapacity, float fireRate, float reloadTime, float accuracy, int shots){
		this.sprite_Weapon = spriteName;
		this.sound = sound;
		this.barrelHeight = barrelHeight;
		this.barrelLength = barrelLength;
		this.projectile = projectile;
		this.isSemiauto = semi;
		this.magCapacity = magCapacity;
		this.fireRate = fireRate;
		this.reloadTime = reloadTime;
		this.accuracy = accuracy;
		this.shots = shots;
	}
}
