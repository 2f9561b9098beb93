/*
 * Shows one overlay layout chosen by the id in its arguments and reports a tap on
 * maskTargetPosition to the registered callback through onNext. Deciding what comes next is left
 * to the callback. Create the fragment with newInstance and call setCallback before the user can
 * tap, or the tap is dropped.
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
import com.bravera.kudroneII.base.FragmentBase;

/**
 * 任务模式
 */
public class TaskMaskFragment extends FragmentBase {

    int layoutID;
    OnNextViewClickCallback mCallback;

    public static TaskMaskFragment newInstance(int viewLayoutID) {
        TaskMaskFragment fragment = new TaskMaskFragment();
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
        // An id of 0, which is also what an absent key yields, means there is nothing to inflate:
        // finish is called and null is returned, so no views are bound.
        layoutID = getArguments().getInt("layoutID", 0);
        if (layoutID == 0) {
            finish();
            return null;
        }

        View rootView = inflater.inflate(layoutID, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.maskTargetPosition)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.maskTargetPosition:
                if (mCallback != null) {
                    mCallback.onNext();
                }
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

    /**
     * Implemented by the owner of the overlay. Unlike the callback in MaskFragment, onNext carries
     * no layout id, so the owner is not told which layout was tapped.
     */
    public interface OnNextViewClickCallback {
        void onNext();

        void onFinish();
    }
}
