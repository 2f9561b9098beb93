/*
 * Connects a FlyControlActivityFragment to the views of its inflated layout. bind looks up each
 * view by resource id and writes it into the matching field of the target, and the returned
 * InnerUnbinder later sets those same fields back to null. The fragment must be bound before it
 * touches these fields and must call unbind once when its views go away, so it stops holding views
 * that are no longer shown. Only field assignments are made here; no listeners are attached.
 */
package com.bravera.kudroneII.activity.flyControl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class FlyControlActivityFragment$$ViewBinder<T extends FlyControlActivityFragment> implements ViewBinder<T> {
  /**
   * source is the object the views are searched in, such as the root view of the fragment; the
   * unbinder is created first so it can be returned once every field is set.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws instead of returning null when the id is absent from the layout, so
    // a missing view fails at bind time with the quoted field name in the message. mRootView and
    // rockViewRoot are plain View fields, so they skip the cast.
    target.mRootView = finder.findRequiredView(source, R.id.rootView, "field 'mRootView'");
    // castView converts the found view to the declared type of the field, and throws with the
    // field name if the layout holds a view of another class under that id.
    target.ivBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    target.ivSettings = finder.castView(finder.findRequiredView(source, R.id.iv_settings, "field 'ivSettings'"), R.id.iv_settings, "field 'ivSettings'");
    target.ivRotate = finder.castView(finder.findRequiredView(source, R.id.iv_rotate, "field 'ivRotate'"), R.id.iv_rotate, "field 'ivRotate'");
    target.ivCalibration = finder.castView(finder.findRequiredView(source, R.id.iv_calibration, "field 'ivCalibration'"), R.id.iv_calibration, "field 'ivCalibration'");
    target.ivEmergency = finder.castView(finder.findRequiredView(source, R.id.iv_emergency, "field 'ivEmergency'"), R.id.iv_emergency, "field 'ivEmergency'");
    target.tvCameraStorageStatus = finder.castView(finder.findRequiredView(source, R.id.tv_camera_storage_status, "field 'tvCameraStorageStatus'"), R.id.tv_camera_storage_status, "field 'tvCameraStorageStatus'");
    target.ivWifiSignalStatus = finder.castView(finder.findRequiredView(source, R.id.iv_wifi_signal_status, "field 'ivWifiSignalStatus'"), R.id.iv_wifi_signal_status, "field 'ivWifiSignalStatus'");
    target.ivDronePowerStatus = finder.castView(finder.findRequiredView(source, R.id.iv_drone_power_status, "field 'ivDronePowerStatus'"), R.id.iv_drone_power_status, "field 'ivDronePowerStatus'");
    target.tvDronePowerStatus = finder.castView(finder.findRequiredView(source, R.id.tv_drone_power_status, "field 'tvDronePowerStatus'"), R.id.tv_drone_power_status, "field 'tvDronePowerStatus'");
    target.mSurfaceView = finder.castView(finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'"), R.id.surfaceView, "field 'mSurfaceView'");
    target.rockViewRoot = finder.findRequiredView(source, R.id.rockerview_root, "field 'rockViewRoot'");
    target.leftRocker = finder.castView(finder.findRequiredView(source, R.id.rocker_left, "field 'leftRocker'"), R.id.rocker_left, "field 'leftRocker'");
    target.rightRocker = finder.castView(finder.findRequiredView(source, R.id.rocker_right, "field 'rightRocker'"), R.id.rocker_right, "field 'rightRocker'");
    target.ivTakeoffOrLand = finder.castView(finder.findRequiredView(source, R.id.iv_takeoff_land, "field 'ivTakeoffOrLand'"), R.id.iv_takeoff_land, "field 'ivTakeoffOrLand'");
    target.ivFuncFlick = finder.castView(finder.findRequiredView(source, R.id.iv_func_flick, "field 'ivFuncFlick'"), R.id.iv_func_flick, "field 'ivFuncFlick'");
    target.recordingTimerLayout = finder.castView(finder.findRequiredView(source, R.id.ll_recording_timer, "field 'recordingTimerLayout'"), R.id.ll_recording_timer, "field 'recordingTimerLayout'");
    target.recordingTimer = finder.castView(finder.findRequiredView(source, R.id.recording_timer, "field 'recordingTimer'"), R.id.recording_timer, "field 'recordingTimer'");
    target.ivCaptureReview = finder.castView(finder.findRequiredView(source, R.id.iv_capture_review, "field 'ivCaptureReview'"), R.id.iv_capture_review, "field 'ivCaptureReview'");
    target.ivTakePhoto = finder.castView(finder.findRequiredView(source, R.id.iv_takePhoto, "field 'ivTakePhoto'"), R.id.iv_takePhoto, "field 'ivTakePhoto'");
    target.ivStartRecord = finder.castView(finder.findRequiredView(source, R.id.iv_startRecord, "field 'ivStartRecord'"), R.id.iv_startRecord, "field 'ivStartRecord'");
    target.ivStopRecord = finder.castView(finder.findRequiredView(source, R.id.iv_stopRecord, "field 'ivStopRecord'"), R.id.iv_stopRecord, "field 'ivStopRecord'");
    target.pbStopVideo = finder.castView(finder.findRequiredView(source, R.id.pb_stopVideo, "field 'pbStopVideo'"), R.id.pb_stopVideo, "field 'pbStopVideo'");
    // If the layout lacks any of these ids, bind throws partway through and the fields assigned
    // before that point stay set.
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass of this binder can return its own unbinder that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind; setting target to null afterwards marks the bindings as
   * released.
   */
  protected static class InnerUnbinder<T extends FlyControlActivityFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because the first one already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind sets. A field added to bind must be cleared here too, or the
     * target keeps a reference to its old view.
     */
    protected void unbind(T target) {
      target.mRootView = null;
      target.ivBack = null;
      target.ivSettings = null;
      target.ivRotate = null;
      target.ivCalibration = null;
      target.ivEmergency = null;
      target.tvCameraStorageStatus = null;
      target.ivWifiSignalStatus = null;
      target.ivDronePowerStatus = null;
      target.tvDronePowerStatus = null;
      target.mSurfaceView = null;
      target.rockViewRoot = null;
      target.leftRocker = null;
      target.rightRocker = null;
      target.ivTakeoffOrLand = null;
      target.ivFuncFlick = null;
      target.recordingTimerLayout = null;
      target.recordingTimer = null;
      target.ivCaptureReview = null;
      target.ivTakePhoto = null;
      target.ivStartRecord = null;
      target.ivStopRecord = null;
      target.pbStopVideo = null;
    }
  }
}
