/*
 * Carries a list of URL strings plus a tag and can cross Android Parcel boundaries. writeToParcel
 * writes the list and then the tag, and the Parcel constructor reads them back in that same order,
 * which the two methods must keep in step. CREATOR lets the framework rebuild instances and
 * arrays.
 */
package com.tuya.device.base.info.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProductImageBean implements Parcelable {
        private List<String> urlList;
        private String tag;

        public String getTag() {
            return tag;
        }

        public List<String> getUrlList() {
            return urlList;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setUrlList(List<String> urlList) {
            this.urlList = urlList;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null list is written as a null marker and comes back as null.
            dest.writeStringList(this.urlList);
            dest.writeString(this.tag);
        }

        public ProductImageBean() {
        }

        protected ProductImageBean(Parcel in) {
            // These reads have to stay in the same order as the writes in writeToParcel.
            this.urlList = in.createStringArrayList();
            this.tag = in.readString();
        }

        public static final Creator<ProductImageBean> CREATOR = new Creator<ProductImageBean>() {
            @Override
            public ProductImageBean createFromParcel(Parcel source) {
                return new ProductImageBean(source);
            }

            @Override
            public ProductImageBean[] newArray(int size) {
                return new ProductImageBean[size];
            }
        };
    }
