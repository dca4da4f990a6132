package com.prinetra.fragment;

import com.lanvora.app.fragment.RecordeFragment;
import com.prinetra.main.QG_MainActivity;

/** The shelf tab: the reading records. Back on it asks before leaving the app. */
public class ShelfFragment extends RecordeFragment {

    public void handleBack() {
        ((QG_MainActivity) getActivity()).showBackDialog();
    }
}
