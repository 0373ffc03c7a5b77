/*
 * Each playable actor fixes body, head and hand indices, a starting weapon and a controller class;
 * both constants use PISTOL and ActorControlsAICharge.
 */
package com.alrorex.robots.dataResource;

import com.alrorex.robots.domain.ActorControlsAICharge;

public enum EnumActor {
	ACTOR_JAKE 
	(1, 2, 0, EnumWeapon.PISTOL, ActorControlsAICharge.class), 
	
	ACTOR_WILL
	(0, 0, 0, EnumWeapon.PISTOL, ActorControlsAICharge.class);
	public final int body, head, hands;
	public final Class defaultControler;
	public final EnumWeapon defaultWeapon;
	
	private EnumActor(int body, int head, int hands, EnumWeapon defaultWeapon, Class controler) {
		this.body = body;
		this.head = head;
		this.hands = hands;
		this.defaultWeapon = defaultWeapon;
		this.defaultControler = controler;
	}
}
