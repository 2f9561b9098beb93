/*
 * Shows one overlay layout whose resource id comes from the arguments, and steps through a chain
 * of such overlays. A tap on rootMaskView passes the callback the id that
 * TutorialLayoutResConstant.getNextLayoutID returns for the current layout. A tap on maskBack
 * calls finish. Create the fragment with newInstance so the id is in its arguments, and call
 * setCallback before the user can tap, or taps on the mask are ignored.
 */
package com.bravera.kudroneII.activity.flyControl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.activity.tutorial.TutorialLayoutResConstant;
import com.bravera.kudroneII.base.FragmentBase;

public class MaskFragment extends FragmentBase {

    int layoutID;
    OnNextViewClickCallback mCallback;

    public static MaskFragment newInstance(int viewLayoutID) {
        MaskFragment fragment = new MaskFragment();
        Bundle args = new Bundle();
        args.putInt("layoutID", viewLayoutID);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(OnNextViewClickCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing or zero id means there is nothing to show: finish is called and no view is
        // created, so the binding below is skipped. The stored layoutID is reused by onClick to
        // look up the next layout.
        layoutID = getArguments().getInt("layoutID", 0);
        if (layoutID == 0) {
            finish();
            return null;
        }

        View rootView = inflater.inflate(layoutID, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick({R.id.rootMaskView, R.id.maskBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rootMaskView:
                if (mCallback != null) {
                    // The callback only receives the next id; showing that layout is left to the
                    // callback's owner.
                    mCallback.onNext(TutorialLayoutResConstant.getNextLayoutID(layoutID));
                }
                break;
            case R.id.maskBack:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    public interface OnNextViewClickCallback {
        void onNext(int nextLayoutID);
    }
}
