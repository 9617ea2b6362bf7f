/*
 * Inflates a button from a ViewStub only when it is first shown and forwards clicks to an
 * ActionListener. The static clicked flag is shared by every instance, so one click makes
 * shouldShow return false everywhere in the process.
 */
package app.core;

import android.view.View;
import android.view.ViewStub;

import music.download.free.muiscplayer.offline.mp3player.R;

public class LazyButtonOverlay {
	public static boolean clicked = false;
	private ViewStub stub;
	private View  view;
	private android.widget.Button button;
	private ActionListener listener;
	private float scale;

	public LazyButtonOverlay(ViewStub stub) {
		this.stub = stub;
	}

	private void inflateButton() {
		// ViewStub.inflate can run only once, and show guards on view being null so it is not
		// called again.
		view = stub.inflate();
		button = (android.widget.Button) view.findViewById(R.id.y2);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click before setListener does nothing and leaves clicked unset.
				if (listener != null) {
					clicked = true;
					listener.onAction();
				}
			}
		});
	}

	public void hide() {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	public boolean shouldShow() {
		if (clicked)
			return false;
		// Shows the button and returns true only when the connection type code is 0.
		boolean result = NetworkUtils2.getActiveConnectionTypeCode() == 0;
		if (result) {
			show();
		}
		return result;
	}

	public void show() {
		if (view == null) {
			inflateButton();
		}
		if (scale > 0) {
			view.setScaleY(scale);
			view.setScaleX(scale);
		}
		view.setVisibility(View.VISIBLE);
	}


	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	public static interface ActionListener {
		public void onAction();
	}


}
