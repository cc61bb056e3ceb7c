/*
 * Builds the activity's content view: a new GameView placed inside a FrameLayout.
 */
package com.melverio.layout;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.aml.bpbxy.egame.muzhiwan.R;
import com.melverio.graphics.GameView;

/** The activity's content: a full-screen GameView. */
public final class LayoutBuilder {

	private final Activity activity;

	public LayoutBuilder(Activity activity) {
		this.activity = activity;
	}

	public View build() {
		GameView gameView = new GameView(activity);
		gameView.setId(R.id.game_view);
		FrameLayout root = new FrameLayout(activity);
		// Without layout params, FrameLayout gives the child match-parent on both sides, so the
		// view fills the frame.
		root.addView(gameView);
		return root;
	}
}
