/*
 * Orthographic camera that keeps its centre inside margins of a stage and steps toward the
 * weighted average of target points at a fixed speed per call. It also reports its offset from the
 * stage centre as a ratio. calculatePosition feeds moveTo, which feeds setPosition, which clamps
 * through clampPosition.
 */
package com.alrorex.robots;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class MyCamera extends OrthographicCamera{

	private float maxShift_X, maxShift_Y;
	private float bound_Left, bound_Right, bound_Bottom, bound_Top;
	private float stage_Width, stage_Height;
	private float cameraSpeed;
	
	/**
	 * b_X and b_Y are margins from each stage edge: with s_W 100 and b_X 20, the centre stays in
	 * 20..80 and maxShift_X is 30.
	 */
	public MyCamera(float b_X, float b_Y, float s_W, float s_H, float speed) {
	    cameraSpeed = speed;
	    stage_Width = s_W;
	    stage_Height = s_H;
	    maxShift_X = s_W * 0.5f - b_X;
	    maxShift_Y = s_H * 0.5f - b_Y;
	    bound_Left = b_X;
	    bound_Right = s_W - b_X;
	    bound_Bottom = b_Y;
	    bound_Top = s_H - b_Y;
	}
	
	public Vector2 clampPosition(float x, float y) {
		float new_X, new_Y;
		if (x < bound_Left)
			new_X = bound_Left;
		else if (x > bound_Right)
			new_X = bound_Right;
		else
			new_X = x;
		if (y < bound_Bottom)
			new_Y = bound_Bottom;
		else if (y > bound_Top)
			new_Y = bound_Top;
		else
			new_Y = y;
		return new Vector2(new_X, new_Y);
	}
	
	/**
	 * Each z is a weight, so points (0,0,1) and (10,0,3) give x = 30 / 4 = 7.5; the weights must
	 * not sum to zero.
	 */
	public void calculatePosition(Vector3[] arr) {
		float x = 0;
		float y = 0;
		float div = 0;
		for (int i = 0; i < arr.length; i++) {
			x += arr[i].x * arr[i].z;
			y += arr[i].y * arr[i].z;
			div += arr[i].z;
		}
		x /= div;
		y /= div;
		this.moveTo(x, y);
	}
	
	public boolean moveTo(float x, float y) {
		boolean left_X = false, left_Y = false;
		float x_Diff = Math.signum(x - position.x) * cameraSpeed;
		float y_Diff = Math.signum(y - position.y) * cameraSpeed;
		float x_Norm;
		// Each axis moves by cameraSpeed on its own and snaps once it is within that distance, so
		// from (0,0) toward (10,1) at speed 2 the camera goes to (2,1).
		if (Math.abs(position.x - x) > cameraSpeed)
			x_Norm = position.x + x_Diff;
		else {
			x_Norm = x;
			left_X = true;
		}
		float y_Norm;
		if (Math.abs(position.y - y) > cameraSpeed)
			y_Norm = position.y + y_Diff;
		else {
			y_Norm = y;
			left_Y = true;
		}
		boolean left = (left_X && left_Y);
		// true when the camera did not move or has reached the target
		boolean out = !(this.setPosition(x_Norm, y_Norm) && !left);
		return out;
	}
	
	public boolean setPosition(float x, float y) {
		Vector2 clamped = clampPosition(x, y);
		boolean out = (position.x != clamped.x || position.y != clamped.y);
		position.x = clamped.x;
		position.y = clamped.y;
		return out;
	}
	
	public Vector2 getPosition() {
		return new Vector2(position.x, position.y);
	}
	
	/**
	 * Gives -1 at the low bound and 1 at the high bound: x 80 in the constructor example gives (80
	 * - 50) / 30 = 1.
	 */
	public Vector2 getShift() {
		float recalc_x = position.x - stage_Width / 2f;
		float recalc_y = position.y - stage_Height / 2f;
		return new Vector2(recalc_x / maxShift_X, recalc_y / maxShift_Y);
	}
}
