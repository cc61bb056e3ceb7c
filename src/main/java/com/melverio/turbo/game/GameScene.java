package com.melverio.turbo.game;

import com.melverio.touch.TouchState;

import javax.microedition.khronos.opengles.GL10;

/** A scene the SceneManager can show: it is reset, updated, drawn, touched and paused. */
public abstract class GameScene {

	public abstract void onPause();

	public abstract void onTouch(TouchState touch);

	public abstract void onDraw(GL10 gl);

	public abstract void onReset();

	public abstract void onUpdate();
}
