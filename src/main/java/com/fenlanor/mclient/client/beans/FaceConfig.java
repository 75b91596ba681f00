/*
 * Holds a charge mode, an expiry time, a video address String and a list of PriceListBean entries,
 * and can be passed through an Android Parcel. writeToParcel and the Parcel constructor handle the
 * four fields in the same order: int, long, String, then the typed list.
 */
package com.fenlanor.mclient.client.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FaceConfig implements Parcelable {
 private int charge_mode;
 private long expire_time;
 private String face_video_url;
 private List<PriceListBean> charge_mode_list;

 public int getCharge_mode() {
  return charge_mode;
 }

 public void setCharge_mode(int charge_mode) {
  this.charge_mode = charge_mode;
 }

 public long getExpire_time() {
  return expire_time;
 }

 public void setExpire_time(long expire_time) {
  this.expire_time = expire_time;
 }

 public String getFace_video_url() {
  return face_video_url;
 }

 public void setFace_video_url(String face_video_url) {
  this.face_video_url = face_video_url;
 }

 public List<PriceListBean> getCharge_mode_list() {
  return charge_mode_list;
 }

 public void setCharge_mode_list(List<PriceListBean> charge_mode_list) {
  this.charge_mode_list = charge_mode_list;
 }

 @Override
 public int describeContents() {
  return 0;
 }

 @Override
 public void writeToParcel(Parcel dest, int flags) {
  dest.writeInt(this.charge_mode);
  dest.writeLong(this.expire_time);
  dest.writeString(this.face_video_url);
  // Writes each PriceListBean through its own Parcelable support; a null list is recorded so that
  // the matching read gives back null.
  dest.writeTypedList(this.charge_mode_list);
 }

 public FaceConfig() {
 }

 protected FaceConfig(Parcel in) {
  this.charge_mode = in.readInt();
  this.expire_time = in.readLong();
  this.face_video_url = in.readString();
  // Needs PriceListBean.CREATOR to rebuild each element, so PriceListBean must be Parcelable; a
  // non-null result is a new ArrayList.
  this.charge_mode_list = in.createTypedArrayList(PriceListBean.CREATOR);
 }

 public static final Creator<FaceConfig> CREATOR = new Creator<FaceConfig>() {
  @Override
  public FaceConfig createFromParcel(Parcel source) {
   return new FaceConfig(source);
  }

  @Override
  public FaceConfig[] newArray(int size) {
   return new FaceConfig[size];
  }
 };
}
