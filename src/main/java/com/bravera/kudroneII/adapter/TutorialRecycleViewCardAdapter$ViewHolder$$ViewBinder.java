/*
 * Fills the view fields of a TutorialRecycleViewCardAdapter.ViewHolder by looking up each field's
 * id under a source through Butter Knife's Finder, and it can later clear those fields again. bind
 * goes through the fields in a fixed order. For each one it finds the required view and casts it
 * to the field's declared type, then it returns an InnerUnbinder that holds the same target.
 * Calling unbind on that object nulls every field that bind set and drops the target. Calls must
 * therefore go bind first, then unbind at most once.
 */
package com.bravera.kudroneII.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.widget.MagicTextView;

/**
 * The type bound allows ViewHolder or any subclass as T. The fields are assigned directly, which
 * works because they are package-private and this class is in the same package.
 */
public class TutorialRecycleViewCardAdapter$ViewHolder$$ViewBinder<T extends TutorialRecycleViewCardAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created through an overridable method before any lookup happens. The caller
    // only receives it if every lookup below succeeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair of lines finds the id under source and then casts the view to the field's type.
    // The quoted text only names the field in Butter Knife's error if the id is missing or the
    // view is the wrong type, so one missing id fails the whole bind.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.desc, "field 'mDesc'");
    target.mDesc = finder.castView(view, R.id.desc, "field 'mDesc'");
    view = finder.findRequiredView(source, R.id.juniorDone, "field 'mJuniorDone'");
    target.mJuniorDone = finder.castView(view, R.id.juniorDone, "field 'mJuniorDone'");
    view = finder.findRequiredView(source, R.id.mediumDone, "field 'mMediumDone'");
    target.mMediumDone = finder.castView(view, R.id.mediumDone, "field 'mMediumDone'");
    view = finder.findRequiredView(source, R.id.seniorDone, "field 'mSeniorDone'");
    target.mSeniorDone = finder.castView(view, R.id.seniorDone, "field 'mSeniorDone'");
    view = finder.findRequiredView(source, R.id.junior, "field 'mJunior'");
    target.mJunior = finder.castView(view, R.id.junior, "field 'mJunior'");
    view = finder.findRequiredView(source, R.id.juniorScore, "field 'mJuniorScore'");
    target.mJuniorScore = finder.castView(view, R.id.juniorScore, "field 'mJuniorScore'");
    view = finder.findRequiredView(source, R.id.juniorRoot, "field 'mJuniorRoot'");
    target.mJuniorRoot = finder.castView(view, R.id.juniorRoot, "field 'mJuniorRoot'");
    view = finder.findRequiredView(source, R.id.medium, "field 'mMedium'");
    target.mMedium = finder.castView(view, R.id.medium, "field 'mMedium'");
    view = finder.findRequiredView(source, R.id.mediumScore, "field 'mMediumScore'");
    target.mMediumScore = finder.castView(view, R.id.mediumScore, "field 'mMediumScore'");
    view = finder.findRequiredView(source, R.id.mediumRoot, "field 'mMediumRoot'");
    target.mMediumRoot = finder.castView(view, R.id.mediumRoot, "field 'mMediumRoot'");
    view = finder.findRequiredView(source, R.id.senior, "field 'mSenior'");
    target.mSenior = finder.castView(view, R.id.senior, "field 'mSenior'");
    view = finder.findRequiredView(source, R.id.seniorScore, "field 'mSeniorScore'");
    target.mSeniorScore = finder.castView(view, R.id.seniorScore, "field 'mSeniorScore'");
    view = finder.findRequiredView(source, R.id.seniorRoot, "field 'mSeniorRoot'");
    target.mSeniorRoot = finder.castView(view, R.id.seniorRoot, "field 'mSeniorRoot'");
    view = finder.findRequiredView(source, R.id.levelRoot, "field 'mLevelRoot'");
    target.mLevelRoot = finder.castView(view, R.id.levelRoot, "field 'mLevelRoot'");
    view = finder.findRequiredView(source, R.id.myHighScore, "field 'mMyHighScore'");
    target.mMyHighScore = finder.castView(view, R.id.myHighScore, "field 'mMyHighScore'");
    view = finder.findRequiredView(source, R.id.checkDetail, "field 'mCheckDetail'");
    target.mCheckDetail = finder.castView(view, R.id.checkDetail, "field 'mCheckDetail'");
    view = finder.findRequiredView(source, R.id.normalRoot, "field 'mNormalRoot'");
    target.mNormalRoot = finder.castView(view, R.id.normalRoot, "field 'mNormalRoot'");
    view = finder.findRequiredView(source, R.id.title2, "field 'mTitle2'");
    target.mTitle2 = finder.castView(view, R.id.title2, "field 'mTitle2'");
    view = finder.findRequiredView(source, R.id.closeDetailRoot, "field 'mCloseDetailRoot'");
    target.mCloseDetailRoot = finder.castView(view, R.id.closeDetailRoot, "field 'mCloseDetailRoot'");
    view = finder.findRequiredView(source, R.id.rankTop, "field 'mRankTop'");
    target.mRankTop = finder.castView(view, R.id.rankTop, "field 'mRankTop'");
    view = finder.findRequiredView(source, R.id.scoreTop, "field 'mScoreTop'");
    target.mScoreTop = finder.castView(view, R.id.scoreTop, "field 'mScoreTop'");
    view = finder.findRequiredView(source, R.id.detailRoot, "field 'mDetailRoot'");
    target.mDetailRoot = finder.castView(view, R.id.detailRoot, "field 'mDetailRoot'");
    view = finder.findRequiredView(source, R.id.bgTaskType, "field 'mBgTaskType'");
    target.mBgTaskType = finder.castView(view, R.id.bgTaskType, "field 'mBgTaskType'");
    view = finder.findRequiredView(source, R.id.cardView, "field 'mCardView'");
    target.mCardView = finder.castView(view, R.id.cardView, "field 'mCardView'");
    // Returned so the caller can later clear exactly the fields assigned above.
    return unbinder;
  }

  /**
   * A subclass that binds extra fields can override this to return an InnerUnbinder subclass whose
   * unbind(T) also clears those fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the single target it was built for. The reference is dropped after the first unbind, so
   * the holder is no longer reachable from here.
   */
  protected static class InnerUnbinder<T extends TutorialRecycleViewCardAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws instead of quietly
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared only after its fields are nulled, so the guard above catches any
      // repeated call.
      target = null;
    }

    /**
     * Mirrors the assignments in bind field for field. A field added to bind without a matching
     * line here would keep its view after unbinding.
     */
    protected void unbind(T target) {
      target.mTitle = null;
      target.mImg = null;
      target.mDesc = null;
      target.mJuniorDone = null;
      target.mMediumDone = null;
      target.mSeniorDone = null;
      target.mJunior = null;
      target.mJuniorScore = null;
      target.mJuniorRoot = null;
      target.mMedium = null;
      target.mMediumScore = null;
      target.mMediumRoot = null;
      target.mSenior = null;
      target.mSeniorScore = null;
      target.mSeniorRoot = null;
      target.mLevelRoot = null;
      target.mMyHighScore = null;
      target.mCheckDetail = null;
      target.mNormalRoot = null;
      target.mTitle2 = null;
      target.mCloseDetailRoot = null;
      target.mRankTop = null;
      target.mScoreTop = null;
      target.mDetailRoot = null;
      target.mBgTaskType = null;
      target.mCardView = null;
    }
  }
}
