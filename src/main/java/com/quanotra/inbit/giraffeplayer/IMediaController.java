/*
 * Declares the controls a player view relies on: anchoring, enabling, showing with or without a
 * timeout, hiding, and binding a player.
 */
package com.quanotra.inbit.giraffeplayer;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

	void setAnchorView(View view);

	void setEnabled(boolean enabled);

	void show();

	void show(int timeout);

	void hide();

	boolean isShowing();

	void showOnce(View anchor);

	void setMediaPlayer(MediaController.MediaPlayerControl player);
}
