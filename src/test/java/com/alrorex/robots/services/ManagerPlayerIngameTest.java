/*
 * Checks the in-game session's rules on life, score and buffs through its shared instance, without
 * a window.
 */
package com.alrorex.robots.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The session's rules; plain Java, no window. */
class ManagerPlayerIngameTest {
	/**
	 * The same instance serves every test, so each test calls resetSession before it relies on any
	 * value.
	 */
	final ManagerPlayerIngame session = ManagerPlayerIngame.getInstance();

	@Test
	void lifeStaysBetweenNoneAndFive() {
		session.resetSession(2, 8);
		assertEquals(5, session.getLife());
		session.addLife(1);
		assertEquals(5, session.getLife());
		session.addLife(-2);
		assertEquals(3, session.getLife());
		session.addLife(-7);
		assertEquals(0, session.getLife());
	}

	@Test
	void scoreIsMultipliedAndCutToWholePoints() {
		session.resetSession(1.5f, 8);
		session.addScore(15);
		// Fifteen points times 1.5 gives 22.5, which is cut to 22, not rounded up.
		assertEquals(22, session.getScoreInt());
		// The score string pads to six digits.
		assertEquals("000022", session.getScoreString());
		session.resetSession(2, 8);
		assertEquals(0, session.getScoreInt());
		session.addScore(100);
		assertEquals(200, session.getScoreInt());
	}

	@Test
	void aNewSessionStartsWithoutBuffs() {
		session.setHasBuffArmor(true);
		session.setHasBuffJump(true);
		session.setHasBuffAmmo(true);
		session.resetSession(2, 8);
		assertFalse(session.hasBuffArmor() || session.hasBuffJump() || session.hasBuffAmmo());
	}
}
