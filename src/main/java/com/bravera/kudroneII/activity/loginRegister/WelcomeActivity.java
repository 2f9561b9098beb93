/*
 * Splash screen. After a two-second delay it slides the top group up and the bottom image down.
 * When the top animation reports its end through WelcomeHandler, the activity opens
 * MainLomoActivity with no transition and finishes itself.
 */
package com.bravera.kudroneII.activity.loginRegister;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.activity.main.MainLomoActivity;
import com.bravera.kudroneII.utils.NeedForAnim;

import java.lang.ref.WeakReference;

public class WelcomeActivity extends AppCompatActivity {
    @BindView(R.id.imgTop)
    ImageView mImgTop;
    @BindView(R.id.imgBottom)
    ImageView mImgBottom;
    @BindView(R.id.imgTopRoot)
    RelativeLayout mImgTopRoot;
    /**
     * The message.what value that handleMessage acts on; any other value is ignored.
     */
    public final static int ANIM_END = 1234;
    private Handler welcomeHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);


        // Created before the delayed runnable because the runnable hands it to the top animation.
        welcomeHandler = new WelcomeHandler(this);
        new Handler().postDelayed(new Runnable() {

            /**
             * Starts the split-open animations; the top one notifies welcomeHandler when it ends
             */
            @Override
            public void run() {
                mImgTopRoot.startAnimation(NeedForAnim.getInstance().getUpTranslateAnimation(mImgTopRoot, welcomeHandler));
                mImgBottom.startAnimation(NeedForAnim.getInstance().getDownTranslateAnimation(mImgBottom));
            }
        }, 2000); //2second

    }

    /**
     * Static and holding only a WeakReference, so a pending message does not keep the activity
     * reachable.
     */
    static class WelcomeHandler extends Handler {
        WeakReference<WelcomeActivity> mActivity;

        public WelcomeHandler(WelcomeActivity mActivity) {
            this.mActivity = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            WelcomeActivity activity = mActivity.get();
            // Skips navigation if the activity has been collected, destroyed or is finishing, so a
            // late message cannot start the main screen from a closed activity.
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            if (msg.what == ANIM_END) {
                activity.startActivity(new Intent(activity, MainLomoActivity.class));
                // Passing 0 for both animations switches to the main screen without a transition.
                activity.overridePendingTransition(0, 0);
                activity.finish();
            }
        }
    }
}
