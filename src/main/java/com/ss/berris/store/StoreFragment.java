/*
 * Base fragment for store screens that calls the subclass's releaseResources once the view is
 * destroyed. onShown and onHidden are empty hooks for subclasses to override.
 */
package com.ss.berris.store;

import android.os.Bundle;
import android.view.View;

public abstract class StoreFragment extends com.ss.common.base.BaseFragment {

    @Override
    public abstract void releaseResources();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onShown() {
    }

    public void onHidden() {
    }
}
