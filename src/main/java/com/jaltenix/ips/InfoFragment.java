/*
 * Shows the static information screen. The layout is inflated without attaching it to the
 * container, because the fragment's host attaches the returned view itself.
 */
package com.jaltenix.ips;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class InfoFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_info, container, false);
	}
}
