/*
 * Carries ten String settings, each exposed through a plain getter and setter pair with no
 * validation or defaults, so any setting left unassigned stays null. Nothing in the type links the
 * fields to one another, so callers read each value on its own.
 */
package com.fenlanor.mclient.client.beans;

public class AppConfigInfo {

 private String activity;
 /**
  * Stored exactly as given; neither this nor any other field is checked for being well formed or
  * non-empty.
  */
 private String ad_host;
 private String coupon_ad;
 private String faq;
 private String living_expenses;
 private String report_repair;
 private String shop_category;
 private String shop_home;
 private String shop_my;
 private String user_protocol;

 public String getLiving_expenses() {
  return living_expenses;
 }

 public void setLiving_expenses(String living_expenses) {
  this.living_expenses = living_expenses;
 }

 public String getActivity() {
  return activity;
 }

 public void setActivity(String activity) {
  this.activity = activity;
 }

 public String getAd_host() {
  return ad_host;
 }

 public void setAd_host(String ad_host) {
  this.ad_host = ad_host;
 }

 public String getCoupon_ad() {
  return coupon_ad;
 }

 public void setCoupon_ad(String coupon_ad) {
  this.coupon_ad = coupon_ad;
 }

 public String getFaq() {
  return faq;
 }

 public void setFaq(String faq) {
  this.faq = faq;
 }

 public String getReport_repair() {
  return report_repair;
 }

 public void setReport_repair(String report_repair) {
  this.report_repair = report_repair;
 }

 public String getShop_category() {
  return shop_category;
 }

 public void setShop_category(String shop_category) {
  this.shop_category = shop_category;
 }

 public String getShop_home() {
  return shop_home;
 }

 public void setShop_home(String shop_home) {
  this.shop_home = shop_home;
 }

 public String getShop_my() {
  return shop_my;
 }

 public void setShop_my(String shop_my) {
  this.shop_my = shop_my;
 }

 public String getUser_protocol() {
  return user_protocol;
 }

 public void setUser_protocol(String user_protocol) {
  this.user_protocol = user_protocol;
 }
}
