/*
 * Inflates the player panel and sizes both its play/stop button and the animation view to one
 * square whose side is derived from the screen width.
 */
package com.eldalix.android.babydreambox.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eldalix.android.babydreambox.AppUtils;
import com.eldalix.android.babydreambox.free.R;

public class PlayerFragment extends Fragment {
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.player_fragment, container, false);

		View playButton = rootView.findViewById(R.id.playstopbtn);
		ImageView animView = (ImageView) rootView.findViewById(R.id.anim_playstopbtn);

		//fix icons size depends on screen size
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// The side is one third of the screen width in dp, minus 30 dp. A 360 dp wide screen gives
		// 90 dp, which applyDimension turns into 180 px at density 2.0.
		float size = AppUtils.getScreenWidthDp(getActivity()) / 3f - 30;
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getActivity().getResources().getDisplayMetrics());
		params.height = px;
		params.width = px;
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		// Both views receive the same params object, so they share size and centering.
		playButton.setLayoutParams(params);
		animView.setLayoutParams(params);


		return rootView;
	}
	
}
