package com.galsatix.paperwork.common;

import com.galsatix.paperwork.ad.AdActivity;
import com.galsatix.paperwork.base.BaseFragment;

/**
 * Fragment base with the ad gate: requestContentOpen() passes the gate, then onContentOpen()
 * opens the content.
 */
public abstract class BaseSimpleFragment extends BaseFragment {

    protected void requestContentOpen() {
        AdActivity.passGate(requireActivity(), this::onContentOpen);
    }

    protected void onContentOpen() {
    }
}
